/*
 * Pins the pay rules: which GoldType Winnings.getGold names for three reel indexes, and what each
 * Item payout adds to session winnings and credits at bets 1 to 3. Constants.items is overwritten
 * with six known drawables, so indexes 0 to 5 stand for fixed symbols, and the array is restored
 * after each test.
 */
package amazon.com.hamzanapps.luckyslot777.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import amazon.com.hamzanapps.luckyslot777.utils.Constants;
import amazon.com.hamzanapps.luckyslot777.utils.Session;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import slots.classic.R;

@RunWith(RobolectricTestRunner.class)
public class WinningsRulesTest {
	/**
	 * Indexes into the six symbols written to the front of Constants.items before each test.
	 */
	private static final int FUEGO = 0, DOLLAR = 1, JACKPOT = 2, SEVEN = 3, CHERRY = 4, BAR = 5;
	private final int[] mItems = Constants.items.clone();
	private Activity mActivity;

	@Before
	public void knownReels() {
		mActivity = Robolectric.buildActivity(Activity.class).create().get();
		System.arraycopy(new int[] { R.drawable.slot_sevenfuego, R.drawable.slot_dollar,
				R.drawable.slot_jackpot, R.drawable.slot_seven, R.drawable.slot_cherry,
				R.drawable.slot_bar }, 0, Constants.items, 0, 6);
	}

	@After
	public void restoreItems() {
		System.arraycopy(mItems, 0, Constants.items, 0, mItems.length);
	}

	@Test
	public void getGoldNamesEachLine() {
		Winnings winnings = new Winnings(mActivity);
		assertEquals(GoldType.SEVEN_FUEGO, winnings.getGold(FUEGO, FUEGO, FUEGO));
		assertEquals(GoldType.DOLLAR, winnings.getGold(DOLLAR, DOLLAR, DOLLAR));
		assertEquals(GoldType.JACKPOT, winnings.getGold(JACKPOT, JACKPOT, JACKPOT));
		assertEquals(GoldType.SEVEN, winnings.getGold(SEVEN, SEVEN, SEVEN));
		assertEquals(GoldType.CHERRY, winnings.getGold(CHERRY, CHERRY, CHERRY));
		assertEquals(GoldType.BAR, winnings.getGold(BAR, BAR, BAR));
		// Two cherries in any places count as DOUBLE_CHERRY and one as SINGLE_CHERRY. A bar, seven
		// and dollar mix counts as BAR, while bar, seven, jackpot and two fuegos around a dollar
		// win nothing.
		assertEquals(GoldType.DOUBLE_CHERRY, winnings.getGold(CHERRY, FUEGO, CHERRY));
		assertEquals(GoldType.DOUBLE_CHERRY, winnings.getGold(JACKPOT, CHERRY, CHERRY));
		assertEquals(GoldType.BAR, winnings.getGold(BAR, SEVEN, DOLLAR));
		assertEquals(GoldType.SINGLE_CHERRY, winnings.getGold(FUEGO, JACKPOT, CHERRY));
		assertNull(winnings.getGold(BAR, SEVEN, JACKPOT));
		assertNull(winnings.getGold(FUEGO, DOLLAR, FUEGO));
	}

	/**
	 * Each bet starts from 100 credits and no winnings, so the winnings and the credit gain must
	 * both equal that bet's payout. For example, jackpot at bet 3 gives winnings 2500 and credits
	 * 2600.
	 */
	private static void assertPays(Runnable line, int... byBet) {
		for (int bet = 1; bet <= 3; bet++) {
			Session.setBet(bet);
			Session.setCredits(100);
			Session.setWinnings(0);
			line.run();
			assertEquals(byBet[bet - 1], Session.getWinnings());
			assertEquals(100 + byBet[bet - 1], Session.getCredits());
		}
	}

	@Test
	public void itemPaysByBet() {
		Item item = new Item(mActivity);
		// Payouts grow with the bet, but not always in proportion: jackpot at bet 3 pays 2500, not
		// 3 × 800.
		assertPays(item::setJackpot, 800, 1600, 2500);
		assertPays(item::setSevenFuego, 80, 160, 240);
		assertPays(item::setSeven, 40, 80, 120);
		assertPays(item::setDollar, 25, 50, 75);
		assertPays(item::setBellOrCherry, 10, 20, 30);
		assertPays(item::setBarOrDoubleCherry, 5, 10, 15);
		assertPays(item::setSingleCherry, 2, 4, 6);

		// A bet outside 1 to 3 pays nothing, so credits stay at 100.
		Session.setBet(4);
		Session.setCredits(100);
		item.setJackpot();
		assertEquals(100, Session.getCredits());
	}
}
