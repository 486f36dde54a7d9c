package com.brirelin.mobile.ecolm.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * Synthèse vocale : les textes sont lus l'un après l'autre dans la langue choisie par setLocale.
 * Rien n'est lu tant que le moteur n'est pas prêt ou si la langue n'est pas disponible.
 */
public class TTSManager {

    private TextToSpeech mTts;
    private Locale locale = Locale.getDefault();
    private boolean isLoaded = false;

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void init(Context context) {
        mTts = new TextToSpeech(context, onInitListener);
    }

    private final TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS && mTts != null) {
                int result = mTts.setLanguage(locale);
                isLoaded = result >= TextToSpeech.LANG_AVAILABLE;
            }
            Log.e("Ecolm", "TTSManager - onInit status = " + status + " isLoaded = " + isLoaded);
        }
    };

    public boolean isSpeaking() {
        return mTts != null && mTts.isSpeaking();
    }

    /**
     * Ajoute le texte à la file de lecture
     */
    public void addQueue(String texte) {
        if (isLoaded) {
            mTts.speak(texte, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    public void shutDown() {
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        isLoaded = false;
    }
}
