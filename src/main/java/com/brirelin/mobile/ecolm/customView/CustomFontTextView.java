package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.R;

/**
 * TextView that always applies the app font for its text style and falls back to R.color.txt_color
 * for the text colour.
 */
public class CustomFontTextView extends TextView {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomFontTextView(Context context) {
        super(context);

        // Constructors without attributes always set txt_color, whatever the caller sets later
        // must come after.
        setTypeface(FontOverride.applyCustomFont(context, Typeface.NORMAL));
        addStyleTextView();
    }

    public CustomFontTextView(Context context, int textStyle) {
        super(context);

        setTypeface(FontOverride.applyCustomFont(context, textStyle));
        addStyleTextView();
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(FontOverride.applyCustomFont(context, attrs));
        addStyleTextView(attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(FontOverride.applyCustomFont(context, attrs));
        addStyleTextView(attrs);
    }

    private void addStyleTextView() {
        int couleur = getResources().getColor(R.color.txt_color);
        setTextColor(couleur);
    }

    /**
     * Only the android:textColor written on the XML tag itself is checked, a resource or a literal
     * value such as "#FF0000". Any other source of colour is overwritten by txt_color.
     */
    private void addStyleTextView(AttributeSet attrs) {

        String textColor = attrs.getAttributeValue(ANDROID_SCHEMA, "textColor");

        if (textColor == null) { // not specified in the xml

            int couleur = getResources().getColor(R.color.txt_color);
            setTextColor(couleur);
        }
    }
}
