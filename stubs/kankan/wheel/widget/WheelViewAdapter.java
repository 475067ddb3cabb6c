/*
 * Stand-in for the wheel widget library, which no package registry serves: a small working
 * replacement written for this game, with only what the game calls.
 */
package kankan.wheel.widget;

import android.view.View;
import android.view.ViewGroup;

/** Gives a wheel its items: how many there are and the view of each. */
public abstract class WheelViewAdapter {
	/**
	 * Lacks the library's getEmptyItem and data-set observer methods.
	 */
	public abstract int getItemsCount();

	/** The view of the item at index, reusing convertView when it is not null. */
	public abstract View getItem(int index, View convertView, ViewGroup parent);
}
