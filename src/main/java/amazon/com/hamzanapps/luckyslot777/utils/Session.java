/*
 * Wraps stored preferences behind static getters and setters for credits, winnings, bet, high
 * score, max flag, launch count, name and server id. init must run first, since every accessor
 * calls the shared Utils, which is null until then.
 */
package amazon.com.hamzanapps.luckyslot777.utils;

import android.app.Activity;
import android.widget.TextView;

public class Session {

	private static Utils mUtils;

	public static void init(Activity context) {
		mUtils = new Utils(context);
	}

	public static void setCredits(int credits) {
		mUtils.setPreference(Constants.CREDITS, credits);
	}

	public static int getCredits() {
		return mUtils.getPreference(Constants.CREDITS, 0);
	}

	public static void setWinnings(int winnings) {
		mUtils.setPreference(Constants.WINNINGS, winnings);
	}

	public static int getWinnings() {
		return mUtils.getPreference(Constants.WINNINGS, 0);
	}

	public static void setBet(int bet) {
		mUtils.setPreference(Constants.BET, bet);
	}

	/**
	 * A stored or missing 0 reads as 1.
	 */
	public static int getBet() {
		int bet = mUtils.getPreference(Constants.BET, 0);
		if(bet == 0){
			return bet+1;
		}
		return bet;
	}

	public static void setHighScore(int highscore) {
		mUtils.setPreference(Constants.HIGHSCORE, highscore);
	}

	public static int getHighScore() {
		// A player with no saved high score starts at 250.
		return mUtils.getPreference(Constants.HIGHSCORE, 250);
	}
	
	public static void setMax(boolean max) {
		mUtils.setPreference(Constants.MAX, max);
	}
	
	public static boolean isMax() {
		return mUtils.getPreference(Constants.MAX, false);
	}

	public static int getAppCount() {
		return mUtils.getPreference(Constants.APP_COUNT, 1);
	}

	public static void setAppCount(int count) {
		mUtils.setPreference(Constants.APP_COUNT, count);

	}

	public static String getName() {
		return mUtils.getPreference(Constants.NAME, "");
	}

	public static void setName(String name) {
		mUtils.setPreference(Constants.NAME, name);
	}

	public static String getId() {
		return mUtils.getPreference(Constants.ID, "");
	}

	public static void setId(String id) {
		mUtils.setPreference(Constants.ID, id);
	}

	/**
	 * Cycles the bet 1, 2, 3, back to 1 and shows the new value; for example, a stored 3 becomes
	 * 1, while a stored 0 reads as 1 and becomes 2.
	 */
	public static void setBet(TextView txtBet) {
		int bet = getBet();
		if (bet >= 3) {
			setBet(1);
		} else {
			bet = bet + 1;
			setBet(bet);
		}
		txtBet.setText("" + getBet());
	}


}
