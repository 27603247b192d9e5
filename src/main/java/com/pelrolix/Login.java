/*
 * Holds a context, a view, a SerInfo list, an edit field and a button; it has no methods.
 */
package com.pelrolix;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.info.SerInfo;

import java.util.ArrayList;

public class Login {
	public Context context;
	public View myView = null;
	public ArrayList<SerInfo> serinfo = null;
	public EditText msg = null;
	Button login = null;
	
}
