/*
 * Restores this device's player identity from the server by fetching the record keyed by the
 * getIMEINo value and copying the first entry's _id and name into Session.
 */
package amazon.com.hamzanapps.luckyslot777.sync;

import amazon.com.hamzanapps.luckyslot777.utils.Session;
import amazon.com.hamzanapps.luckyslot777.utils.Utils;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;

public class RestoreAsync extends AsyncTask<Void, Void, Void> {
	private Utils mUtils;

	public RestoreAsync(Context context) {
		this.mUtils = new Utils(context);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONArray player = (JSONArray) new JSONParser()
					.getJSONfromUrl(Urls.getAllPlayersUrl() + "/"
							+ mUtils.getIMEINo(), JSONParser.Type.GET);
			if (player != null) {
				// An empty array makes getJSONObject(0) throw; the catch leaves Session unchanged.
				String id = player.getJSONObject(0).getString(AllPlayers.ID);
				String name = player.getJSONObject(0).getString(AllPlayers.NAME);
				Session.setName(name);
				Session.setId(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
