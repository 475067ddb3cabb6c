/*
 * Drives the leaderboard dialog through MainActivity against a local leaderboard server on port
 * 3006, which is started before each test and stopped after it. Players from other devices are
 * written straight to the server with UrlSync. The activity is then launched with a fixed device
 * id, and each test waits on the main looper through Idle while the game's background requests
 * finish. The tests cover shared ranks, choosing a free name, what happens with no network, and
 * restoring a registered name on first launch.
 */
package amazon.com.hamzanapps.luckyslot777;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.com.hamzanapps.luckyslot777.sync.LeaderBoard;
import amazon.com.hamzanapps.luckyslot777.sync.Player;
import amazon.com.hamzanapps.luckyslot777.sync.UrlSync;
import amazon.com.hamzanapps.luckyslot777.sync.Urls;
import amazon.com.hamzanapps.luckyslot777.utils.Session;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;

import leaderboard.LeaderboardServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import slots.classic.R;

/** Jobs 8 to 10 against the leaderboard stand-in, reached as players.example through stubs/hosts. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
	private HttpServer mServer;

	@Before
	public void startServer() throws IOException {
		mServer = LeaderboardServer.start(3006);
		// With ANDROID_ID fixed to device-a, the game's own player differs from the device-b, c
		// and d records, and the last test can register device-a before launching.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-a");
		// Each sound gets a 400 ms length and no preparation delay, so the players the activity
		// creates can be prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
	}

	@After
	public void stopServer() {
		mServer.stop(0);
	}

	/** Another device's player, as the game records one. */
	private static String record(String device, String name, int score) throws IOException {
		// The score is passed to mapPlayer as a string. The server's reply is returned so a caller
		// can read the new record's _id.
		return new UrlSync().getUrlResponse(Urls.getAllPlayersUrl(),
				new Player().mapPlayer(name, "" + score, device));
	}

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Presses High Score and answers the leaderboard dialog. */
	private static Dialog openLeaderboard(MainActivity activity) {
		activity.findViewById(R.id.btn_highscore).performClick();
		// Advancing the paused main looper by 1.5 s runs what the click posted. The leaderboard is
		// then chosen among all shown dialogs as the one that holds list_player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return ShadowDialog.getShownDialogs().stream()
				.filter(dialog -> dialog.findViewById(R.id.list_player) != null).findFirst().get();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void highScoreRecordsTheScoreAndRanksThePlayers() throws Exception {
		record("device-b", "Bob", 900);
		record("device-c", "Cy Lee", 900);
		record("device-d", "Dee", 100);
		MainActivity activity = launch();
		Session.setName("Ann");
		Dialog dialog = openLeaderboard(activity);
		ListView list = dialog.findViewById(R.id.list_player);
		// The adapter is set only after the background fetch returns, so the test polls for it in
		// real time.
		Idle.until(() -> list.getAdapter() != null);
		// Equal scores share a rank and the next rank skips past them: Bob and Cy Lee at 900 are
		// both 1, Ann at 250 is 3 and Dee at 100 is 4. The tied pair is expected in the order it
		// was recorded.
		String[] names = { "Bob", "Cy Lee", "Ann", "Dee" };
		int[] ranks = { 1, 1, 3, 4 };
		for (int i = 0; i < names.length; i++) {
			Player player = (Player) list.getAdapter().getItem(i);
			assertEquals(names[i], player.name);
			assertEquals(ranks[i], player.rank);
		}
		// Ann had no record before. Opening the leaderboard recorded her with 250, the value a new
		// game starts with, and the header fields show her own row.
		assertEquals(250, ((Player) list.getAdapter().getItem(2)).score, 0);
		assertEquals("Ann", text(dialog, R.id.txt_name));
		assertEquals("250", text(dialog, R.id.txt_score));
		assertEquals("3", text(dialog, R.id.txt_rank));
	}

	@Test
	public void playerNameIsTakenOnlyWhenFree() throws Exception {
		record("device-b", "Bob", 900);
		MainActivity activity = launch();
		Dialog dialog = openLeaderboard(activity);
		TextView name = dialog.findViewById(R.id.txt_name);
		EditText edit = dialog.findViewById(R.id.edit_name);
		// While no name is set, the name field shows a prompt in its place.
		assertEquals("Tap to enter your name", name.getText().toString());

		name.performClick();
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.setText("Zed");
		// IME_ACTION_DONE submits the typed name. The check against the server runs on another
		// thread, so the test waits for the toast.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Idle.until(() -> "Player name updated!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Zed", name.getText().toString());
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("Zed", Session.getName());

		name.performClick();
		// Lower-case bob is refused against the stored Bob, so the names are expected to clash
		// regardless of case, and the session keeps Zed.
		edit.setText("bob");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Idle.until(() -> edit.getError() != null);
		assertEquals("Name already taken!", edit.getError().toString());
		assertEquals("Zed", Session.getName());

		edit.setError(null);
		// A blank name sets no error, hides the edit box and leaves Zed shown. Nothing signals
		// when that is done, so a short sleep and a looper run give any posted work time to
		// finish.
		edit.setText(" ");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(edit.getError());
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals("Zed", name.getText().toString());
	}

	@Test
	public void withoutAConnectionNothingIsFetched() throws Exception {
		record("device-b", "Bob", 900);
		MainActivity activity = launch();
		Session.setName("Ann");
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetworkManager.isConnected answer false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Dialog dialog = openLeaderboard(activity);
		assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// No list was filled, and the server still holds only Bob, so Ann was not recorded either.
		assertNull(((ListView) dialog.findViewById(R.id.list_player)).getAdapter());
		assertEquals(1, new LeaderBoard().getAllPlayers().length());
	}

	@Test
	public void firstLaunchRestoresTheRegisteredName() throws Exception {
		// device-a is registered before launch, and the server's reply supplies its id. The first
		// launch is expected to look this device up and store both that id and the name.
		String id = new JSONObject(record("device-a", "Ann", 500)).getString("_id");
		launch();
		Idle.until(() -> Session.getId().equals(id));
		assertEquals("Ann", Session.getName());
	}
}
