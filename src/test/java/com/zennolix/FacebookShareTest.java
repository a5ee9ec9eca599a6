/*
 * Exercises the article page's share button against the com.zennolix.facebook classes, which log
 * each wall post under the "Facebook" tag instead of sending it; posts() reads those log lines
 * back. Whether SessionStore holds a session before the page opens decides which dialog the test
 * expects: Login/Cancel without one, Share/Logout with one. Posts run on another thread, so
 * results are awaited through toasts, and fixed idle periods show that nothing else was posted.
 */
package com.zennolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zennolix.facebook.Facebook;
import com.zennolix.facebook.SessionStore;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

	private ContentPage page;

	@BeforeClass
	public static void site() throws Exception {
		ContentSite.start();
	}

	private void openArticle() throws InterruptedException {
		page = ContentSite.openArticle(1, "http://content-host.example/android/android_articles/worry.html", "Worry");
	}

	/**
	 * An expiry of 0 means the token never expires, so the page opens as logged in under the given
	 * name.
	 */
	private static void saveSession(String name) {
		Context app = RuntimeEnvironment.getApplication();
		Facebook earlier = new Facebook("app");
		earlier.setAccessToken("token");
		SessionStore.save(earlier, app);
		SessionStore.saveName(name, app);
	}

	private AlertDialog shareDialog(String positive, String negative) {
		page.findViewById(R.id.facebookshare).performClick();
		// Robolectric keeps track of the most recently shown AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(positive, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(negative, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		return dialog;
	}

	private static List<String> posts() {
		// The runner logs method, graph path and the parameters as JSON; the filter keeps only
		// feed posts.
		return ShadowLog.getLogsForTag("Facebook").stream().map(log -> log.msg)
				.filter(msg -> msg.startsWith("POST me/feed")).collect(Collectors.toList());
	}

	private static void waitForToast(String text) throws InterruptedException {
		ContentSite.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Keeps running the main looper for at least ms milliseconds; used to show that no post
	 * appears.
	 */
	private static void idleFor(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		ContentSite.idleUntil(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void loginSavesTheSessionAndNameThenPosts() throws Exception {
		openArticle();
		shareDialog("Login", "Cancel").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Login authorizes, then the post follows; the toast marks the end of that chain.
		waitForToast("Successfully Posted");

		assertTrue(SessionStore.restore(new Facebook("app"), page));
		// The stored name is the one the profile request returns after login.
		assertEquals(Facebook.USER_NAME, SessionStore.getName(page));
		List<String> posts = posts();
		assertEquals(1, posts.size());
		assertTrue(posts.get(0).contains(Facebook.USER_NAME + " would like to share an article"));
		assertTrue(posts.get(0).contains("Article Name : Worry"));
		// JSONObject.toString escapes "/" as "\/", so the URL appears with backslashes in the log.
		assertTrue(posts.get(0).contains("http:\\/\\/www.articles.example"));
	}

	@Test
	public void restoredSessionPostsOnceAndOnlyOnShare() throws Exception {
		saveSession("Ann");
		openArticle();
		AlertDialog dialog = shareDialog("Share", "Logout");
		// Merely showing the dialog must not post.
		idleFor(500);
		assertTrue(posts().isEmpty());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("Successfully Posted");
		// A second wait confirms that one Share gives exactly one post.
		idleFor(500);
		assertEquals(1, posts().size());
		assertTrue(posts().get(0).contains("Ann would like to share an article"));
	}

	@Test
	public void logoutAsksThenClearsTheStoredSession() throws Exception {
		saveSession("Ann");
		openArticle();
		AlertDialog dialog = shareDialog("Share", "Logout");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Logout opens a confirmation dialog; the test waits until a new latest dialog replaces
		// the share one.
		ContentSite.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yes", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("Disconnected :(");

		// After logout and clear, no valid session can be restored and nothing was posted.
		assertFalse(SessionStore.restore(new Facebook("app"), page));
		assertTrue(posts().isEmpty());
	}
}
