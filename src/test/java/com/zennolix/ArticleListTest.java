/*
 * Checks the article list screen reached from two main-menu rows. The list fills from the local
 * content server in the background. Picking a title records the article's path and name in
 * SessionData. The two cases show that the full list and the recent list hand on different path
 * forms.
 */
package com.zennolix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

	@BeforeClass
	public static void site() throws Exception {
		ContentSite.start();
	}

	/**
	 * Builds the menu, clicks the given row, then builds SecondPage from the intent the menu
	 * started. The list's adapter appears only after background loading, so the helper waits for
	 * it before returning.
	 */
	private static SecondPage openList(int rowId) throws InterruptedException {
		ZennolixActivity menu = Robolectric.buildActivity(ZennolixActivity.class).setup().get();
		menu.findViewById(rowId).performClick();
		SecondPage list = Robolectric.buildActivity(SecondPage.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		ContentSite.idleUntil(() -> ((ListView) list.findViewById(R.id.list)).getAdapter() != null);
		return list;
	}

	@Test
	public void fullListShowsTheTitlesAndOpensAnArticleByItsFullUrl() throws Exception {
		SecondPage list = openList(R.id.fullarticlelisttable);
		assertEquals("Full Article List", ((TextView) list.findViewById(R.id.heading)).getText().toString());
		ListView titles = list.findViewById(R.id.list);
		assertEquals(2, titles.getAdapter().getCount());
		assertEquals("What Is Happiness?", titles.getAdapter().getItem(0));
		assertEquals("Worry", titles.getAdapter().getItem(1));

		// Position 1 is the second title, "Worry".
		titles.performItemClick(null, 1, 1);
		// The full list records the article's absolute URL.
		assertEquals("http://content-host.example/android/android_articles/worry.html", SessionData.filepathurl);
		assertEquals("Worry", SessionData.articlename);
		assertEquals(ContentPage.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recentListHandsOnTheBarePath() throws Exception {
		ListView titles = openList(R.id.recentarticlestable).findViewById(R.id.list);
		assertEquals("Balance", titles.getAdapter().getItem(0));

		// The recent list records only the file name; ContentPageTest checks that such a bare name
		// still resolves.
		titles.performItemClick(null, 0, 0);
		assertEquals("balance.html", SessionData.filepathurl);
		assertEquals("Balance", SessionData.articlename);
	}
}
