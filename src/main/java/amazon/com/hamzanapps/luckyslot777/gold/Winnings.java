/*
 * Decides whether a spin won and animates the win. getGold turns three reel indices into a
 * GoldType, while playSound and updateCredits count a TextView upward on background threads. Each
 * counting thread posts one value every 100 ms to a Handler created on the calling thread, and
 * that Handler updates the view. Both methods therefore must be called from a thread with a
 * Looper, such as the UI thread. Callers set oldCredits before updateCredits so the count starts
 * from the pre-win balance.
 */
package amazon.com.hamzanapps.luckyslot777.gold;

import amazon.com.hamzanapps.luckyslot777.utils.Constants;
import amazon.com.hamzanapps.luckyslot777.utils.Session;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import slots.classic.R;

public class Winnings {

    //---------------------VARIABLES----------------------------//
    private Runnable mWinRunnable, mCreditRunnable;
    private Handler mWinHandler, mCreditHandler;
    private Thread mWinThread, mCreditThread;
    /**
     * Starting value for the credit count-up. It must hold the balance from before the payout when
     * updateCredits runs.
     */
    public int oldCredits;

    //--------------------CONSTRUCTOR--------------------------//
    public Winnings(Activity activity) {
        Session.init(activity);
    }

    //-------------------METHODS-------------------------------//
    public GoldType getGold(int slot1, int slot2, int slot3) {

        // Slot values are indices into Constants.items, which yields the drawable ids compared
        // below. An index outside that array throws.
        int res1 = Constants.items[slot1];
        int res2 = Constants.items[slot2];
        int res3 = Constants.items[slot3];
        // Three of a kind is checked first.
        if (res1 == res2 && res1 == res3) {
            // A three of a kind that matches none of these symbols returns null without reaching
            // the pair and mixed checks below.
            switch (res1) {
                case R.drawable.slot_bell:
                    return GoldType.BELL;
                case R.drawable.slot_cherry:
                    return GoldType.CHERRY;
                case R.drawable.slot_dollar:
                    return GoldType.DOLLAR;
                case R.drawable.slot_jackpot:
                    return GoldType.JACKPOT;
                case R.drawable.slot_seven:
                    return GoldType.SEVEN;
                case R.drawable.slot_sevenfuego:
                    return GoldType.SEVEN_FUEGO;
                case R.drawable.slot_bar:
                    return GoldType.BAR;
                default:
                    break;
            }
        } else if (doubleCherry(res1, res2, res3)) {
            return GoldType.DOUBLE_CHERRY;
        } else if (anyBar(res1, res2, res3)) {
            return GoldType.BAR;
        } else if (singleCherry(res1, res2, res3)) {
            return GoldType.SINGLE_CHERRY;
        }
        return null;
    }

    private boolean singleCherry(int slot1, int slot2, int slot3) {
        return slot1 == R.drawable.slot_cherry || slot2 == R.drawable.slot_cherry
                || slot3 == R.drawable.slot_cherry;
    }

    private boolean doubleCherry(int slot1, int slot2, int slot3) {
        // True when at least two reels show cherry. Three cherries never reach here because the
        // three-of-a-kind branch handles them.
        return (slot1 == slot2 && slot1 == R.drawable.slot_cherry)
                || (slot1 == slot3 && slot1 == R.drawable.slot_cherry)
                || (slot2 == slot3 && slot2 == R.drawable.slot_cherry);
    }

    private boolean anyBar(int slot1, int slot2, int slot3) {
        boolean A = false, B = false, C = false;
        if (slot1 == R.drawable.slot_bar || slot1 == R.drawable.slot_dollar
                || slot1 == R.drawable.slot_seven) {
            A = true;
        }
        if (slot2 == R.drawable.slot_bar || slot2 == R.drawable.slot_dollar
                || slot2 == R.drawable.slot_seven) {
            B = true;
        }
        if (slot3 == R.drawable.slot_bar || slot3 == R.drawable.slot_dollar
                || slot3 == R.drawable.slot_seven) {
            C = true;
        }
        // All three reels must show one of the three symbols; any other symbol on a single reel
        // makes this false.
        return A && B && C;
    }

    @SuppressLint("HandlerLeak")
    public void playSound(final MediaPlayer player, final TextView textView) {
        // Read once at the start, so the count-up target stays fixed even if the Session winnings
        // change while it runs.
        final int WIN = Session.getWinnings();
        player.start();

        mWinHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    int i = msg.getData().getInt("i");
                    textView.setText("" + i);
                    // The sound pauses once the displayed number reaches the winnings. For 25, the
                    // thread posts 0 to 25, which is 26 messages over about 2.6 s, and the pause
                    // happens on the last. For 0, it pauses on the first message.
                    if (WIN == Integer.parseInt(textView.getText().toString())) {
                        player.pause();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        mWinRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the calling thread; the view is touched only inside the handler.
                    for (int j = 0; j <= WIN; j++) {
                        Thread.sleep(100);
                        Bundle bundle = new Bundle();
                        bundle.putInt("i", j);
                        Message msg = mWinHandler.obtainMessage();
                        msg.setData(bundle);
                        mWinHandler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        mWinThread = new Thread(mWinRunnable);
        mWinThread.start();
    }

    @SuppressLint("HandlerLeak")
    public void updateCredits(final TextView textView) {
        mCreditHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    int i = msg.getData().getInt("i");
                    textView.setText("" + i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        mCreditRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The upper bound re-reads Session.getCredits() on each pass, so the count
                    // follows the balance while it runs. If oldCredits is already above the
                    // balance, nothing is posted. For example, oldCredits 97 with 122 credits
                    // shows 97 through 122.
                    for (int i = oldCredits; i <= Session.getCredits(); i++) {
                        Thread.sleep(100);
                        Bundle bundle = new Bundle();
                        bundle.putInt("i", i);
                        Message msg =  mCreditHandler.obtainMessage();
                        msg.setData(bundle);
                        mCreditHandler.sendMessage(msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        mCreditThread = new Thread(mCreditRunnable);
        mCreditThread.start();
    }

    //--------------------GETTERS--------------------//
    public Thread getWinThread() {
        // Null until playSound has run once; each later call replaces it with the newest thread.
        return mWinThread;
    }

    public Thread getCreditThread() {
        // Null until updateCredits has run once; each later call replaces it with the newest
        // thread.
        return mCreditThread;
    }
}
