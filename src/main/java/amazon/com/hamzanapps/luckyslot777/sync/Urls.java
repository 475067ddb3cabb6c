/*
 * Supplies the single base address of the players API.
 */
package amazon.com.hamzanapps.luckyslot777.sync;

public class Urls {
	private static final String ALL_PLAYERS = "https://players.example:3006/api/players";
	public static String getAllPlayersUrl() {
		return ALL_PLAYERS;
	}

}
