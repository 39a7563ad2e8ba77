/*
 * Robolectric test of the score screen. Pressing Add stores three sample winners, which the screen
 * lists best score first, and Clear empties the table. Each check opens a new ScoreActivity to see
 * the list as it is stored.
 */
package com.talleno.mathgame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

	private static ScoreActivity open() {
		return Robolectric.buildActivity(ScoreActivity.class).setup().get();
	}

	private static LinearLayout list(Activity activity) {
		return (LinearLayout) activity.findViewById(R.id.fakeScoreListView);
	}

	/**
	 * Finds the single view in the window whose text contains the word and clicks it; zero matches
	 * or several matches fail the test. GameActivityTest also uses it for its end-screen buttons.
	 */
	static void click(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.get(0).performClick();
	}

	/**
	 * Joins the name, level and score texts of row i into one "name, level, score" string for
	 * one-line comparisons.
	 */
	private static String row(LinearLayout list, int i) {
		View row = list.getChildAt(i);
		return ((TextView) row.findViewById(R.id.textScoreName)).getText() + ", "
				+ ((TextView) row.findViewById(R.id.textScoreLevel)).getText() + ", "
				+ ((TextView) row.findViewById(R.id.textScoreScore)).getText();
	}

	@Test
	public void addShowsTheWinnersBestFirstAndClearRemovesThem() {
		ScoreActivity activity = open();
		assertEquals(0, list(activity).getChildCount());

		click(activity, "Add");
		LinearLayout list = list(open());
		assertEquals(3, list.getChildCount());
		assertEquals("Name 3, Level: 5, Score: 8", row(list, 0));
		assertEquals("Name 2, Level: 4, Score: 7", row(list, 1));
		assertEquals("Name 1, Level: 2, Score: 6", row(list, 2));

		// The database assigns the ids, so the same samples can be stored again.
		click(activity, "Add");
		// After two adds each sample appears twice, so the two top scores fill rows 0 and 1 and
		// the two lowest fill rows 4 and 5.
		list = list(open());
		assertEquals(6, list.getChildCount());
		assertEquals("Name 3, Level: 5, Score: 8", row(list, 1));
		assertEquals("Name 1, Level: 2, Score: 6", row(list, 5));

		click(activity, "Clear");
		assertEquals(0, list(open()).getChildCount());
	}
}
