/*
 * Loads the leaderboard off the UI thread and shows it in the given list. The background step
 * fetches the array through LeaderBoard and converts it with AllPlayers. The UI step then sets an
 * adapter or shows an error toast, and closes the progress dialog either way.
 */
package amazon.com.hamzanapps.luckyslot777.sync;

import amazon.com.hamzanapps.luckyslot777.adapters.LeaderBoardAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;

public class AllPlayersAsync extends AsyncTask<Void, Void, List<Player>> {
	private ProgressDialog mProgressDialog;
	private Activity mActivity;
	private ListView mListView;

	public AllPlayersAsync(Activity activity, ListView listView,
			ProgressDialog progressDialog) {
		this.mActivity = activity;
		this.mListView = listView;
		this.mProgressDialog = progressDialog;
	}

	@Override
	protected List<Player> doInBackground(Void... params) {
		List<Player> listPlayers = null;
		try {
			JSONArray jsonPlayers = new LeaderBoard().getAllPlayers();
			AllPlayers allPlayers = new AllPlayers(jsonPlayers);
			listPlayers = allPlayers.getPlayers();
			return listPlayers;
		} catch (Exception e) {
			// Any failure during fetch or conversion yields null, which onPostExecute reports as a
			// load error.
			return listPlayers;
		}
	}

	@Override
	protected void onPostExecute(List<Player> result) {
		super.onPostExecute(result);
		if (result != null) {
			mListView.setAdapter(new LeaderBoardAdapter(mActivity, result));
		} else {
			Toast.makeText(mActivity, "Could not load the leaderboard",
					Toast.LENGTH_LONG).show();
		}
		mProgressDialog.dismiss();
	}
}
