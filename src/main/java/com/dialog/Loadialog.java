/*
 * Loading dialog with a spinning image: onCreate swaps in the dialog_loading layout, turns off
 * background dimming and blocks cancel by touch or cancel key, and each show starts an endless
 * rotation. Show(listener) shows the dialog and then attaches a dismiss listener that calls the
 * caller's OnCloselistener with an empty message. The back key dismisses the dialog explicitly,
 * and every other key is consumed.
 */
package com.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dalmenia.smart.R;

public class Loadialog extends ProgressDialog {
	OnCloselistener oncloselistener = null;

	public Loadialog(Context context, int theme) {
		super(context, theme);
	}
	public Loadialog(Context context) {
		super(context);
		
	}
	/**
	 * Any later dismissal, including the back key in onKeyDown, reaches backclose("") through
	 * dimisslistener.
	 */
	public void Show(OnCloselistener oncloselistener) {
		this.show();
		this.oncloselistener = oncloselistener;
		this.setOnDismissListener(new dimisslistener());
	}
	public void Show() {
		this.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		setScreenBrightness();
		this.setIndeterminate(true);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		// The spin starts in the show listener, so it begins each time the dialog appears.
		this.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				ImageView image = (ImageView) findViewById(R.id.imageView1);
			    RotateAnimation anim = new RotateAnimation(0f , 360f, Animation.RELATIVE_TO_SELF, 0.5f, 

	                    Animation.RELATIVE_TO_SELF, 0.5f); 
			    // Values are relative to the view with pivot 0.5f, which makes the image spin
			    // about its centre. INFINITE means it repeats forever, at one turn per 1000 ms.
			    anim.setRepeatCount(Animation.INFINITE);
			    anim.setDuration(1000);  
	            anim.setInterpolator(new LinearInterpolator() ); 
	            image.startAnimation(anim);  
			}
		});
		

	}
	
    private void setScreenBrightness() {  
        Window window = getWindow();  
        WindowManager.LayoutParams lp = window.getAttributes();  
        // A dim amount of 0.0 leaves the window behind the dialog undarkened; screen brightness
        // itself is not changed.
        lp.dimAmount = 0.0f;   
        window.setAttributes(lp); 
    }
	class dimisslistener implements OnDismissListener{

		@Override
		public void onDismiss(DialogInterface dialog) {
			if(oncloselistener!=null){
				oncloselistener.backclose("");
	        }
		}
		
	}
	public interface OnCloselistener {
        public void backclose(String msg);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// setCancelable(false) would otherwise ignore back, so it is dismissed here, and returning
		// true consumes every key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.dismiss();
		}
		return true;
	}
}
