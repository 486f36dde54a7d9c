package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.brirelin.mobile.ecolm.R;

/**
 * Button using the app typeface. Constructors without attributes always set the default colours.
 * Inflated buttons keep any colour or background the layout gives as a resource reference.
 */
public class CustomFontButton extends Button {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomFontButton(Context context) {
        super(context);
        setTypeface(FontOverride.applyCustomFont(context, 0));
        addStyleButton();
    }

    public CustomFontButton(Context context, int specificFont) {
        super(context);
        setTypeface(FontOverride.applyCustomFont(context, specificFont));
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

    // Default styling applies only where the layout gives no resource reference for the attribute
    private void addStyleButton(AttributeSet attrs){
        // A literal colour such as "#FFFFFF" is not a resource reference. It returns 0 and is
        // therefore replaced by the default.
        if (attrs.getAttributeResourceValue(ANDROID_SCHEMA, "textColor", 0) == 0)
            this.setTextColor(getResources().getColor(R.color.fond_appli));
        if (attrs.getAttributeResourceValue(ANDROID_SCHEMA, "background", 0) == 0)
            this.setBackgroundColor(getContext().getResources().getColor(R.color.fond_button));
    }

}
