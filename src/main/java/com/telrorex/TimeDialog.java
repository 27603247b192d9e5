/*
 * Declares a Dialog subclass whose constructor only passes its context to Dialog.
 */
package com.telrorex;

import android.app.Dialog;
import android.content.Context;

public class TimeDialog extends Dialog {
    public TimeDialog(Context context) {
        super(context);
    }
}
