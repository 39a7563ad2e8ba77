/*
 * Keeps one best score per level in app-private SharedPreferences under "score_" plus the level
 * id. getBestScore returns 0 for a level never stored, while setBestScore overwrites without
 * comparing and commits synchronously.
 */
package com.talleno.mathgame;

import android.content.Context;
import android.content.SharedPreferences;

public class BestScoreClass {
	// Fields
	private static final String PREFS_NAME = "com.talleno.MathGame.SCORE";
	private static final String SCORE_ = "score_";
	// Methods
	public static int getBestScore(Context context, int level_id) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(SCORE_+level_id, 0);
	}

	public static void setBestScore(Context context, int level_id, int best_score) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt(SCORE_+level_id, best_score);
	    editor.commit();
	}
}
