package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brirelin.mobile.ecolm.R;

/**
 * EditText using the app typeface. Constructors without attributes always set the default text
 * colour and background. Inflated fields keep a colour or background the layout gives, as a
 * resource or a literal.
 */
public class CustomFontEditText extends EditText {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomFontEditText(Context context) {
        super(context);
        setTypeface(FontOverride.applyCustomFont(context, Typeface.NORMAL));
        addStyleEditText();
    }

    public CustomFontEditText(Context context, int textStyle) {
        super(context);
        setTypeface(FontOverride.applyCustomFont(context, textStyle));
        addStyleEditText();
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontOverride.applyCustomFont(context, attrs));
        addStyleEditText(attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontOverride.applyCustomFont(context, attrs));
        addStyleEditText(attrs);
    }

    private void addStyleEditText(){
        this.setTextColor(getResources().getColor(R.color.txt_color_edittext_connexion));
        this.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.custom_edittext_global));
    }

    // Default styling applies only where the layout gives no value for the attribute
    private void addStyleEditText(AttributeSet attrs){
        // A literal colour counts as given, as a resource reference does.
        if (attrs.getAttributeValue(ANDROID_SCHEMA, "textColor") == null)
            this.setTextColor(getResources().getColor(R.color.txt_color_edittext_connexion));
        if (attrs.getAttributeValue(ANDROID_SCHEMA, "background") == null)
            this.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.custom_edittext_global));
    }

}
