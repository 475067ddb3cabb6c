/*
 * A three-reel slot machine screen. It builds three wheel views and handles the bet-one, bet-max,
 * spin and high-score buttons. When the reels stop, it reads their positions through Winnings to
 * choose a payout, then plays matching sounds and splash art. Bet, credits, winnings, high score
 * and launch count live in Session, which every method reads and writes. Only the third wheel has
 * listeners, and it gets the longest scroll time, so its scroll-finished callback drives result
 * evaluation. Tapping a button while a win sound plays, or touching the screen while no reel is
 * scrolling, calls handleWinnings to end the celebration.
 */
package amazon.com.hamzanapps.luckyslot777;

import amazon.com.hamzanapps.luckyslot777.adapters.SlotAdapter;
import amazon.com.hamzanapps.luckyslot777.gold.Credits;
import amazon.com.hamzanapps.luckyslot777.gold.GoldType;
import amazon.com.hamzanapps.luckyslot777.gold.Item;
import amazon.com.hamzanapps.luckyslot777.gold.Winnings;
import amazon.com.hamzanapps.luckyslot777.sync.NetworkManager;
import amazon.com.hamzanapps.luckyslot777.sync.RecordAsync;
import amazon.com.hamzanapps.luckyslot777.sync.RestoreAsync;
import amazon.com.hamzanapps.luckyslot777.utils.Alerts;
import amazon.com.hamzanapps.luckyslot777.utils.Constants;
import amazon.com.hamzanapps.luckyslot777.utils.Dialog;
import amazon.com.hamzanapps.luckyslot777.utils.Session;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import slots.classic.R;

public class MainActivity extends Activity implements View.OnClickListener,
		OnWheelChangedListener, OnWheelScrollListener {

	private ImageButton ibtnBetOne, ibtnBetMax, ibtnSpin, ibtnHighScore;
	private ImageView imgWin;
	private TextView txtBet, txtCredit, txtWinning;
	private LinearLayout layout;
	private Credits mCredits;
	private Winnings mWinnings;
	private Item mItem;
	private Dialog mDialog;
	private Animation mAnimation;

	private InterstitialAd mInterstitialAd;

	private final static int ADMOB_COUNT = 10;
	/**
	 * The counter is static, so it is shared across instances of this activity within the process.
	 * With ADMOB_COUNT at 10, an ad is scheduled on spins 10, 20, 30 and so on.
	 */
	private static int SPIN_COUNT = 0;

	/**
	 * The win, big-win and jackpot players loop until stopped. onClick uses their isPlaying state
	 * to decide whether a tap only ends a celebration.
	 */
	private MediaPlayer mSpinSound, mWinSound, mJackpotSound, mBigWinSound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

		mCredits = new Credits(this);
		mWinnings = new Winnings(this);
		mItem = new Item(this);
		mDialog = new Dialog(this);
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

		Constants.shuffelItems();

		initUI();
		
		// Every launch increments the stored count. The first launch seeds 250 credits and, when
		// online, starts a restore. The rate alert shows only when the count is exactly 3.
		int appCount = Session.getAppCount();
		if(appCount == 1){
			Session.setCredits(250);
			if(NetworkManager.isConnected(this))
				new RestoreAsync(this).execute();
		}
		if(appCount == 3){
			Alerts alert = new Alerts(this);
			alert.showRateAlert(Constants.RATE_APP);
			Session.setAppCount(++appCount);
		}else{
			Session.setAppCount(++appCount);
		}

	}

	
	/**
	 * Shows the interstitial two seconds after the spin starts, then at once requests a new one
	 * for the next tenth spin. The Handler posts to the thread that created it.
	 */
	private void admobInterstitial(){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mInterstitialAd.show();
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
			}
		}, 2000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Re-reads Session every time the activity resumes, so the displayed bet, credits and
		// winnings match stored values.
		populateUI();
	}

	@Override
	protected void onPause() {
		// Players are only paused here and keep their state; they are released in onDestroy.
		if (mSpinSound.isPlaying()) {
			mSpinSound.pause();
		}

		if (mWinSound.isPlaying()) {
			mWinSound.pause();
		}

		if (mBigWinSound.isPlaying()) {
			mBigWinSound.pause();
		}

		if (mJackpotSound.isPlaying()) {
			mJackpotSound.pause();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mSpinSound.release();
		mWinSound.release();
		mBigWinSound.release();
		mJackpotSound.release();
		super.onDestroy();
	}

	private void initUI() {
		txtBet = (TextView) findViewById(R.id.txt_bet);
		txtCredit = (TextView) findViewById(R.id.txt_credits);
		txtWinning = (TextView) findViewById(R.id.txt_winnings);
		ibtnBetOne = (ImageButton) findViewById(R.id.btn_betone);
		ibtnBetMax = (ImageButton) findViewById(R.id.btn_betmax);
		ibtnSpin = (ImageButton) findViewById(R.id.btn_spin);
		ibtnHighScore = (ImageButton) findViewById(R.id.btn_highscore);
		imgWin = (ImageView) findViewById(R.id.img_splash);
		layout = (LinearLayout) findViewById(R.id.layout_slot);

		// Wheels get view ids 1, 2 and 3, which getWheel later passes to findViewById. Only wheel
		// 3 reports change and scroll events.
		addSlot(1, false);
		addSlot(2, false);
		addSlot(3, true);

		initListeners();
		getAds();
	}

	private void populateUI() {
		txtBet.setText(Session.getBet() + "");
		txtCredit.setText(Session.getCredits() + "");
		txtWinning.setText(Session.getWinnings() + "");
	}

	private void initListeners() {
		ibtnBetOne.setOnClickListener(this);
		ibtnBetMax.setOnClickListener(this);
		ibtnSpin.setOnClickListener(this);
		ibtnHighScore.setOnClickListener(this);

		initSounds();

	}

	private void initSounds() {
		mSpinSound = MediaPlayer.create(this, R.raw.spinning);
		mWinSound = MediaPlayer.create(this, R.raw.winning);
		mBigWinSound = MediaPlayer.create(this, R.raw.bigwin);
		mJackpotSound = MediaPlayer.create(this, R.raw.jackpot);

		// The spin sound does not loop, so it plays once per spin; the three win sounds loop.
		mWinSound.setLooping(true);
		mBigWinSound.setLooping(true);
		mJackpotSound.setLooping(true);

	}

	private void getAds() {

	}

	private void addSlot(int id, boolean setListener) {
		WheelView wheel = addWheel(id);
		wheel.setViewAdapter(new SlotAdapter(this));
		// Starts at a random index from 0 to 9.
		wheel.setCurrentItem((int) (Math.random() * 10));

		if (setListener) {
			wheel.addChangingListener(this);
			wheel.addScrollingListener(this);
		}

		wheel.setCyclic(true);
		// Disabled wheels move only through the scroll calls in spinSlot. Layout weight 1 gives
		// each wheel an equal share of the row.
		wheel.setEnabled(false);

		layout.addView(wheel, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1));

	}

	private void spinSlot(int id, int time) {
		WheelView wheel = getWheel(id);
		// Scrolls between -350 and -301 items; for example, a random value of 0.5 gives 25 - 350 =
		// -325. The time argument sets how long the scroll runs.
		wheel.scroll((int) (Math.random() * 50) - 350, time);
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private WheelView addWheel(int id) {
		WheelView wheelView = new WheelView(this);
		wheelView.setId(id);
		return wheelView;
	}

	private void spinSlots() {
		// A spin is refused when credits are zero or negative.
		if (Session.getCredits() <= 0) {
			Toast.makeText(this, "You have 0 credits", Toast.LENGTH_LONG)
					.show();
		} else {
			imgWin.setImageResource(0);
			if (mBigWinSound.isPlaying()) {
				mBigWinSound.stop();
			}

			if (mJackpotSound.isPlaying()) {
				mJackpotSound.stop();
			}

			// Credits are deducted and winnings reset to 0 before the reels move, so the display
			// shows the cost of this spin while it runs.
			txtCredit.setText(mCredits.reduceCredits());
			Session.setWinnings(0);
			txtWinning.setText(Session.getWinnings() + "");

			// Durations of 1500, 2000 and 2600 ms give wheel 3, the only one with listeners, the
			// longest spin.
			spinSlot(1, 1500);
			spinSlot(2, 2000);
			spinSlot(3, 2600);

			mSpinSound.start();
			SPIN_COUNT++;
			if (SPIN_COUNT % ADMOB_COUNT == 0) {
				admobInterstitial();
			}
		}
	}

	/**
	 * Toggles all four buttons together; they are turned off while the reels scroll.
	 */
	private void changeState(boolean state) {
		ibtnBetOne.setEnabled(state);
		ibtnBetMax.setEnabled(state);
		ibtnSpin.setEnabled(state);
		ibtnHighScore.setEnabled(state);
	}

	private void getResult() {
		int slotOne, slotTwo, slotThree;

		slotOne = getWheel(1).getCurrentItem();
		slotTwo = getWheel(2).getCurrentItem();
		slotThree = getWheel(3).getCurrentItem();

		// getGold maps the three stopped indices to a payout type, or to null when nothing pays;
		// null skips all award handling.
		GoldType gold = mWinnings.getGold(slotOne, slotTwo, slotThree);

		if (gold != null) {
			// Credits are captured before any mItem setter runs so Winnings can count up from the
			// pre-win value.
			mWinnings.oldCredits = Session.getCredits();
			switch (gold) {
			case JACKPOT:
				mItem.setJackpot();
				break;

			case SEVEN_FUEGO:
				mItem.setSevenFuego();

				break;

			case SEVEN:
				mItem.setSeven();
				break;

			case DOLLAR:
				mItem.setDollar();
				break;

			case BELL:
				// Bell and cherry share one setter; bar and double cherry share another.
				mItem.setBellOrCherry();
				break;

			case CHERRY:
				mItem.setBellOrCherry();
				break;

			case DOUBLE_CHERRY:
				mItem.setBarOrDoubleCherry();
				break;

			case SINGLE_CHERRY:
				mItem.setSingleCherry();
				break;

			case BAR:
				mItem.setBarOrDoubleCherry();
				break;

			default:
				break;
			}

			int score = Session.getHighScore();

			// The high score grows by each win's amount rather than tracking a maximum.
			Session.setHighScore((score + Session.getWinnings()));

			mWinnings.updateCredits(txtCredit);
			// Winnings from 80 to 240 get the big-win splash, and exactly 800, 1600 or 2500 get
			// the jackpot splash. For example, 120 shows big win, while 300 falls through to the
			// plain win sound.
			if (Session.getWinnings() >= 80 && Session.getWinnings() <= 240) {
				imgWin.setImageResource(R.drawable.splash_bigwin);
				imgWin.startAnimation(mAnimation);
				mWinnings.playSound(mBigWinSound, txtWinning);
			} else if (Session.getWinnings() == 800
					|| Session.getWinnings() == 1600
					|| Session.getWinnings() == 2500) {
				imgWin.setImageResource(R.drawable.splash_jackpot);
				imgWin.startAnimation(mAnimation);
				mWinnings.playSound(mJackpotSound, txtWinning);
			} else {

				mWinnings.playSound(mWinSound, txtWinning);
			}

		}
	}

	private synchronized void handleWinnings() {
		// Interrupts the Winnings threads that count figures up, then writes the final Session
		// totals directly so the display jumps to its end values.
		if (mWinnings.getWinThread() != null) {
			mWinnings.getWinThread().interrupt();
		}

		if (mWinnings.getCreditThread() != null) {
			mWinnings.getCreditThread().interrupt();
		}

		txtWinning.setText(Session.getWinnings() + "");
		txtCredit.setText(Session.getCredits() + "");

		// Stop sound if playing
		if (mSpinSound.isPlaying()) {
			// A stopped MediaPlayer cannot start again without being prepared. Each playing sound
			// is therefore released and recreated with create, which returns a ready player.
			// Looping must be set again on the new instance.
			mSpinSound.stop();
			mSpinSound.release();
			mSpinSound = MediaPlayer.create(this, R.raw.spinning);
		}

		if (mWinSound.isPlaying()) {
			mWinSound.stop();
			mWinSound.release();
			mWinSound = MediaPlayer.create(getApplicationContext(),
					R.raw.winning);
			mWinSound.setLooping(true);
		}

		if (mBigWinSound.isPlaying()) {
			mBigWinSound.stop();
			mBigWinSound.release();
			mBigWinSound = MediaPlayer.create(this, R.raw.bigwin);
			mBigWinSound.setLooping(true);
		}

		if (mJackpotSound.isPlaying()) {
			mJackpotSound.stop();
			mJackpotSound.release();
			mJackpotSound = MediaPlayer.create(this, R.raw.jackpot);
			mJackpotSound.setLooping(true);
		}

		txtWinning.setText(Session.getWinnings() + "");
		txtCredit.setText(Session.getCredits() + "");
	}

	@Override
	public void onClick(View v) {

		// Each button first checks for a playing celebration sound; if one is playing, the tap
		// only ends it.
		switch (v.getId()) {
		case R.id.btn_betone:
			if (mWinSound.isPlaying() || mBigWinSound.isPlaying()
					|| mJackpotSound.isPlaying()) {
				handleWinnings();

			} else {
				Session.setBet(txtBet);
			}
			break;
		case R.id.btn_betmax:
			if (mWinSound.isPlaying() || mBigWinSound.isPlaying()
					|| mJackpotSound.isPlaying()) {
				handleWinnings();

			} else {
				// Bet max fixes the bet at 3, sets the max flag and spins immediately.
				Session.setBet(3);
				Session.setMax(true);
				txtBet.setText(Session.getBet() + "");
				spinSlots();
			}
			break;
		case R.id.btn_spin:
			if (mWinSound.isPlaying() || mBigWinSound.isPlaying()
					|| mJackpotSound.isPlaying()) {
				handleWinnings();

			} else
				spinSlots();
			break;
		case R.id.btn_highscore:
			if (mWinSound.isPlaying() || mBigWinSound.isPlaying()
					|| mJackpotSound.isPlaying()) {
				handleWinnings();
			} else {
				// Records the score remotely only when the stored name is non-empty and a network
				// is present. The leaderboard opens in every case.
				if(Session.getName().equals("")){
					
				}else{
					if(NetworkManager.isConnected(this))
						new RecordAsync(this).execute();
				}
				mDialog.showLeaderboard();
			}
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		// isScrolling makes onTouchEvent ignore taps while the reels move.
		isScrolling = true;
		changeState(false);

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Buttons are re-enabled before getResult runs, and isScrolling is cleared only after it
		// returns.
		changeState(true);
		getResult();
		isScrolling = false;
	}

	private boolean isScrolling;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (isScrolling) {
		} else {
			handleWinnings();
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
