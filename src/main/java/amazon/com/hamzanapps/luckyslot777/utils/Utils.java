package amazon.com.hamzanapps.luckyslot777.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * The game's store: Session's values kept in the app's SharedPreferences, and this device's id.
 */
public class Utils {
	private Context mContext;
	private SharedPreferences mPreferences;

	public Utils(Context context) {
		this.mContext = context;
		// One private file, named after the package, holds every preference.
		this.mPreferences = context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE);
	}

	public void setPreference(String key, int value) {
		// commit writes to disk before it returns, so a value survives the process being killed
		// right after.
		mPreferences.edit().putInt(key, value).commit();
	}

	/**
	 * Reading a key that was stored with another type throws ClassCastException.
	 */
	public int getPreference(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public void setPreference(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}

	public boolean getPreference(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void setPreference(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}

	public String getPreference(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	/** This device's id; the IMEI itself is closed to apps on current Android. */
	public String getIMEINo() {
		// The tests set this to "device-a".
		return Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
