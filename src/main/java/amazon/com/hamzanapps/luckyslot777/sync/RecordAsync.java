/*
 * Sends the player's name, current credits and getIMEINo value to the players endpoint in the
 * background, then reports the outcome on the edit field. The server reply decides success: either
 * a JSON object with an _id, or a message or plain body containing or equal to 1, after which
 * Session holds the new name. When built with only an activity, no UI is touched.
 */
package amazon.com.hamzanapps.luckyslot777.sync;

import amazon.com.hamzanapps.luckyslot777.utils.Session;
import amazon.com.hamzanapps.luckyslot777.utils.Utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public class RecordAsync extends AsyncTask<String, Void, Boolean> {
	private Activity mActivity;
	private TextView mTextView;
	private EditText mEditText;

	public RecordAsync(Activity activity) {
		this.mActivity = activity;
	}

	public RecordAsync(Activity activity, TextView textView, EditText editName) {
		this.mActivity = activity;
		this.mTextView = textView;
		this.mEditText = editName;
	}

	@Override
	protected Boolean doInBackground(String... name) {
		boolean addPlayer = false;
		String argName = null;
		try {
			// With no argument, name[0] throws, argName stays null, and the stored Session name is
			// sent instead; in that case only an _id reply counts as success.
			argName = name[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String player = new UrlSync()
					.getUrlResponse(
							Urls.getAllPlayersUrl(),
							new Player()
									.mapPlayer(
											argName == null ? Session.getName()
													: argName, Session
													.getCredits() + "",
											new Utils(mActivity).getIMEINo()));
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(player);
				String id = jsonObject.getString(AllPlayers.ID);
				Session.setId(id);
				// keep the stored name when no new one was given
				if (argName != null) {
					Session.setName(argName);
				}
				addPlayer = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the reply was not JSON, jsonObject is still null and this call throws, so the
			// catch below tests the raw body instead; for example, a reply of exactly 1 means
			// success.
			try {
				if (jsonObject.getString("message").contains("1")) {
					if (argName != null) {
						Session.setName(argName);
						addPlayer = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (player.equals("1")) {
					if (argName != null) {
						Session.setName(argName);
						addPlayer = true;
					}
				}
			}
			System.out.println("add player: " + player);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return addPlayer;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (mTextView != null) {
			if (!result) {
				mEditText.setError("Name already taken!");
				mEditText.requestFocus();
			} else {
				Toast.makeText(mActivity, "Player name updated!",
						Toast.LENGTH_LONG).show();
				mEditText.setVisibility(View.GONE);
				mTextView.setVisibility(View.VISIBLE);
				mTextView.setText(Session.getName());
			}
		}
	}

}
