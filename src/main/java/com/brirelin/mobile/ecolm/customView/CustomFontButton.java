package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.brirelin.mobile.ecolm.R;

/**
 * Button using the app typeface. Constructors without attributes always set the default colours.
 * Inflated buttons keep any colour or background the layout gives, as a resource or a literal.
 */
public class CustomFontButton extends Button {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomFontButton(Context context) {
        super(context);
        setTypeface(FontOverride.applyCustomFont(context, Typeface.NORMAL));
        addStyleButton();
    }

    public CustomFontButton(Context context, int textStyle) {
        super(context);
        setTypeface(FontOverride.applyCustomFont(context, textStyle));
        addStyleButton();
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontOverride.applyCustomFont(context, attrs));
        addStyleButton(attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontOverride.applyCustomFont(context, attrs));
        addStyleButton(attrs);
    }

    private void addStyleButton(){
        this.setTextColor(getResources().getColor(R.color.fond_appli));
        this.setBackgroundColor(getContext().getResources().getColor(R.color.fond_button));
    }

    // Default styling applies only where the layout gives no value for the attribute
    private void addStyleButton(AttributeSet attrs){
        // A literal colour such as "#FFFFFF" counts as given, as a resource reference does.
        if (attrs.getAttributeValue(ANDROID_SCHEMA, "textColor") == null)
            this.setTextColor(getResources().getColor(R.color.fond_appli));
        if (attrs.getAttributeValue(ANDROID_SCHEMA, "background") == null)
            this.setBackgroundColor(getContext().getResources().getColor(R.color.fond_button));
    }

}
