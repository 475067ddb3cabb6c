/*
 * Stand-in for the wheel widget library, which no package registry serves: a small working
 * replacement written for this game, with only what the game calls.
 */
package kankan.wheel.widget;

/** Told each time a wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
