/*
 * Inflates the control panel layout as a detached view that the caller attaches.
 */
package com.an;

import android.content.Context;
import android.view.View;

import com.dalmenia.smart.R;

public class An_control {

	public View getView(Context context) {
		return View.inflate(context, R.layout.an_main_control,null);
	}

}
