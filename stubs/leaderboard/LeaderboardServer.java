/*
 * Plain stand-in for the game's leaderboard server, which is not part of this project: JDK only,
 * players kept in memory, over HTTPS with the key that the build makes in target/leaderboard.p12.
 * Start it with `java -cp target/classes leaderboard.LeaderboardServer` from the project folder
 * after a build, or with start(port) from the tests.
 *
 * GET  /api/players             all players, [{_id, name, score}]
 * GET  /api/players/{deviceId}  that device's player in an array, empty when it has none
 * POST /api/players             form IMEI, name, score: stores or updates that device's player and
 *                               answers it; a name that another device holds gets only a message
 * Names go out URL-encoded, as the game decodes them.
 */
package leaderboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LeaderboardServer {
	private static final String PATH = "/api/players";
	private static final String KEYSTORE = "target/leaderboard.p12";
	private static final char[] PASSWORD = "leaderboard".toCharArray();

	/** Players by device id, each {_id, name, score}. */
	private final Map<String, String[]> mPlayers = new LinkedHashMap<String, String[]>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 3006);
	}

	public static HttpServer start(int port) throws IOException {
		final LeaderboardServer players = new LeaderboardServer();
		HttpsServer server = HttpsServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server.createContext(PATH, exchange -> {
			try {
				players.handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static SSLContext tls() throws IOException {
		try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, PASSWORD);
			KeyManagerFactory managers = KeyManagerFactory
					.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(managers.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		if (method.equals("GET") && (path.equals(PATH) || path.equals(PATH + "/"))) {
			StringBuilder all = new StringBuilder();
			for (String[] player : mPlayers.values()) {
				all.append(all.length() == 0 ? "" : ",").append(json(player));
			}
			send(exchange, 200, "[" + all + "]");
		} else if (method.equals("GET") && path.startsWith(PATH + "/")) {
			String[] player = mPlayers.get(path.substring(PATH.length() + 1));
			send(exchange, 200, player == null ? "[]" : "[" + json(player) + "]");
		} else if (method.equals("POST") && path.equals(PATH)) {
			Map<String, String> form = readForm(exchange.getRequestBody());
			String device = form.get("IMEI");
			String name = form.get("name");
			String score = form.get("score");
			if (device == null || device.isEmpty() || name == null || name.isEmpty()
					|| score == null || !score.matches("-?\\d+")) {
				send(exchange, 400, "{\"message\":\"IMEI, name and score are needed\"}");
				return;
			}
			for (Map.Entry<String, String[]> other : mPlayers.entrySet()) {
				if (!other.getKey().equals(device) && other.getValue()[1].equalsIgnoreCase(name)) {
					send(exchange, 200, "{\"message\":\"Name already taken\"}");
					return;
				}
			}
			String[] player = mPlayers.get(device);
			if (player == null) {
				player = new String[] { UUID.randomUUID().toString().replace("-", ""), name, "" };
				mPlayers.put(device, player);
			}
			player[1] = name;
			player[2] = score;
			send(exchange, 200, json(player));
		} else {
			send(exchange, 404, "{\"message\":\"Not found\"}");
		}
	}

	private static String json(String[] player) throws IOException {
		return "{\"_id\":\"" + player[0] + "\",\"name\":\""
				+ URLEncoder.encode(player[1], "UTF-8") + "\",\"score\":" + player[2] + "}";
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
