/*
 * Taps each of the four menu rows on one activity and checks the row's label, that SecondPage is
 * started, and the heading and menuid left in SessionData.
 */
package com.zennolix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void eachRowOpensTheListWithItsHeadingAndMenu() {
		ZennolixActivity menu = Robolectric.buildActivity(ZennolixActivity.class).setup().get();
		// The Most Popular heading names the previous month in English; minusMonths rolls the year
		// back, so a run in January expects December of the year before.
		LocalDate lastMonth = LocalDate.now().minusMonths(1);
		String mostPopular = "Most Popular - " + lastMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH)
				+ " " + lastMonth.getYear();

		tap(menu, R.id.fullarticlelisttable, "Full Article List", 1);
		tap(menu, R.id.recentarticlestable, "Recent Articles", 3);
		tap(menu, R.id.mostpopulartable, mostPopular, 4);
		tap(menu, R.id.poetrytable, "Poetry", 2);
	}

	/**
	 * getNextStartedActivity consumes the recorded intent, so each tap sees only the activity it
	 * started.
	 */
	private static void tap(ZennolixActivity menu, int rowId, String heading, int menuid) {
		TableRow row = menu.findViewById(rowId);
		assertEquals(heading, ((TextView) row.getChildAt(0)).getText().toString());
		row.performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(SecondPage.class.getName(), next.getComponent().getClassName());
		assertEquals(heading, SessionData.heading);
		// Full list 1, poetry 2, recent 3, most popular 4: the menuid stored for the list screen.
		assertEquals(menuid, SessionData.menuid);
	}
}
