/* Stand-in for the Facebook SDK's error from the service. */
package com.zennolix.facebook;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
