/*
 * Keeps high-score winners in one SQLite table and returns them as ScoreDataItem objects.
 * SQLiteOpenHelper calls onCreate the first time the database is opened and onUpgrade when
 * DATABASE_VERSION rises. addWinner, getAllWinners and clearAll each open the database, run one
 * statement and close it again, so no connection stays open between calls.
 */
package com.talleno.mathgame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the high-score list: one table of winners, the id assigned by the database.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Raising this value makes onUpgrade run on existing installs, and onUpgrade drops every
	 * stored winner before the table is created again.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "scores.db";
	private static final String TABLE_WINNERS = "winners";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_SCORE = "score";
	private static final String KEY_DATE = "date";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because id is an INTEGER PRIMARY KEY, SQLite fills it in when an insert leaves it out,
		// so winners with identical fields are stored as separate rows.
		db.execSQL("CREATE TABLE " + TABLE_WINNERS + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
				+ KEY_NAME + " TEXT, " + KEY_LEVEL + " INTEGER, " + KEY_SCORE + " INTEGER, " + KEY_DATE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WINNERS);
		onCreate(db);
	}

	/**
	 * The winner's own id is not written, so each insert gets a new id from the database.
	 */
	public void addWinner(ScoreDataItem winner) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, winner.getName());
		values.put(KEY_LEVEL, winner.getLevel());
		values.put(KEY_SCORE, winner.getScore());
		values.put(KEY_DATE, winner.getDate());
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_WINNERS, null, values);
		db.close();
	}

	// Best score first.
	public List<ScoreDataItem> getAllWinners() {
		List<ScoreDataItem> winners = new ArrayList<ScoreDataItem>();
		SQLiteDatabase db = getReadableDatabase();
		// Passing null as the column list returns all five columns. The only ordering is by score,
		// so the order among equal scores is left to SQLite.
		Cursor cursor = db.query(TABLE_WINNERS, null, null, null, null, null, KEY_SCORE + " DESC");
		while (cursor.moveToNext()) {
			winners.add(new ScoreDataItem(
					cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)),
					cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME)),
					cursor.getInt(cursor.getColumnIndexOrThrow(KEY_LEVEL)),
					cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SCORE)),
					cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE))));
		}
		cursor.close();
		db.close();
		return winners;
	}

	public void clearAll() {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes every row but keeps the table.
		db.delete(TABLE_WINNERS, null, null);
		db.close();
	}
}
