package com.torteren.secondmoveliveproject.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The daily sign-in reward dialog; its page sets the layout and the buttons.
 */
public class SignInDialog extends Dialog {
    public SignInDialog(Context context) {
        super(context);
    }
}
