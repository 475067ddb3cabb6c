/*
 * Checks the slot machine screen end to end under Robolectric: the layout and stored session at
 * start, the bet buttons, spins and their payouts, win splashes and skipping, the ad on every
 * tenth spin, and the rating prompt on the third launch. Spins are made predictable by filling
 * Constants.items with one symbol, so every reel has to stop on it. That array is shared static
 * state, so the copy taken per test is written back afterwards. Every media player created is
 * collected through a shadow listener, so tests can check which sound played and whether players
 * were released.
 */
package amazon.com.hamzanapps.luckyslot777;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.com.hamzanapps.luckyslot777.utils.Constants;
import amazon.com.hamzanapps.luckyslot777.utils.Session;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import slots.classic.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final int[] mItems = Constants.items.clone();
	private final List<ShadowMediaPlayer> mPlayers = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void sounds() {
		// Each sound gets a 400 ms length and no preparation delay. Every player made is kept in
		// creation order for sound() and for the release checks.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
	}

	@After
	public void restoreItems() {
		System.arraycopy(mItems, 0, Constants.items, 0, mItems.length);
	}

	/** The latest player made for the sound res. */
	private ShadowMediaPlayer sound(int res) {
		// One resource can get several players when a released one is replaced, so the reduce
		// keeps the last one created.
		return mPlayers.stream().filter(player -> player.getSourceResId() == res)
				.reduce((first, last) -> last).get();
	}

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static int shownSymbol(MainActivity activity, int reel) {
		WheelView wheel = activity.findViewById(reel);
		// Child 1 of the three visible rows is the middle, current item, so its drawable's
		// resource id is the symbol the reel stopped on.
		return shadowOf(((ImageView) wheel.getChildAt(1)).getDrawable()).getCreatedFromResId();
	}

	/** Spins with every reel symbol set to symbol and lets the reels stop. */
	private static void spinTo(MainActivity activity, int symbol) {
		// With every entry the same symbol, any item a reel stops on shows that symbol, which
		// fixes the line's outcome.
		Arrays.fill(Constants.items, symbol);
		click(activity, R.id.btn_spin);
		// The button stays disabled while the reels turn. 2.7 s of looper time is enough for them
		// to stop and for the button to be enabled again.
		assertFalse(activity.findViewById(R.id.btn_spin).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
		assertTrue(activity.findViewById(R.id.btn_spin).isEnabled());
	}

	@Test
	public void startShowsReelsAndStoredSession() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = first.get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		ViewGroup slots = activity.findViewById(R.id.layout_slot);
		// The slot layout holds three reels, and each must show some entry of Constants.items.
		assertEquals(3, slots.getChildCount());
		for (int reel = 1; reel <= 3; reel++) {
			int shown = shownSymbol(activity, reel);
			assertTrue(Arrays.stream(Constants.items).anyMatch(item -> item == shown));
		}
		// A fresh session starts at bet 1, 250 credits and no winnings. The launch counter reads 2
		// after this first launch and 3 after the second.
		assertEquals("1", text(activity, R.id.txt_bet));
		assertEquals("250", text(activity, R.id.txt_credits));
		assertEquals("0", text(activity, R.id.txt_winnings));
		assertEquals(2, Session.getAppCount());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("loadAd"));
		// Tearing the activity down must leave every media player it made in the END state,
		// meaning released.
		first.pause().stop().destroy();
		assertTrue(mPlayers.stream().allMatch(player -> player.getState() == ShadowMediaPlayer.State.END));

		// Credits stored in the session are what the next launch shows.
		Session.setCredits(120);
		MainActivity second = launch();
		assertEquals("120", text(second, R.id.txt_credits));
		assertEquals(3, Session.getAppCount());
	}

	@Test
	public void betOneCyclesTheBet() {
		MainActivity activity = launch();
		// Bet One steps the bet 1, 2, 3 and then wraps back to 1.
		for (String bet : new String[] { "2", "3", "1" }) {
			click(activity, R.id.btn_betone);
			assertEquals(bet, text(activity, R.id.txt_bet));
		}
	}

	@Test
	public void spinTakesTheBetAndPaysTheLine() throws InterruptedException {
		MainActivity activity = launch();
		spinTo(activity, R.drawable.slot_cherry);
		for (int reel = 1; reel <= 3; reel++) {
			assertEquals(R.drawable.slot_cherry, shownSymbol(activity, reel));
		}
		// Three cherries at bet 1 pay 10: 250 - 1 + 10.
		assertEquals(10, Session.getWinnings());
		assertEquals(259, Session.getCredits());
		// The win sound starts as soon as the reels stop, while the shown winnings and credits
		// count up. Once the display reaches 10 and 259 the sound is paused, and a plain cherry
		// line shows no splash.
		assertTrue(sound(R.raw.winning).isReallyPlaying());
		Idle.until(() -> text(activity, R.id.txt_winnings).equals("10")
				&& text(activity, R.id.txt_credits).equals("259"));
		assertEquals(ShadowMediaPlayer.State.PAUSED, sound(R.raw.winning).getState());
		assertNull(((ImageView) activity.findViewById(R.id.img_splash)).getDrawable());
	}

	@Test
	public void spinWithNoCreditsOnlyWarns() {
		MainActivity activity = launch();
		// Credits are emptied after launch, so the spin only shows a toast: the button stays
		// enabled and nothing is taken.
		Session.setCredits(0);
		click(activity, R.id.btn_spin);
		assertEquals("You have 0 credits", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.btn_spin).isEnabled());
		assertEquals(0, Session.getCredits());
	}

	@Test
	public void betMaxBetsThreeAndSpins() {
		MainActivity activity = launch();
		// Bet Max sets the bet to 3, takes it at once (250 - 3 = 247) and starts a spin.
		click(activity, R.id.btn_betmax);
		assertEquals("3", text(activity, R.id.txt_bet));
		assertEquals("247", text(activity, R.id.txt_credits));
		assertFalse(activity.findViewById(R.id.btn_spin).isEnabled());
	}

	@Test
	public void bigWinsShowTheirSplashAndATouchSkipsTheCount() {
		MainActivity activity = launch();
		ImageView splash = activity.findViewById(R.id.img_splash);
		spinTo(activity, R.drawable.slot_sevenfuego);
		// Three sevenfuego at bet 1 bring the bigwin splash, a scale animation on it and the
		// bigwin sound.
		assertEquals(R.drawable.splash_bigwin, shadowOf(splash.getDrawable()).getCreatedFromResId());
		assertTrue(shadowOf(splash).getAnimations().get(0) instanceof ScaleAnimation);
		ShadowMediaPlayer bigWin = sound(R.raw.bigwin);
		assertTrue(bigWin.isReallyPlaying());
		// A touch anywhere on the activity while the win sound plays ends the count-up.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// 250 - 1 + 80, shown at once.
		assertEquals("80", text(activity, R.id.txt_winnings));
		assertEquals("329", text(activity, R.id.txt_credits));
		// The skipped player is released; a fresh one waits for the next win.
		assertEquals(ShadowMediaPlayer.State.END, bigWin.getState());

		spinTo(activity, R.drawable.slot_jackpot);
		assertEquals(R.drawable.splash_jackpot, shadowOf(splash.getDrawable()).getCreatedFromResId());
		ShadowMediaPlayer jackpot = sound(R.raw.jackpot);
		assertTrue(jackpot.isReallyPlaying());
		// A button only skips while the win sound plays.
		click(activity, R.id.btn_betone);
		// The bet stays at 1 because the press only skipped. Jackpot pays 800 at bet 1, so 329 - 1
		// + 800 = 1128.
		assertEquals("1", text(activity, R.id.txt_bet));
		assertEquals("800", text(activity, R.id.txt_winnings));
		assertEquals("1128", text(activity, R.id.txt_credits));
		assertEquals(ShadowMediaPlayer.State.END, jackpot.getState());
	}

	@Test
	public void everyTenthSpinShowsTheAd() {
		MainActivity activity = launch();
		// Clearing the log drops the loadAd line from launch, so only this test's show lines are
		// counted.
		ShadowLog.clear();
		for (int spin = 0; spin < 10; spin++) {
			click(activity, R.id.btn_spin);
			// A button that is still enabled after a press means no spin started.
			if (activity.findViewById(R.id.btn_spin).isEnabled()) {
				click(activity, R.id.btn_spin); // the first press skipped a win
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
		}
		// Ten bets of 1 were taken; each win adds the same to credits and the high score (250 at first).
		assertEquals(250 - 10, Session.getCredits() - Session.getHighScore() + 250);
		// Ten spins must produce exactly one show call on the interstitial.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").stream()
				.filter(log -> log.msg.startsWith("show")).count());
	}

	@Test
	public void thirdLaunchAsksForARating() {
		// The first two launches are each torn down and show no dialog; the rate prompt waits for
		// the third.
		for (int launch = 1; launch <= 2; launch++) {
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		MainActivity activity = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to rate our app?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// For package slots.classic the Rate button must open this store URI.
		assertEquals("market://details?id=slots.classic", rate.getDataString());
	}
}
