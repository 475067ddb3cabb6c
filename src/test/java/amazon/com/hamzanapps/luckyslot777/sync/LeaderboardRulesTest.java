/*
 * Checks the leaderboard's local rules. LeaderBoardAdapter must order and rank players and write
 * the player's own rank to Dialog.mTxtRank, and AllPlayers must parse the server's JSON array.
 */
package amazon.com.hamzanapps.luckyslot777.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import amazon.com.hamzanapps.luckyslot777.adapters.LeaderBoardAdapter;
import amazon.com.hamzanapps.luckyslot777.utils.Dialog;
import amazon.com.hamzanapps.luckyslot777.utils.Session;

import android.app.Activity;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardRulesTest {

	@Test
	public void adapterSortsByScoreSharesRanksAndFindsTheOwnName() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Session.init(activity);
		Session.setName("ME");
		// The adapter writes the own player's rank into this static field, so the field has to
		// exist before the adapter is built.
		Dialog.mTxtRank = new TextView(activity);
		List<Player> players = Arrays.asList(new Player("1", "low", 50), new Player("2", "A%20B", 900),
				new Player("3", "me", 50), new Player("4", "c", 900), new Player("5", "mid", 70));
		LeaderBoardAdapter adapter = new LeaderBoardAdapter(activity, players);
		// Players go from the highest score down. A%20B is shown decoded as A B, and ties share a
		// rank, so both 50s rank 4. The session name ME matches me regardless of case, which puts
		// 4 in the rank field.
		String[] names = { "A B", "c", "mid", "low", "me" };
		int[] ranks = { 1, 1, 3, 4, 4 };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((Player) adapter.getItem(i)).name);
			assertEquals(ranks[i], ((Player) adapter.getItem(i)).rank);
		}
		assertEquals("4", Dialog.mTxtRank.getText().toString());
	}

	@Test
	public void allPlayersParsesEveryEntryOrNone() throws Exception {
		List<Player> players = new AllPlayers(new JSONArray(
				"[{\"_id\":\"a\",\"name\":\"Ann\",\"score\":250},{\"_id\":\"b\",\"name\":\"Bob\",\"score\":9}]"))
				.getPlayers();
		assertEquals(2, players.size());
		assertEquals("b", players.get(1).id);
		assertEquals("Bob", players.get(1).name);
		assertEquals(9, players.get(1).score, 0);
		// An entry missing its score makes the whole result null, and so does a null array.
		assertNull(new AllPlayers(new JSONArray("[{\"_id\":\"a\",\"name\":\"Ann\"}]")).getPlayers());
		assertNull(new AllPlayers(null).getPlayers());
	}
}
