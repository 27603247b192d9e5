package com.pelrolix;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.landerex.AllBack;
import com.dalmenia.smart.R;

public class Login_net {
	public View getView(Context context){
		View v = View.inflate(context, R.layout.login_net, null);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.relativeLayout4);
		Button bu = (Button) v.findViewById(R.id.button1);
		bu.setOnClickListener(new AllBack());
		return v;
	}
}
