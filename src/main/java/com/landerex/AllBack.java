/*
 * Click listener whose only action is toggling the shared menu.
 */
package com.landerex;

import android.view.View;

/**
 * 所有页面返回按钮
 */
public class AllBack implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		D.mMenu.mtoggle();
		
	}

}
