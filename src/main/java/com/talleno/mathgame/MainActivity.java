/*
 * Start menu. Each launch is reported to RateMyApp with counts of 4 days and 10 launches, and the
 * custom font is applied to both buttons. Play opens the level list, and More opens a store search
 * through a view intent and logs an analytics event.
 */
package com.talleno.mathgame;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class MainActivity extends Activity {
	
	/**
	 * Passed to RateMyApp as its launch count, next to the day count below.
	 */
	int numberOfLaunchesUntilRequest = 10;
	int numberOfDaysUntilRequest = 4;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RateMyApp rateMyApp = new RateMyApp(this, numberOfDaysUntilRequest, numberOfLaunchesUntilRequest);
		rateMyApp.appLaunched();
			        						
		Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
		setFont((Button)findViewById(R.id.buttonPlay), font);
		setFont((Button)findViewById(R.id.buttonMoreGames), font);

	}
	
	private void setFont(Button b, Typeface font) {
		b.setTypeface(font);
	}
	
	public void fMore(View v) {
		
		// A view intent with a market: scheme; startActivity throws if no installed app handles
		// it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:Example Studio"));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No store app handles market: links; the menu stays.
		}
		
		// The event is sent whether or not the store could be opened.
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder
			    .createEvent("ui_action",     // Event category (required)
			                 "button_press",  // Event action (required)
			                 "more_button",   // Event label
			                 null)            // Event value
			    .build()
			    );
		
	}
	
	
	public void fPlay(View v) {
		// Opens the level list; the level choice is made there.
		Intent intentPlay = new Intent(getApplicationContext(), LevelsActivity.class);
		startActivity(intentPlay);
	}
	
	@Override
	public void onStart() {
	   super.onStart();
	   // Reports activity start and stop to analytics.
	   EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	   super.onStop();
	   EasyTracker.getInstance(this).activityStop(this);
	}
	
}
