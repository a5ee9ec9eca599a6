/*
 * Stand-in for the Facebook SDK's background requests (the wall post). It reaches no server: a
 * request with a valid session is written to the log, under the tag "Facebook", and answered.
 */
package com.zennolix.facebook;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response);

		void onFacebookError(FacebookError e);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				if (!facebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("No valid session"));
					return;
				}
				try {
					JSONObject post = new JSONObject();
					for (String key : parameters.keySet()) {
						post.put(key, parameters.getString(key));
					}
					Log.i("Facebook", httpMethod + " " + graphPath + " " + post);
					listener.onComplete(new JSONObject().put("id", Long.toString(System.nanoTime())).toString());
				} catch (Exception e) {
					listener.onFacebookError(new FacebookError(e.getMessage()));
				}
			}
		}.start();
	}
}
