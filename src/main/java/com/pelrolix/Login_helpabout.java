/*
 * Builds the help or about screen: type 0 selects the help title and help.html, and any other
 * value selects about. The inflated layout's relativeLayout4 is emptied and filled with a WebView
 * that loads the matching bundled asset page, while button1 gets the shared AllBack listener.
 */
package com.pelrolix;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.AllBack;
import com.dalmenia.smart.R;

public class Login_helpabout {
	Context context = null;
	public View getView(Context context,int type){
		this.context =context;
		View myView = View.inflate(context,R.layout.login_help_about, null);
		RelativeLayout mylay = (RelativeLayout) myView.findViewById(R.id.relativeLayout4);
		Button bu = (Button) myView.findViewById(R.id.button1);
		bu.setOnClickListener(new AllBack());
		TextView title =(TextView) myView.findViewById(R.id.textView1);
		title.setText(type==0?R.string.help:R.string.about);
		// Removes whatever the layout held so the WebView becomes its only child.
		mylay.removeAllViews();
		mylay.addView(getWebView(context,type));
		return myView;
	}
	
	public View getWebView(Context context,int type){
		WebView web = new WebView(context);
		web.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// "#00000000" has zero alpha, so the layout's own background shows through the page.
		web.setBackgroundColor(Color.parseColor("#00000000"));   
		web.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null); 
       web.loadUrl(type==0?"file:///android_asset/help.html":"file:///android_asset/about.html");
       return web;
	}
}
