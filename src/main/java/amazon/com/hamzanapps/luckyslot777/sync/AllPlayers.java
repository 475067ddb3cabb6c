/*
 * Turns a JSON array of player records into Player objects, reading string _id, string name and
 * numeric score from each element. No rank is read, so every Player built keeps rank 0.
 */
package amazon.com.hamzanapps.luckyslot777.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AllPlayers {
	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String SCORE = "score";
	public static final String RANK = "rank";
	
	private JSONArray mJson;
	public AllPlayers() {
	}
	public AllPlayers(JSONArray jsonArray) {
		this.mJson = jsonArray;
	}

	/**
	 * All-or-nothing: if any element lacks a field or has a wrong type, the whole result is null,
	 * the same as when no array was given.
	 */
	public List<Player> getPlayers() {
		if (mJson != null) {
			List<Player> listPlayers = new ArrayList<Player>();
			for (int i = 0; i < mJson.length(); i++) {
				try {
					String id = mJson.getJSONObject(i).getString(ID);
					String name = mJson.getJSONObject(i).getString(NAME);
					double score = mJson.getJSONObject(i).getDouble(SCORE);
					Player player = new Player(id, name, score);
					listPlayers.add(player);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			return listPlayers;

		} else {
			return null;
		}
	}


}
