package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Stand-in for the SlidingMenu side-menu library, which Maven Central does not serve: a page above
 * a menu behind it. toggle() shows the menu (the page moved aside by the behind width, its shadow
 * and fade drawn, the transformer applied to the menu's canvas) or hides it again, without
 * animation or dragging.
 */
public class SlidingMenu extends RelativeLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private Drawable shadow = null;
	private int behindWidth = 0;
	private float fadeDegree = 0;
	private boolean open = false;
	private CanvasTransformer transformer = null;
	private OnOpenListener openListener = null;
	private OnClosedListener closedListener = null;

	public SlidingMenu(Context context) {
		super(context);
		behindWidth = context.getResources().getDisplayMetrics().widthPixels;
		behind = new FrameLayout(context) {
			@Override
			protected void dispatchDraw(Canvas canvas) {
				canvas.save();
				if (transformer != null) {
					// Only 0 or 1 reaches the transformer here, unlike the library, which passes
					// the fraction open while the menu slides.
					transformer.transformCanvas(canvas, open ? 1 : 0);
				}
				super.dispatchDraw(canvas);
				canvas.restore();
			}
		};
		behind.setVisibility(View.GONE);
		addView(behind, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT));
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (open) {
			// The fade falls on the page, and the shadow along its left edge.
			canvas.save();
			canvas.clipRect(behindWidth, 0, getWidth(), getHeight());
			canvas.drawColor(Color.argb((int) (fadeDegree * 128), 0, 0, 0));
			canvas.restore();
			if (shadow != null) {
				int w = shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth() : 8;
				shadow.setBounds(behindWidth - w, 0, behindWidth, getHeight());
				shadow.draw(canvas);
			}
		}
	}

	/** There is no dragging here, so the touch mode changes nothing. */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowDrawable(int resid) {
		shadow = getContext().getResources().getDrawable(resid, null);
	}

	/** The page keeps this much of the screen when the menu is open. */
	public void setBehindOffsetRes(int resid) {
		setBehindWidth(getContext().getResources().getDisplayMetrics().widthPixels
				- getContext().getResources().getDimensionPixelSize(resid));
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		behind.getLayoutParams().width = width;
		behind.requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		this.transformer = transformer;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	/** The activity's content view becomes the page, and this menu takes its place. */
	public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
		// slideStyle and actionbarOverlay are ignored in this stub, which always moves the content
		// view. The library handles SLIDING_WINDOW differently.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View page = content.getChildAt(0);
		content.removeView(page);
		above.addView(page);
		content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int res) {
		behind.removeAllViews();
		View.inflate(getContext(), res, behind);
	}

	public void toggle() {
		open = !open;
		behind.setVisibility(open ? View.VISIBLE : View.GONE);
		above.setTranslationX(open ? behindWidth : 0);
		invalidate();
		if (open && openListener != null) {
			openListener.onOpen();
		} else if (!open && closedListener != null) {
			closedListener.onClosed();
		}
	}

	public static interface CanvasTransformer {
		public void transformCanvas(Canvas canvas, float percentOpen);
	}

	public static interface OnOpenListener {
		public void onOpen();
	}

	public static interface OnClosedListener {
		public void onClosed();
	}
}
