/* Stand-in for the Facebook SDK's error from its sign-in dialog. */
package com.zennolix.facebook;

public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
