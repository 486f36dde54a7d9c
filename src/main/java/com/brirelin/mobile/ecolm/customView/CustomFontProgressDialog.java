package com.brirelin.mobile.ecolm.customView;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CustomFontProgressDialog extends ProgressDialog {

    public CustomFontProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title and message views exist only after super.onCreate has built the dialog layout.
        super.onCreate(savedInstanceState);

        // The title id is looked up by name in the "android" package, so it can be missing. The
        // null checks below cover either view being absent.
        int titleId = getContext().getResources().getIdentifier("alertTitle", "id", "android");
        View title = findViewById(titleId);
        View message = findViewById(android.R.id.message);

        Typeface myTypeface = FontOverride.applyCustomFont(getContext(),Typeface.NORMAL);

        if (title != null) {
            ((TextView) title).setTypeface(myTypeface);
        }

        if (message != null) {
            ((TextView) message).setTypeface(myTypeface);
        }
    }

    /**
     * A static factory method to create instance of {@link CustomFontProgressDialog} and displaying it on the screen.
     * @param context The context
     * @param title The title of the dialog
     * @param message The message of the dialog
     * @param indeterminate The mode of dialog
     * @param cancelable flag determines if dialog is cancelable or not
     * @param cancelListener listener for canceling the dialog
     * @return The instance of created dialog
     */
    public static CustomFontProgressDialog show(Context context, CharSequence title,
                                     CharSequence message, boolean indeterminate,
                                     boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomFontProgressDialog customFontProgressDialog = new CustomFontProgressDialog(context);
        customFontProgressDialog.setTitle(title);
        customFontProgressDialog.setMessage(message);
        customFontProgressDialog.setIndeterminate(indeterminate);
        customFontProgressDialog.setCancelable(cancelable);
        customFontProgressDialog.setOnCancelListener(cancelListener);
        // onCreate runs during the first show(), which applies the typeface to the title and
        // message set above.
        customFontProgressDialog.show();
        return customFontProgressDialog;
    }
}
