/*
 * Stand-in for Facebook's SDK and service (sign-in and profile). It signs in no one for real and
 * reaches no server: authorize grants a session to a stand-in user, whose profile request("me") gives.
 */
package com.zennolix.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public static final String USER_NAME = "Stand-in User";

	private final String appId;
	private String accessToken;
	/** When the token expires, in ms since the epoch; 0 means never. */
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Ignores every argument but the listener and completes at once; the real SDK first shows a
	 * sign-in dialog.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = appId + ":" + System.currentTimeMillis();
		accessExpires = 0;
		listener.onComplete(new Bundle());
	}

	public String request(String graphPath) throws JSONException {
		if (!isSessionValid()) {
			throw new FacebookError("No valid session");
		}
		if (!graphPath.equals("me")) {
			throw new FacebookError("Unknown path " + graphPath);
		}
		return new JSONObject().put("name", USER_NAME).toString();
	}

	public String logout(Context context) {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}
}
