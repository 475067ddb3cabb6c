/*
 * Sends form-encoded POST requests and reads response bodies as UTF-8 text. getUrlResponse builds
 * the encoded form, writes it on a new connection and hands that connection to readBody, which
 * JSONParser also uses for its GET requests. Each connection is disconnected once its request
 * ends, including when it fails.
 */
package amazon.com.hamzanapps.luckyslot777.sync;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

public class UrlSync {

	/** POSTs params as a form to url and answers the response body. */
	public String getUrlResponse(String url, List<NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			// The '&' goes only between pairs, so name=Ann and score=5 become name=Ann&score=5,
			// and an empty list sends an empty body.
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			// setDoOutput has to be set before getOutputStream is called, or HttpURLConnection
			// refuses to open the request body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			return readBody(connection);
		} finally {
			connection.disconnect();
		}
	}

	/** The body of a successful response; an error status throws. */
	static String readBody(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
