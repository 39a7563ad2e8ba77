/*
 * Robolectric tests that drive GameActivity through its buttons and the paused main looper. They
 * cover answering, the help button, pausing, game over with best-score saving, and recreation.
 * Game time passes only when a test idles the main looper, so the TIME and help checks follow the
 * looper's virtual clock. The tests read the shown texts, visibilities and button backgrounds; the
 * only internal value they read is the game's right answer, which they use to find buttons. The
 * start helper is also used by AnimatedViewTest.
 */
package com.talleno.mathgame;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private static final int[] ANSWERS = {R.id.buttonAnswer1, R.id.buttonAnswer2, R.id.buttonAnswer3, R.id.buttonAnswer4};

	/**
	 * Builds the activity through create, start and resume with the level in the LEVEL_ID extra.
	 * It returns the controller so tests can recreate or tear down the activity.
	 */
	static ActivityController<GameActivity> start(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		intent.putExtra(GameActivity.LEVEL_ID, level);
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	private static String text(GameActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns a visible answer button whose text does, or does not, equal the game's right answer,
	 * as right asks. Hidden buttons are skipped, so a choice removed by help is never picked, and
	 * the test fails if no button matches.
	 */
	private static Button answer(GameActivity activity, boolean right) {
		String rightAnswer = String.valueOf(activity.game.getRightAnswer());
		for (int id : ANSWERS) {
			Button button = (Button) activity.findViewById(id);
			if (button.getVisibility() == View.VISIBLE && rightAnswer.equals(button.getText().toString()) == right) {
				return button;
			}
		}
		throw new AssertionError("no such answer");
	}

	private static int background(View view) {
		// Compares backgrounds by the drawable resource Robolectric records they were created
		// from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static int hiddenAnswers(GameActivity activity) {
		int hidden = 0;
		for (int id : ANSWERS) {
			if (activity.findViewById(id).getVisibility() == View.INVISIBLE) hidden++;
		}
		return hidden;
	}

	@Test
	public void rightAndWrongAnswersChangeScoreTimeAndColours() {
		GameActivity activity = start(0).get();
		String question = text(activity, R.id.textQuestion);
		assertTrue(question, question.endsWith(" = ?"));
		Button right = answer(activity, true);
		Button wrong = answer(activity, false);

		// A wrong answer takes the clock from 60 to 50 and leaves the score at 0. It marks the
		// pressed button red and the right one almost-green, and fills the right answer into the
		// question.
		wrong.performClick();
		assertEquals("TIME: 50", text(activity, R.id.textTime));
		assertEquals("SCORE: 0", text(activity, R.id.textScore));
		assertEquals(R.drawable.button_active_red, background(wrong));
		assertEquals(R.drawable.button_almost_green, background(right));
		assertEquals(question.replace("?", right.getText()), text(activity, R.id.textQuestion));
		// No answer counts until the next question shows.
		right.performClick();
		assertEquals("SCORE: 0", text(activity, R.id.textScore));

		// After 500 ms the next question shows, and every button has its plain background again.
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertTrue(text(activity, R.id.textQuestion).endsWith(" = ?"));
		for (int id : ANSWERS) {
			assertEquals(R.drawable.button_background, background(activity.findViewById(id)));
		}
		right = answer(activity, true);
		// A right answer adds one point and three seconds, so 50 + 3 gives 53.
		right.performClick();
		assertEquals("SCORE: 1", text(activity, R.id.textScore));
		assertEquals("TIME: 53", text(activity, R.id.textTime));
		assertEquals(R.drawable.button_active_green, background(right));
	}

	@Test
	public void helpShowsAfterSevenSecondsAndHidesTwoWrongAnswersOnce() {
		GameActivity activity = start(2).get();
		View help = activity.findViewById(R.id.buttonHelp);
		// On level 2 the help button stays hidden through six seconds and shows at seven.
		ShadowLooper.idleMainLooper(6, SECONDS);
		assertEquals(View.INVISIBLE, help.getVisibility());
		ShadowLooper.idleMainLooper(1, SECONDS);
		assertEquals(View.VISIBLE, help.getVisibility());

		// Help hides exactly two buttons and never the right one. Ten seconds later the help
		// button is still hidden, so it does not come back within that time.
		help.performClick();
		assertEquals(2, hiddenAnswers(activity));
		assertEquals(View.VISIBLE, answer(activity, true).getVisibility());
		ShadowLooper.idleMainLooper(10, SECONDS);
		assertEquals(View.INVISIBLE, help.getVisibility());
	}

	@Test
	public void pauseStopsTheClockAndHelpUntilATap() {
		GameActivity activity = start(0).get();
		View help = activity.findViewById(R.id.buttonHelp);
		// While the game is paused, ten idle seconds leave the clock at 60.
		activity.findViewById(R.id.buttonPause).performClick();
		View pause = activity.findViewById(R.id.layoutGamePause);
		assertEquals(View.VISIBLE, pause.getVisibility());
		ShadowLooper.idleMainLooper(10, SECONDS);
		assertEquals("TIME: 60", text(activity, R.id.textTime));

		// Tapping the pause layout resumes the game. Help counts only running time: after six
		// running seconds the clock shows 54 and help is still hidden, and it shows at seven.
		pause.performClick();
		assertEquals(View.GONE, pause.getVisibility());
		ShadowLooper.idleMainLooper(6, SECONDS);
		assertEquals("TIME: 54", text(activity, R.id.textTime));
		assertEquals(View.INVISIBLE, help.getVisibility());
		ShadowLooper.idleMainLooper(1, SECONDS);
		assertEquals(View.VISIBLE, help.getVisibility());
	}

	@Test
	public void gameOverSavesOnlyABetterScoreThenPlaysAgainOrExits() {
		ActivityController<GameActivity> controller = start(1);
		GameActivity activity = controller.get();
		View gameOver = activity.findViewById(R.id.layoutGameOver);
		// The clock still shows 60 after the right-answer bonus, so time does not go above its
		// starting value.
		answer(activity, true).performClick();
		assertEquals("TIME: 60", text(activity, R.id.textTime));
		// The clock reaches 0 after 60 seconds, but the game-over layout shows only 1.5 seconds
		// later.
		ShadowLooper.idleMainLooper(60, SECONDS);
		assertEquals("TIME: 0", text(activity, R.id.textTime));
		assertEquals(View.GONE, gameOver.getVisibility());
		ShadowLooper.idleMainLooper(1500, MILLISECONDS);
		assertEquals(View.VISIBLE, gameOver.getVisibility());
		assertEquals("Your score: 1", text(activity, R.id.textGameOverYourScore));
		assertEquals("Best score: 1", text(activity, R.id.textGameOverBestScore));
		assertEquals(1, BestScoreClass.getBestScore(activity, 1));

		// Play again resets time and score. The second game ends with 0, which leaves the stored
		// best for level 1 at 1.
		ScoreActivityTest.click(activity, "Play again");
		assertEquals(View.GONE, gameOver.getVisibility());
		assertEquals("TIME: 60", text(activity, R.id.textTime));
		assertEquals("SCORE: 0", text(activity, R.id.textScore));
		// 61.5 s is the 60 s game plus the 1.5 s wait before the end screen.
		ShadowLooper.idleMainLooper(61500, MILLISECONDS);
		assertEquals(View.VISIBLE, gameOver.getVisibility());
		assertEquals("Your score: 0", text(activity, R.id.textGameOverYourScore));
		assertEquals("Best score: 1", text(activity, R.id.textGameOverBestScore));
		assertEquals(1, BestScoreClass.getBestScore(activity, 1));

		// A game recreated with no time left shows its end at once.
		activity = controller.recreate().get();
		// Idling with no duration runs only the tasks already due, so the end layout must appear
		// without the 1.5 s wait.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutGameOver).getVisibility());
		// Exit must finish the activity.
		ScoreActivityTest.click(activity, "Exit");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingAGameEndsItsTimer() {
		ActivityController<GameActivity> controller = start(0);
		controller.recreate();
		// fCancel is called with a null view on the recreated activity, which is then torn down.
		// Two more idle seconds must leave nothing scheduled on the main looper, so no timer
		// outlives either activity instance.
		controller.get().fCancel(null);
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(2, SECONDS);
		// Duration.ZERO from getNextScheduledTaskTime means the main looper has no task queued.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void recreationKeepsTheGame() {
		// On level 3, the test gives a wrong answer (60 to 50), runs 7.5 s so help shows, uses
		// help and pauses. It records everything shown before recreating the activity.
		ActivityController<GameActivity> controller = start(3);
		GameActivity activity = controller.get();
		answer(activity, false).performClick();
		ShadowLooper.idleMainLooper(7500, MILLISECONDS);
		activity.findViewById(R.id.buttonHelp).performClick();
		Button right = answer(activity, true);
		activity.findViewById(R.id.buttonPause).performClick();
		String question = text(activity, R.id.textQuestion);
		String[] answers = new String[4];
		int[] visibility = new int[4];
		for (int i = 0; i < 4; i++) {
			answers[i] = text(activity, ANSWERS[i]);
			visibility[i] = activity.findViewById(ANSWERS[i]).getVisibility();
		}

		activity = controller.recreate().get();
		// 60, minus 10 for the wrong answer, minus 7 whole seconds of the 7.5 s idled, gives 43.
		assertEquals("TIME: 43", text(activity, R.id.textTime));
		assertEquals("SCORE: 0", text(activity, R.id.textScore));
		assertEquals(question, text(activity, R.id.textQuestion));
		for (int i = 0; i < 4; i++) {
			assertEquals(answers[i], text(activity, ANSWERS[i]));
			assertEquals(visibility[i], activity.findViewById(ANSWERS[i]).getVisibility());
		}
		// After recreation, help stays hidden because it was already used, and the pause layout is
		// shown again.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonHelp).getVisibility());
		View pause = activity.findViewById(R.id.layoutGamePause);
		assertEquals(View.VISIBLE, pause.getVisibility());

		pause.performClick();
		ShadowLooper.idleMainLooper(1, SECONDS);
		assertEquals("TIME: 42", text(activity, R.id.textTime));
		// The right button is looked up again by id because recreation replaced the views, and a
		// click on it still scores.
		activity.findViewById(right.getId()).performClick();
		assertEquals("SCORE: 1", text(activity, R.id.textScore));
	}
}
