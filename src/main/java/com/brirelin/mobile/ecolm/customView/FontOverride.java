/*
 * Picks one of four asset fonts from a text style, given directly or read from an XML attribute
 * set, and fetches it through FontCache.
 */
package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class FontOverride {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public static Typeface applyCustomFont(Context context, AttributeSet attrs) {
        // Reads android:textStyle as its int flag value, defaulting to normal when the tag omits
        // it.
        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);

        return selectTypeface(context, textStyle);
    }

    public static Typeface applyCustomFont(Context context, int textStyle) {
        return selectTypeface(context, textStyle);
    }

    private static Typeface selectTypeface(Context context, int textStyle) {
        //pour l'application du modes italique d'une police : textStyle="italic|bold|normal"
        switch (textStyle) {
            case Typeface.BOLD:
                return FontCache.getTypeface("fonts/neosanspro-bold.otf", context);
            case Typeface.ITALIC:
                return FontCache.getTypeface("fonts/neosanspro-light.otf", context);
            case Typeface.BOLD_ITALIC:
                return FontCache.getTypeface("fonts/neosanspro-medium.otf", context);
            // Any other value, including normal, gets the regular font, while italic maps to the
            // light file and bold-italic to the medium file.
            default:
                return FontCache.getTypeface("fonts/neosanspro-regular.otf", context);
        }
    }
}
