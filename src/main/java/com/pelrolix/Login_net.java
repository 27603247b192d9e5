/*
 * Inflates the login_net layout and gives its button1 the shared AllBack listener.
 */
package com.pelrolix;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.landerex.AllBack;
import com.dalmenia.smart.R;

public class Login_net {
	public View getView(Context context){
		View v = View.inflate(context, R.layout.login_net, null);
		Button bu = (Button) v.findViewById(R.id.button1);
		bu.setOnClickListener(new AllBack());
		return v;
	}
}
