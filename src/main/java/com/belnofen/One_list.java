/*
 * A ListView whose header row (tip text, last-update time and progress bar) sits hidden behind a
 * negative top padding equal to its measured height. dispatchTouchEvent follows a downward drag
 * that starts while the header row is first on screen, shows as much of the header as was dragged,
 * and moves between PULL and RELEASE. Lifting or cancelling in RELEASE enters REFRESHING and calls
 * the listener. The listener's owner ends the cycle with onRefreshComplete, which hides the header
 * again.
 */
package com.belnofen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmenia.smart.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新的列表: its header row is hidden at rest; pulled down from the top it shows, and let go
 * past its height it calls onRefresh.
 */
public class One_list extends ListView {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private LinearLayout header = null;
	private TextView tips = null;
	private TextView lastUpdated = null;
	private ProgressBar progress = null;
	private int headerHeight = 0;
	private int state = DONE;
	private float startY = -1;
	private OnRefreshListener refreshListener = null;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public One_list(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = View.inflate(context, R.layout.one_main_list_header, null);
		header = (LinearLayout) v.findViewById(R.id.head_contentLayout);
		tips = (TextView) v.findViewById(R.id.lvHeaderTipsTv);
		lastUpdated = (TextView) v.findViewById(R.id.lvHeaderLastUpdatedTv);
		progress = (ProgressBar) v.findViewById(R.id.lvHeaderProgressBar);
		// measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height before
		// any layout; that height is the hiding offset used everywhere below.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeaderTop(-headerHeight);
		// false makes the header row unselectable, so taps on it reach no item click.
		addHeaderView(v, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	private void setHeaderTop(int top) {
		header.setPadding(0, top, 0, 0);
	}

	/** Follows the pull here, before the rows can take the touch. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// -1 means no pull is being tracked: tracking starts only when the header row is the
			// first visible item and no refresh is running.
			startY = getFirstVisiblePosition() == 0 && state != REFRESHING ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY >= 0) {
				int pulled = (int) (event.getY() - startY);
				if (pulled > 0) {
					// With headerHeight 60, a drag of 90 gives RELEASE and top padding 30; a drag
					// of 30 gives PULL and padding -30, so half the header shows.
					state = pulled > headerHeight ? RELEASE : PULL;
					tips.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
					progress.setVisibility(View.GONE);
					setHeaderTop(pulled - headerHeight);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				onRefreshMsg("正在刷新");
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL) {
				state = DONE;
				setHeaderTop(-headerHeight);
			}
			break;
		}
		// The event is always passed on, so rows still scroll and take taps during a pull.
		return super.dispatchTouchEvent(event);
	}

	/** Shows the header with msg while loading. */
	public void onRefreshMsg(String msg) {
		state = REFRESHING;
		tips.setText(msg);
		progress.setVisibility(View.VISIBLE);
		// Padding 0 keeps the whole header in view until onRefreshComplete.
		setHeaderTop(0);
	}

	/** Hides the header again and notes the time of the update. */
	public void onRefreshComplete() {
		state = DONE;
		progress.setVisibility(View.GONE);
		lastUpdated.setText("最近更新:" + new SimpleDateFormat("HH:mm:ss").format(new Date()));
		setHeaderTop(-headerHeight);
	}
}
