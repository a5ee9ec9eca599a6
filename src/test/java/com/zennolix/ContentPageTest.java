/*
 * Drives ContentPage with SessionData preset by ContentSite.openArticle and checks the HTML loaded
 * from the local content server, plus the comment and tell-a-friend mail flows. Each flow is first
 * tried with empty fields, where only a validation toast appears and nothing is started. It is
 * then tried filled, where a chooser is started for a result with the email intent wrapped inside.
 * Feeding RESULT_OK back for that chooser brings the thanks toast.
 */
package com.zennolix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentPageTest {

	private static final String WORRY = "http://content-host.example/android/android_articles/worry.html";

	@BeforeClass
	public static void site() throws Exception {
		ContentSite.start();
	}

	/**
	 * Returns the HTML most recently passed to the article WebView's loadData.
	 */
	private static String shown(ContentPage page) {
		return shadowOf((WebView) page.findViewById(R.id.content)).getLastLoadData().data;
	}

	@Test
	public void showsTheArticleAtItsFullUrlWithEverySection() throws Exception {
		// Menu 1 with a full URL; the comment and tell-a-friend sections are expected to be
		// visible.
		ContentPage page = ContentSite.openArticle(1, WORRY, "Worry");
		assertTrue(shown(page).startsWith("<h2>Worry</h2>"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.commentid).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.tellfriendid).getVisibility());
	}

	@Test
	public void fallsBackToTheArticlesFolderWhenThePoetryFolderHasNone() throws Exception {
		// Menu 3 with a bare file name: per the test name, the poetry folder lacks the file and
		// the articles folder is tried next, so the heading still shows.
		ContentPage page = ContentSite.openArticle(3, "worry.html", "Worry");
		assertTrue(shown(page).startsWith("<h2>Worry</h2>"));
	}

	@Test
	public void commentIsMailedThenBothFieldsClearAndThanksShows() throws Exception {
		ContentPage page = ContentSite.openArticle(1, WORRY, "Worry");
		page.findViewById(R.id.submit).performClick();
		assertEquals("Please enter comments to submit", ShadowToast.getTextOfLatestToast());
		// An empty comment must not start any activity.
		assertNull(shadowOf(page).getNextStartedActivityForResult());

		EditText comment = page.findViewById(R.id.commentedit);
		EditText friend = page.findViewById(R.id.tellafriendedit);
		comment.setText("Very helpful");
		friend.setText("friend@mail.example");
		page.findViewById(R.id.submit).performClick();
		IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
		// Request code 1 marks the comment mail; tell-a-friend uses 2, so each result leads to its
		// own thanks.
		assertEquals(1, chooser.requestCode);
		// The started intent is a chooser; the actual email intent is carried in its EXTRA_INTENT
		// extra.
		Intent email = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"comments@articles.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Comments", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Very helpful", email.getStringExtra(Intent.EXTRA_TEXT));

		// Simulates the mail app returning RESULT_OK, after which both fields must be empty and
		// the thanks toast shown.
		shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		assertEquals("", comment.getText().toString());
		assertEquals("", friend.getText().toString());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(" Thanks for your comment!"));
	}

	@Test
	public void tellAFriendMailsTheArticleNameThenThanks() throws Exception {
		ContentPage page = ContentSite.openArticle(1, WORRY, "Worry");
		page.findViewById(R.id.sendthisurl).performClick();
		// An empty friend field shows this toast and starts nothing.
		assertEquals("Please Enter a Valid Email ID", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivityForResult());

		((EditText) page.findViewById(R.id.tellafriendedit)).setText("friend@mail.example");
		page.findViewById(R.id.sendthisurl).performClick();
		IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(2, chooser.requestCode);
		Intent email = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"friend@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The mail body ends with the article's name.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("Article Name : Worry"));

		shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		assertEquals("Thank you! Your message has been sent", ShadowToast.getTextOfLatestToast());
	}
}
