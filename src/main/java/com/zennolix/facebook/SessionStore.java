/*
 * Keeps one Facebook login across app restarts in a single private preferences file. save writes
 * the token and expiry, and restore copies them back into a given Facebook object and reports
 * whether that session is still valid. The user's name is kept in the same file under its own key,
 * so clear removes it along with the session.
 */
package com.zennolix.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the Facebook session (token and expiry) and the user's name in SharedPreferences. */
public class SessionStore {

	private static final String KEY = "facebook-session";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String NAME = "name";

	/**
	 * Stores only the token and expiry; the name is written by saveName. commit writes
	 * synchronously and returns whether the write succeeded.
	 */
	public static boolean save(Facebook session, Context context) {
		return prefs(context).edit()
				.putString(TOKEN, session.getAccessToken())
				.putLong(EXPIRES, session.getAccessExpires())
				.commit();
	}

	public static boolean restore(Facebook session, Context context) {
		SharedPreferences savedSession = prefs(context);
		session.setAccessToken(savedSession.getString(TOKEN, null));
		// With nothing saved, the token is null and the expiry is 0, so isSessionValid returns
		// false.
		session.setAccessExpires(savedSession.getLong(EXPIRES, 0));
		return session.isSessionValid();
	}

	public static void clear(Context context) {
		// Clears every key in the file, the saved name included.
		prefs(context).edit().clear().commit();
	}

	public static boolean saveName(String name, Context context) {
		return prefs(context).edit().putString(NAME, name).commit();
	}

	public static String getName(Context context) {
		// Returns an empty string when no name has been saved.
		return prefs(context).getString(NAME, "");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
	}
}
