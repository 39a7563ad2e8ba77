/*
 * Reads every winner record from DatabaseHandler when the activity is created and inflates one
 * score row per record into a LinearLayout, showing the name, "Level: n" and "Score: n". Two view
 * handlers insert three fixed sample records or clear the store. Neither handler refreshes the
 * rows already shown, so changes appear only when the activity is created again.
 */
package com.talleno.mathgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ScoreActivity extends Activity {
	LinearLayout myListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		
        DatabaseHandler db = new DatabaseHandler(this);
 
        // Reading all winners
        List<ScoreDataItem> winners = db.getAllWinners();
        
        // Rows go straight into this LinearLayout rather than through an adapter, so each record
        // becomes a view at once.
        myListView = (LinearLayout) findViewById(R.id.fakeScoreListView);
		
        for (ScoreDataItem w : winners) {
        	addViewtoList(w.getName(), w.getLevel(),w.getScore());
        }
        
		
	}
	
	
    private void addViewtoList(String name, int level, int score) {
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // With a null parent, the row's root layout parameters are not applied.
	    View v = vi.inflate(R.layout.list_row_score, null);
	    
	    TextView txtName = (TextView) v.findViewById(R.id.textScoreName);
	    TextView txtLevel = (TextView) v.findViewById(R.id.textScoreLevel);
	    TextView txtScore = (TextView) v.findViewById(R.id.textScoreScore);
	    
	    txtName.setText(name);
	    txtLevel.setText("Level: " + level);
	    txtScore.setText("Score: " + score);
	    
	    
        myListView.addView(v);
	}
	
	
	/**
	 * The public (View) signature is the one an XML onClick attribute needs.
	 */
	public void fTmpAdd(View v) {
		DatabaseHandler db = new DatabaseHandler(this);
		
        // Inserting items
		ScoreDataItem winner1 = new ScoreDataItem(5, "Name 1", 2, 6, "12-12-2012");
		ScoreDataItem winner2 = new ScoreDataItem(6, "Name 2", 4, 7, "12-12-2012");
		ScoreDataItem winner3 = new ScoreDataItem(7, "Name 3", 5, 8, "12-12-2012");
        db.addWinner(winner1);
        db.addWinner(winner2);
        db.addWinner(winner3);
	}
	public void fTmpRemove(View v) {
		DatabaseHandler db = new DatabaseHandler(this);
        db.clearAll();
	}

}
