/*
 * Walks the launcher's view tree depth-first and prints each visible TextView's text, so the
 * console lists the main screen's labels in layout order; it asserts nothing.
 */
package com.zennolix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the launcher activity in Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void mainScreen() {
		ZennolixActivity menu = Robolectric.buildActivity(ZennolixActivity.class).setup().get();
		print(menu.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is hidden, so hidden labels are skipped.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
