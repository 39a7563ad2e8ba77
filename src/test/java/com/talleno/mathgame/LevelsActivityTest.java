/*
 * Robolectric tests of the level list screen. Its five rows show the level names and the best
 * score stored for each level, and the scores are read again when the activity comes back to the
 * front. Each row's play button starts GameActivity with that row's level.
 */
package com.talleno.mathgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsFiveLevelsWithTheirBestScoresAfterEachReturn() {
		// Level index 1 is the second row, "Easy"; levels with no stored score show 0.
		BestScoreClass.setBestScore(RuntimeEnvironment.getApplication(), 1, 7);
		ActivityController<LevelsActivity> controller = Robolectric.buildActivity(LevelsActivity.class).setup();
		LinearLayout list = (LinearLayout) controller.get().findViewById(R.id.fakeLevelListView);
		String[] names = {"Warm-up", "Easy", "Medium", "Hard", "Expert"};
		assertEquals(5, list.getChildCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], text(list.getChildAt(i), R.id.textLevelCaption));
		}
		assertEquals("Best score: 7 points", text(list.getChildAt(1), R.id.textLevelBestScore));
		assertEquals("Best score: 0 points", text(list.getChildAt(4), R.id.textLevelBestScore));

		BestScoreClass.setBestScore(RuntimeEnvironment.getApplication(), 4, 12);
		// After pause through resume, without recreating the activity, row 4 shows the new best
		// score of 12. The row count stays 5, so rows are not added a second time.
		controller.pause().stop().restart().start().resume();
		assertEquals(5, list.getChildCount());
		assertEquals("Best score: 12 points", text(list.getChildAt(4), R.id.textLevelBestScore));
	}

	@Test
	public void playOnARowStartsThatLevel() {
		LevelsActivity activity = Robolectric.buildActivity(LevelsActivity.class).setup().get();
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.fakeLevelListView);
		// The row at index 3 passes level 3. The default of -1 makes a missing LEVEL_ID extra fail
		// the test.
		list.getChildAt(3).findViewById(R.id.buttonLevelPlay).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra(GameActivity.LEVEL_ID, -1));
	}
}
