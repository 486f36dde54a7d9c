/*
 * Gives a CheckBox the typeface returned by FontOverride.applyCustomFont, chosen either from a
 * style constant or from the layout attributes; unlike the button and edit text, it sets no colour
 * or background.
 */
package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CustomFontCheckBox extends CheckBox {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomFontCheckBox(Context context) {
        super(context);
        // Boxes built in code get the normal style.
        setTypeface(FontOverride.applyCustomFont(context, Typeface.NORMAL));
    }

    public CustomFontCheckBox(Context context, int textStyle) {
        super(context);
        setTypeface(FontOverride.applyCustomFont(context, textStyle));
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated boxes pass their attributes, so the layout can choose the style.
        setTypeface(FontOverride.applyCustomFont(context, attrs));
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontOverride.applyCustomFont(context, attrs));
    }
}
