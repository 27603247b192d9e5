/*
 * A GLSurfaceView subclass that adds only a context constructor.
 */
package com.weldevo;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class PlaySurface extends GLSurfaceView{
	public PlaySurface(Context context) {
		super(context);
	}
}
