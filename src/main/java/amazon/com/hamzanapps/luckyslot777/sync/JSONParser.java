package amazon.com.hamzanapps.luckyslot777.sync;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONTokener;

public class JSONParser {
	public enum Type {
		GET
	}

	/** The JSONArray or JSONObject that the url's body holds, or null when the request fails. */
	public Object getJSONfromUrl(String url, Type type) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// The request method is the constant's name, so GET sends "GET".
				connection.setRequestMethod(type.name());
				// nextValue gives a JSONObject or a JSONArray, depending on the body; an empty or
				// malformed body throws, so the call answers null.
				return new JSONTokener(UrlSync.readBody(connection)).nextValue();
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
