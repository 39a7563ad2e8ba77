/*
 * Shows the five levels as rows built at run time, each with a name, description, best score and
 * background. The list is rebuilt in every onResume, so best scores are up to date after returning
 * from a game. Each row's play button carries its position, and fPlayLevel passes that as the
 * level index to GameActivity, the same index GameClass and BestScoreClass use.
 */
package com.talleno.mathgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class LevelsActivity extends Activity {

	LinearLayout myListView;
	private String[] levelNames;
	private String[] levelCaptions;
	private int[] backGrounds;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_levels);
			
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The five entries of these arrays line up by position with the level indexes GameClass
		// accepts.
		levelNames = new String[]{
				getString(R.string.level_name_1), 
				getString(R.string.level_name_2), 
				getString(R.string.level_name_3),
				getString(R.string.level_name_4), 
				getString(R.string.level_name_5)
		};
		
		levelCaptions = new String[]{
				getString(R.string.level_description_1), 
				getString(R.string.level_description_2), 
				getString(R.string.level_description_3), 
				getString(R.string.level_description_4), 
				getString(R.string.level_description_5)
		};
		
		
		backGrounds = new int[]{
				R.drawable.pink_background, 
				R.drawable.pink_background, 
				R.drawable.blue_background, 
				R.drawable.green_background,
				R.drawable.green_background
		};
		
		
		myListView = (LinearLayout)findViewById(R.id.fakeLevelListView);
		// Clears rows from an earlier resume so the list is not repeated.
		myListView.removeAllViews();
		
		for(int m=0;m<levelNames.length;m++) {
			// The loop index doubles as the level key for the best-score lookup.
			addViewtoList(m,levelNames[m], levelCaptions[m], BestScoreClass.getBestScore(getApplicationContext(), m), backGrounds[m]);
		}
	}
	
	
	
	private void addViewtoList(int poz, String levelName, String caption, int score, int backGround) {
		// Inflated with no parent; the row is attached by addView at the end.
		View vi = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_row_level, null);
		TextView txtCaption = (TextView) vi.findViewById(R.id.textLevelCaption);		
		TextView txtDescription = (TextView) vi.findViewById(R.id.textLevelDescription);
		TextView txtBestScore = (TextView) vi.findViewById(R.id.textLevelBestScore);
		RelativeLayout inLayout = (RelativeLayout) vi.findViewById(R.id.listRowInLayout);		
		inLayout.setBackgroundResource(backGround);
		Button btnPlay = (Button) vi.findViewById(R.id.buttonLevelPlay);
		txtCaption.setText(levelName);		
		txtDescription.setText(caption);		
		txtBestScore.setText(getResources().getString(R.string.bestScore)+" "+score + " "+ getResources().getString(R.string.Points));
		// fPlayLevel reads this tag back.
		btnPlay.setTag(poz);
		myListView.addView(vi);		
	}
	
	public void fPlayLevel(View v) {
		// The row's level index becomes GameActivity's LEVEL_ID extra.
		Integer poz = (Integer)v.getTag();
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra(GameActivity.LEVEL_ID, poz);
		startActivity(intent);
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
