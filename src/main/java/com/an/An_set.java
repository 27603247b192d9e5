/*
 * Inflates the settings panel layout as a detached view that the caller attaches.
 */
package com.an;

import android.content.Context;
import android.view.View;

import com.dalmenia.smart.R;

public class An_set {

	public View getView(Context context) {
		return View.inflate(context, R.layout.an_main_set,null);
	}

}
