/*
 * Holds one high-score row as it is read from or written to the database. The constructor sets
 * every field once, and only name, level, score and date have getters.
 */
package com.talleno.mathgame;

/**
 * One stored winner of the high-score list.
 */
public class ScoreDataItem {
	private int id;
	private String name;
	private int level;
	private int score;
	private String date;

	public ScoreDataItem(int id, String name, int level, int score, String date) {
		this.id = id;
		this.name = name;
		this.level = level;
		this.score = score;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getScore() {
		return score;
	}

	public String getDate() {
		return date;
	}
}
