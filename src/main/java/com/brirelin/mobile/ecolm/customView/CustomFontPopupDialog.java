/*
 * Builds a title-less Dialog from layout_custom_popup_dialog through a fluent Builder. The setters
 * only store values. create then inflates the layout, fills or hides the title and message,
 * inserts the optional content view and wires each button whose text was set. Each button passes
 * its click to its listener along with the dialog and the matching DialogInterface constant, so
 * one listener can serve several buttons by switching on which.
 */
package com.brirelin.mobile.ecolm.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.R;

/**
 * Popup with the app typeface: title, message, an optional content view and up to three buttons.
 * A button only calls its listener; the listener closes the dialog itself.
 */
public class CustomFontPopupDialog extends Dialog {

    public CustomFontPopupDialog(Context context) {
        super(context);
        // Must run before setContentView, which create calls later, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private View contentView;
        /**
         * A null text means the button was never set, and that button keeps whatever visibility
         * the layout gives it.
         */
        private String positiveButtonText, negativeButtonText, neutralButtonText;
        private DialogInterface.OnClickListener positiveButtonListener, negativeButtonListener, neutralButtonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralButtonText = text;
            this.neutralButtonListener = listener;
            return this;
        }

        /**
         * An empty title or message hides its area; a button without text is not shown.
         */
        public Dialog create() {
            final CustomFontPopupDialog dialog = new CustomFontPopupDialog(context);
            // Inflated without a parent, because the dialog's window becomes the parent only at
            // setContentView below.
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_custom_popup_dialog, null);

            TextView txtTitle = (TextView) layout.findViewById(R.id.popup_titre);
            // Only null and the empty string hide the title, so a title made of spaces is still
            // shown; the message follows the same rule.
            if (title == null || title.equals("")) {
                txtTitle.setVisibility(View.GONE);
            } else {
                txtTitle.setText(title);
            }

            TextView txtMessage = (TextView) layout.findViewById(R.id.popup_message);
            if (message == null || message.equals("")) {
                txtMessage.setVisibility(View.GONE);
            } else {
                txtMessage.setText(message);
            }

            if (contentView != null) {
                ViewGroup contenu = (ViewGroup) layout.findViewById(R.id.popup_contenu);
                // A View can have only one parent, so passing the same contentView to two create
                // calls makes the second addView throw.
                contenu.addView(contentView);
                contenu.setVisibility(View.VISIBLE);
            }

            initializeButton(dialog, (Button) layout.findViewById(R.id.popup_btn_positif), positiveButtonText, positiveButtonListener, DialogInterface.BUTTON_POSITIVE);
            initializeButton(dialog, (Button) layout.findViewById(R.id.popup_btn_negatif), negativeButtonText, negativeButtonListener, DialogInterface.BUTTON_NEGATIVE);
            initializeButton(dialog, (Button) layout.findViewById(R.id.popup_btn_neutre), neutralButtonText, neutralButtonListener, DialogInterface.BUTTON_NEUTRAL);

            dialog.setContentView(layout);
            return dialog;
        }

        private void initializeButton(final Dialog dialog, Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
            // Unlike the title, an empty string still shows the button; only null skips it.
            if (text == null) {
                return;
            }
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be non-null whenever text was set, because the click calls
                    // it with no null check.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
