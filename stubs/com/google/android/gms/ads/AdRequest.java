/*
 * Plain stand-in for the mobile ads SDK, which is not rebuilt here: it only lets the game's
 * code run. No ad is fetched or shown.
 */
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
