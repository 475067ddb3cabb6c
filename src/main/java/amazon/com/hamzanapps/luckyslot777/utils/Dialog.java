/*
 * Builds and shows the leaderboard dialog: the player's stored name (or a tap prompt), their
 * credits, an inline name editor, and a list filled from the server. Tapping the name swaps it for
 * an edit field. Pressing Done, or leaving the field through focus loss, sends non-empty text
 * through RecordAsync or reverts blank text to the label. The list loads through AllPlayersAsync
 * behind a progress dialog, and only when online.
 */
package amazon.com.hamzanapps.luckyslot777.utils;

import amazon.com.hamzanapps.luckyslot777.sync.AllPlayersAsync;
import amazon.com.hamzanapps.luckyslot777.sync.NetworkManager;
import amazon.com.hamzanapps.luckyslot777.sync.RecordAsync;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import slots.classic.R;

public class Dialog {
	private Activity mActivity;
	/**
	 * Static, so it points to the rank view of the dialog built most recently; nothing here writes
	 * text to it.
	 */
	public static TextView mTxtRank;

	public Dialog(Activity activity) {
		this.mActivity = activity;

		// The Session reads below need Utils set up, so init has to run before showLeaderboard.
		Session.init(mActivity);
	}

	public void showLeaderboard() {

		final ProgressDialog progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(Constants.PLEASE_WAIT);
		// Not cancelable, so it stays up until AllPlayersAsync dismisses it once the load ends.
		progressDialog.setCancelable(false);

		AlertDialog leaderboard = new AlertDialog.Builder(mActivity).create();
		final InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		leaderboard.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		leaderboard.setCancelable(true);

		LayoutInflater liLeaderboard = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loLeaderboard = liLeaderboard.inflate(
				R.layout.dialog_leaderboard, null);

		final ListView listPlayer = (ListView) loLeaderboard
				.findViewById(R.id.list_player);
		final TextView txtName = (TextView) loLeaderboard
				.findViewById(R.id.txt_name);
		final TextView txtScore = (TextView) loLeaderboard
				.findViewById(R.id.txt_score);
		mTxtRank = (TextView) loLeaderboard
				.findViewById(R.id.txt_rank);
		final EditText editName = (EditText) loLeaderboard
				.findViewById(R.id.edit_name);

		// An empty name means none was saved, since getName defaults to an empty string.
		if (Session.getName().equals("")) {
			txtName.setText(mActivity.getResources().getString(
					R.string.tap_to_enter));
		}else{
			txtName.setText(Session.getName());
		}
		// US grouping keeps the separator fixed; for example, 1234567 credits show as 1,234,567.
		NumberFormat nf = DecimalFormat.getInstance(Locale.US);
		txtScore.setText(nf.format(Session.getCredits()));

		txtName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtName.setVisibility(View.GONE);
				editName.setVisibility(View.VISIBLE);
				editName.requestFocus();
				// SHOW_FORCED opens the keyboard right away for the newly shown field.
				imm.showSoftInput(editName, InputMethodManager.SHOW_FORCED);
			}
		});

		editName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action is handled; other actions return false so the default
				// editor handling still runs.
				if (actionId == (EditorInfo.IME_ACTION_DONE)) {
					// Blank input acts as a cancel: the label returns with the saved name or the
					// prompt, and nothing is sent.
					if (TextUtils.isEmpty(editName.getText().toString().trim())) {
						editName.setVisibility(View.GONE);
						txtName.setVisibility(View.VISIBLE);
						if (Session.getName().equals("")) {
							txtName.setText(mActivity.getResources().getString(
									R.string.tap_to_enter));
						}else{
							txtName.setText(Session.getName());
						}
						imm.hideSoftInputFromWindow(editName.getWindowToken(),
								0);
					} else {
						// The label shows the typed name only when a name was saved before;
						// otherwise it keeps the prompt until RecordAsync succeeds and writes the
						// Session name.
						if (Session.getName().equals("")) {
							txtName.setText(mActivity.getResources().getString(
									R.string.tap_to_enter));
						}else
							if (!TextUtils.isEmpty(editName.getText().toString().trim()))
								txtName.setText(editName.getText().toString()
									.trim());
							else
								txtName.setText(Session.getName());
						// The rename is sent only when online; offline, Session keeps the old name
						// even if the label shows the new one.
						imm.hideSoftInputFromWindow(editName.getWindowToken(),
								0);

						// updating player name
						if (NetworkManager.isConnected(mActivity)) {
							new RecordAsync(mActivity, txtName, editName)
							.execute(editName.getText().toString()
									.trim());
						}
					}
					return true;
				}
				return false;
			}
		});
		// A touch outside the edit field's on-screen rectangle clears its focus, which hands off
		// to the focus listener below to send or revert. Raw coordinates can be compared with the
		// global rectangle because both are in screen terms.
		listPlayer.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (editName.isFocused()) {
						Rect outR = new Rect();
						editName.getGlobalVisibleRect(outR);
						if (!outR.contains((int) event.getRawX(),
								(int) event.getRawY())) {
							editName.clearFocus();

							imm.hideSoftInputFromWindow(
									editName.getWindowToken(), 0);
						}
					}
				}
				// Returning false lets the list still handle the touch.
				return false;
			}
		});

		editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFoucse) {

				// Ignores focus changes while the field is hidden, such as after a blank revert or
				// a successful update.
				if (editName.getVisibility() == View.VISIBLE) {
					if (hasFoucse == false) {
						// Uses the same send-or-revert rules as the Done action.
						if (TextUtils.isEmpty(editName.getText().toString()
								.trim())) {
							editName.setVisibility(View.GONE);
							txtName.setVisibility(View.VISIBLE);
							if (Session.getName().equals("")) {
								txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
							}else{
								txtName.setText(Session.getName());
							}
							imm.hideSoftInputFromWindow(
									editName.getWindowToken(), 0);
						} else {
							if (Session.getName().equals("")) {
								txtName.setText(mActivity.getResources().getString(R.string.tap_to_enter));
							}else
								if (!TextUtils.isEmpty(editName.getText().toString().trim()))
									txtName.setText(editName.getText().toString().trim());
								else
									txtName.setText(Session.getName());
							
							
							
							imm.hideSoftInputFromWindow(
									editName.getWindowToken(), 0);

							// updating player name
							if (NetworkManager.isConnected(mActivity)) {
								new RecordAsync(mActivity, txtName, editName)
								.execute(editName.getText().toString()
										.trim());
							}

						}

					}
				}
			}
		});
		leaderboard.setView(loLeaderboard);
		leaderboard.show();

		// Offline, the list stays empty and the progress dialog is never shown.
		if (!NetworkManager.isConnected(mActivity)) {
			Toast.makeText(mActivity, Constants.INTERNET, Toast.LENGTH_LONG).show();
		} else {
			progressDialog.show();
			Handler handler = new Handler();
			// The fetch starts 1500 ms after the progress dialog appears.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					new AllPlayersAsync(mActivity, listPlayer, progressDialog)
							.execute();
				}
			}, 1500);
		}

		leaderboard.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

}
