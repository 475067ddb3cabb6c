/*
 * Stand-in for the wheel widget library, which no package registry serves: a small working
 * replacement written for this game, with only what the game calls. It shows the adapter's
 * items around the current one and scrolls by a number of items over a given time.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
	/** Items shown: the current one in the middle, one above and one below. */
	private static final int VISIBLE_ITEMS = 3;
	private static final int FRAME_MS = 16;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private boolean mCyclic;
	private Runnable mScroller;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		showItems();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		showItems();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** Moves to index; a cyclic wheel wraps it round, any other ignores an index out of range. */
	public void setCurrentItem(int index) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (mCyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		showItems();
		for (OnWheelChangedListener listener : mChangingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	/** Moves the current item by itemsToScroll, slowing down towards the end of timeMs. */
	public void scroll(final int itemsToScroll, final int timeMs) {
		if (mScroller != null) {
			mHandler.removeCallbacks(mScroller);
		}
		final int start = mCurrentItem;
		final long began = SystemClock.uptimeMillis();
		for (OnWheelScrollListener listener : mScrollingListeners) {
			listener.onScrollingStarted(this);
		}
		mScroller = new Runnable() {
			@Override
			public void run() {
				float done = Math.min(1f, (SystemClock.uptimeMillis() - began) / (float) Math.max(1, timeMs));
				float eased = 1f - (1f - done) * (1f - done);
				setCurrentItem(start + Math.round(itemsToScroll * eased));
				if (done < 1f) {
					mHandler.postDelayed(this, FRAME_MS);
					return;
				}
				mScroller = null;
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingFinished(WheelView.this);
				}
			}
		};
		mHandler.post(mScroller);
	}

	/** Binds the visible rows to the items around the current one; rows past a non-cyclic end stay blank. */
	private void showItems() {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			int index = mCurrentItem + row - VISIBLE_ITEMS / 2;
			if (mCyclic) {
				index = ((index % count) + count) % count;
			}
			boolean shown = index >= 0 && index < count;
			View old = row < getChildCount() ? getChildAt(row) : null;
			View view = mAdapter.getItem(shown ? index : 0, old, this);
			view.setVisibility(shown ? VISIBLE : INVISIBLE);
			if (view != old) {
				if (old != null) {
					removeViewAt(row);
				}
				addView(view, row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
			}
		}
	}
}
