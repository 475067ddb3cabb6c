/*
 * Holds one leaderboard entry and builds the form parameters used to record a player.
 */
package amazon.com.hamzanapps.luckyslot777.sync;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Player {
	public String id;
	public String name;
	public int rank;
	public double score;

	public Player() {
	}

	public Player(String id, String name, double score) {
		this.id = id;
		this.name = name;
		this.score = score;
	}

	/**
	 * Uses only its arguments, not this object's fields; the getIMEINo value goes under the IMEI
	 * key, then name and score.
	 */
	public List<NameValuePair> mapPlayer(String name, String score, String uuid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("IMEI", uuid));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("score", score));
		return params;
	}

}
