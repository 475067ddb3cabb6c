/*
 * Fetches the player list by GET and casts the parsed result to a JSONArray.
 */
package amazon.com.hamzanapps.luckyslot777.sync;

import org.json.JSONArray;

public class LeaderBoard {
	private JSONParser parser = new JSONParser();

	public JSONArray getAllPlayers() {
		return (JSONArray) parser.getJSONfromUrl(
				Urls.getAllPlayersUrl(), JSONParser.Type.GET);
	}
}
