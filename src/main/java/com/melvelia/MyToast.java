/*
 * Shows a given message as a short Android toast through one static call.
 */
package com.melvelia;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
