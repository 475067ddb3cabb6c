/*
 * Stand-in for the wheel widget library, which no package registry serves: a small working
 * replacement written for this game, with only what the game calls.
 */
package kankan.wheel.widget;

/** Told when a wheel starts and ends a scroll. */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
