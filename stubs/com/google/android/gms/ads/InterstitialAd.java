/*
 * Plain stand-in for the mobile ads SDK, which is not rebuilt here: it only lets the game's
 * code run, writing a log line where an ad would be requested or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private String mAdUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd " + mAdUnitId);
	}

	public void show() {
		Log.i(TAG, "show " + mAdUnitId);
	}
}
