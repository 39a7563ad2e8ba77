package com.talleno.mathgame;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it was launched at least the given number of times and the
 * given number of days have passed since the first launch. Rate and Never stop the asking; Later
 * starts the counting again.
 */
public class RateMyApp {
	private static final String PREFS_NAME = "com.talleno.MathGame.RATE";
	private static final String LAUNCH_COUNT = "launchCount";
	private static final String FIRST_LAUNCH = "firstLaunch";
	private static final String DONT_SHOW_AGAIN = "dontShowAgain";
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private Context context;
	private int daysUntilRequest;
	private int launchesUntilRequest;
	private SharedPreferences settings;

	public RateMyApp(Context context, int daysUntilRequest, int launchesUntilRequest) {
		this.context = context;
		this.daysUntilRequest = daysUntilRequest;
		this.launchesUntilRequest = launchesUntilRequest;
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void appLaunched() {
		if (settings.getBoolean(DONT_SHOW_AGAIN, false)) return;

		long now = System.currentTimeMillis();
		long launchCount = settings.getLong(LAUNCH_COUNT, 0) + 1;
		long firstLaunch = settings.getLong(FIRST_LAUNCH, now);
		settings.edit().putLong(LAUNCH_COUNT, launchCount).putLong(FIRST_LAUNCH, firstLaunch).commit();

		if (launchCount >= launchesUntilRequest && now >= firstLaunch + daysUntilRequest * DAY_MS) {
			showRateDialog();
		}
	}

	private void showRateDialog() {
		new AlertDialog.Builder(context)
			.setTitle(R.string.rate)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.rate_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					} catch (ActivityNotFoundException e) {
						// No store app handles market: links.
					}
					dontShowAgain();
				}
			})
			.setNeutralButton(R.string.later_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Launches and days are counted again from the next launch.
					settings.edit().remove(LAUNCH_COUNT).remove(FIRST_LAUNCH).commit();
				}
			})
			.setNegativeButton(R.string.never_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dontShowAgain();
				}
			})
			.show();
	}

	private void dontShowAgain() {
		settings.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
	}
}
