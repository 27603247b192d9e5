package com.weldevo;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the video renderer: it keeps the newest frame and asks the surface to render, but
 * draws nothing.
 */
public class MyRender implements GLSurfaceView.Renderer {
	private GLSurfaceView surface = null;
	private byte[] frame = null;
	private int width = 0;
	private int height = 0;

	public MyRender(GLSurfaceView surface) {
		this.surface = surface;
	}

	/**
	 * Each call replaces the last frame, so only the newest one is held.
	 */
	public void writeSample(byte[] frame, int width, int height) {
		this.frame = frame;
		this.width = width;
		this.height = height;
		// Asks the GL thread for a redraw for this frame.
		surface.requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}
}
