package com.zennolix.facebook;

import android.util.Log;

/** Logs a failed request, so that a listener writes only onComplete. */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	/**
	 * Override to react to a failure; this default only writes an error log.
	 */
	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", "Request failed: " + e.getMessage());
	}
}
