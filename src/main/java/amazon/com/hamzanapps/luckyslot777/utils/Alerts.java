/*
 * Keeps one activity and uses it both to build the rating dialog and to start the store intent
 * when Rate is pressed.
 */
package amazon.com.hamzanapps.luckyslot777.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class Alerts {
	private Activity mActivity;

	public Alerts(Activity activity) {
		this.mActivity = activity;
	}

	/** Asks the player to rate the game; Rate opens its page in the store. */
	public void showRateAlert(String message) {
		new AlertDialog.Builder(mActivity)
				.setMessage(message)
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + mActivity.getPackageName())));
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}
}
