/*
 * Holds preference keys, user messages and the reel symbol drawables, plus an in-place random
 * reorder of those symbols.
 */
package amazon.com.hamzanapps.luckyslot777.utils;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import slots.classic.R;

public class Constants {

	public static final String NUMBER_FORMAT = "#,##,###";
	public static final String APP_COUNT = "count";
	public static final String ID = "id";
	public static final String NAME = "name";

	public static final String HIGHSCORE = "highScore";
	public static final String BET = "bet";
	public static final String WINNINGS = "winnings";
	public static final String CREDITS = "credits";
	public static final String MAX = "max";

	public static final String RATE_APP = "Would you like to rate our app?";

	public static final CharSequence PLEASE_WAIT = "Please Wait...";
	public static final String INTERNET = "No Internet Connection Found";

	public static int[] items = {
			R.drawable.slot_sevenfuego,
			R.drawable.slot_dollar, R.drawable.slot_jackpot,
			R.drawable.slot_seven, R.drawable.slot_cherry, R.drawable.slot_bar };

	/**
	 * Each pass swaps a random slot into position dummy.size(), and the loop stops once every
	 * index has been drawn at least once; repeated draws still swap. With six symbols, drawing 3
	 * and then 3 again swaps items[3] with items[0], then items[3] with items[1], while the set
	 * stays at size one.
	 */
	public static void shuffelItems() {
		Random rnd = new Random();
		
        Set<Integer> dummy = new LinkedHashSet<Integer>();
        while (dummy.size() < items.length) {
            Integer next = rnd.nextInt(items.length);
            int temp = items[next]; 
            items[next] = items[dummy.size()];
            items[dummy.size()] = temp;
            // if this is a new random number, I will use add method, otherwise staying in the loop
            dummy.add(next);
        }
	}

}
