/*
 * Robolectric tests of the main menu: its buttons and font, analytics start and stop on three
 * screens, the Play and More games buttons, and the rate prompt that waits for launches and days.
 * Analytics calls are checked through log lines under the EasyTracker tag. ShadowSystemClock moves
 * time forward, and the Config instruments the app package so System.currentTimeMillis in the app
 * reads that clock. Prompt state persists from one launch to the next within a test, and the
 * launch helpers rely on that.
 */
package com.talleno.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the app's System.currentTimeMillis follows the shadow clock.
@Config(instrumentedPackages = "com.talleno.mathgame")
public class MainActivityTest {

	private MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String trackerLog() {
		return ShadowLog.getLogsForTag("EasyTracker").toString();
	}

	@Test
	public void menuShowsButtonsInTheFontOverTheBackground() {
		MainActivity activity = launch();
		Button play = (Button) activity.findViewById(R.id.buttonPlay);
		Button more = (Button) activity.findViewById(R.id.buttonMoreGames);
		assertEquals("Play", play.getText().toString());
		assertEquals("More games", more.getText().toString());
		// The menu font must differ from the default and be the same Typeface object on both
		// buttons.
		assertNotSame(Typeface.DEFAULT, play.getTypeface());
		assertSame(play.getTypeface(), more.getTypeface());
		BackgroundView background = (BackgroundView) activity.findViewById(R.id.backgroundImage);
		assertTrue(background.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void everyScreenReportsStartAndStop() {
		// Each screen is only set up and stopped. Both its start and its stop must appear in the
		// log under its simple class name.
		Robolectric.buildActivity(MainActivity.class).setup().stop();
		Robolectric.buildActivity(LevelsActivity.class).setup().stop();
		Robolectric.buildActivity(GameActivity.class).setup().stop();
		String log = trackerLog();
		for (String screen : new String[]{"MainActivity", "LevelsActivity", "GameActivity"}) {
			assertTrue(log, log.contains("activityStart " + screen));
			assertTrue(log, log.contains("activityStop " + screen));
		}
	}

	@Test
	public void playOpensTheLevelList() {
		MainActivity activity = launch();
		activity.findViewById(R.id.buttonPlay).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LevelsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void moreGamesOpensThePublisherSearchAndSendsTheEvent() {
		MainActivity activity = launch();
		activity.findViewById(R.id.buttonMoreGames).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		// The store search link is compared as the raw data string, with the space left unescaped.
		assertEquals("market://search?q=pub:Example Studio", next.getDataString());
		String log = trackerLog();
		assertTrue(log, log.contains("ui_action") && log.contains("button_press") && log.contains("more_button"));
	}

	@Test
	public void withoutAStoreMoreGamesAndRateKeepTheMenu() {
		// With checkActivities(true), Robolectric throws when no activity can handle a started
		// intent, as on a device without a store. The menu must keep running, and the event must
		// still be logged.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity activity = launchUntilPrompt();
		click(AlertDialog.BUTTON_POSITIVE);
		activity.findViewById(R.id.buttonMoreGames).performClick();
		// No activity is recorded as started when none can handle the intent.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(trackerLog(), trackerLog().contains("more_button"));
	}

	// Rate prompt: 10 launches and 4 days.

	private AlertDialog launchAndGetPrompt() {
		// Reset first, so that only a dialog shown by this launch is returned.
		ShadowAlertDialog.reset();
		launch();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void launchTimesWithoutPrompt(int times) {
		for (int i = 0; i < times; i++) {
			assertNull("launch " + i, launchAndGetPrompt());
		}
	}

	/**
	 * Launch 1 stores the first-launch time. After four days, launches 2 to 9 still show nothing,
	 * and launch 10 must show the prompt, so both the launch limit and the day limit are checked.
	 */
	private MainActivity launchUntilPrompt() {
		launch();
		ShadowSystemClock.advanceBy(Duration.ofDays(4));
		launchTimesWithoutPrompt(8);
		ShadowAlertDialog.reset();
		MainActivity activity = launch();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		return activity;
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idles the main looper so work posted by the click runs before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void promptWaitsForTenLaunchesThenLaterStartsCountingAgain() {
		launchUntilPrompt();
		// Later removes the stored count and first-launch time. The next ten launches reach a
		// count of 10 but not the four days, so only the eleventh, four days on, shows the prompt.
		click(AlertDialog.BUTTON_NEUTRAL);
		// Ten more launches on the same day: the four days count from the first of them.
		launchTimesWithoutPrompt(10);
		ShadowSystemClock.advanceBy(Duration.ofDays(4));
		assertNotNull(launchAndGetPrompt());
	}

	@Test
	public void rateOpensTheStorePageAndStopsAsking() {
		MainActivity activity = launchUntilPrompt();
		click(AlertDialog.BUTTON_POSITIVE);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		// The details link must name the app's own package.
		assertEquals("market://details?id=com.talleno.mathgame", next.getDataString());
		ShadowSystemClock.advanceBy(Duration.ofDays(30));
		// Thirty days and twelve launches meet both limits, so no prompt shows only if the stop
		// flag holds.
		launchTimesWithoutPrompt(12);
	}

	@Test
	public void neverStopsAsking() {
		launchUntilPrompt();
		click(AlertDialog.BUTTON_NEGATIVE);
		ShadowSystemClock.advanceBy(Duration.ofDays(30));
		launchTimesWithoutPrompt(12);
	}
}
