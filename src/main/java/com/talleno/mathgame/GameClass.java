/*
 * Builds the quiz questions for level indexes 0 to 4 and keeps the round's time, score and pause
 * flag. Per-level tables limit which operators and operand ranges a question may use, and divisors
 * are chosen so every division comes out whole. doNewQuest_v2 sets the right answer and both
 * question strings, and after it getFakeAnswer can be called repeatedly for distinct wrong
 * answers. SaveInstance and ReloadInstance move time, score, both strings and pause through a
 * Bundle, but not the right answer.
 */
package com.talleno.mathgame;

import android.os.Bundle;

import java.util.Random;

public class GameClass {
	
	private static final String TIME = "TIME";
	private static final String SCORE = "SCORE";
	private static final String Q1 = "Q1";
	private static final String Q2 = "Q2";
	private static final String PAUSED = "p";
	
	/**
	 * Operator codes, which are also indexes into znamienka.
	 */
	private static int SIGN_PLUS = 0;
	private static int SIGN_MINUS = 1;
	private static int SIGN_MUL = 2;
	private static int SIGN_DIV = 3;
	
		
	/**
	 * Both the starting time and the upper bound enforced by setTime.
	 */
	public static int GAME_TIME = 60;
	
	private static String[] znamienka = {"+","-","x","/"};
	/**
	 * Operators allowed per level: 2 gives + and -, 3 adds x, and 4 adds /.
	 */
	private static int[] znamienkaLevelLimit = {2,2,3,4,4};
	/**
	 * Operands are drawn from 1 to this limit per level: 20, or 50 on the last level.
	 */
	private static int [] numberLevelLimit = {20,20,20,20,50};
	
	private int level = 0;
	private int time = GAME_TIME;
	private int score = 0;		
	
	private Random r = new Random();
	
	private int rightAnswer;
	/**
	 * The last three fakes, newest first. It starts filled with zeros, so 0 is refused as a fake
	 * until it is shifted out.
	 */
	private int[] fakeAnswers = new int[3];	
	private String question,solvedQuestion;
	
	private boolean pause;
	
	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	
	public void SaveInstance(Bundle b) {
		b.putInt(TIME, time);
		b.putInt(SCORE, score);
		b.putString(Q1, question);
		b.putString(Q2, solvedQuestion);
		b.putBoolean(PAUSED, isPause());
	}
	
	public void ReloadInstance(Bundle b) {
		time = b.getInt(TIME);
		score = b.getInt(SCORE);
		question = b.getString(Q1);
		solvedQuestion = b.getString(Q2);
		pause = b.getBoolean(PAUSED);
	}

	public GameClass(int level) {
		this.level = level;
	}
	
	public GameClass(int level, String question, String solvedQuestion) {
		this.level = level;
	}
	
		
	public int getLevel() {
		return level;
	}
	
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		// Clamps to 0..GAME_TIME: -5 becomes 0 and 63 becomes 60.
		this.time = Math.max(Math.min(time, GAME_TIME),0);
	}
	
	private int getRandomDelitel(int n) {
		int numberOfDelitelov = 1;
		int[] delitele = new int[100];
		delitele[0] = 1;
		// Collects 1 plus every divisor from 2 up to below n/2. For n=12 it tests 2 to 5, giving
		// {1,2,3,4}. For n of 4 or less, 0 included, only 1 remains.
		for(int i=2;(i<(n/2))&&(numberOfDelitelov<100);i++) {
			if(( n % i) == 0) {
				delitele[numberOfDelitelov]=i;
				numberOfDelitelov++;
			}
		}		
		return delitele[r.nextInt(numberOfDelitelov)];		
	}
	
	public void doNewQuest_v2() {
						
		int[] n = new int[3];
		int[] z = new int[2];
		
		int pocetCise = 2;
		
		// Levels above 0 get three operands in 51 of 100 draws, since values 0 to 50 pass.
		if(level>0) { // 50% sanca zeby som mal 3 cisla 			
			if(r.nextInt(100)<=50) {
				pocetCise = 3;
			}
		}
		
		for(int i=0;i<pocetCise;i++) {
			n[i] = r.nextInt(numberLevelLimit[level]) + 1;
			if(i<(pocetCise-1)) {
				z[i] = r.nextInt(znamienkaLevelLimit[level]);				
			}
		}

		//test na nasobenie je jedno po druhom
		while((z[0]==SIGN_MUL)&&(z[1]==SIGN_MUL)) {
			z[1] = r.nextInt(znamienkaLevelLimit[level]);
		}				
		//testy na delenie a nasobenie
		if(z[0] == SIGN_MUL) {
			// A multiplier is redrawn from 0 to 9 to keep products small.
			n[1] = r.nextInt(10);
		}
		
		if(z[1] == SIGN_MUL) {
			n[2] = r.nextInt(10);
		}
		
		if(z[0] == SIGN_DIV) {
			n[1] = getRandomDelitel(n[0]);
		}
		
		if((z[1] == SIGN_DIV)&&(pocetCise == 3)) {
			if((z[0] == SIGN_DIV)||(z[0] == SIGN_MUL)) {
				// After x or /, the second divisor comes from the intermediate result. For 6 x 4 /
				// d, d is drawn from divisors of 24 below 12: {1,2,3,4,6,8}.
				n[2] = getRandomDelitel(solve(n[0], n[1],z[0]));
			} else {
				// After + or -, division binds to n[1] alone, so d divides n[1]. For 7 + 12 / 3
				// the answer is 11.
				n[2] = getRandomDelitel(n[1]);
			}
		}
				
		//test na mensiu ako 0
		if(level==0) {
			if(z[0] == SIGN_MINUS) {
				// n[0] is at least 1, so the subtrahend is 0..n[0]-1 and level 0 results stay
				// positive.
				n[1] =  (n[0] > 0)? r.nextInt(n[0]):0;
			}
		} else if(level==1) {			
			
		} else if(level==2) {
			
		} else if(level==3) {
			
		} else if(level==4) {
			
		}
			
		if(pocetCise == 2) {
			rightAnswer = solve(n[0],n[1],z[0]);
			question = n[0]+" "+znamienka[z[0]]+" "+n[1]+" = ?";
			solvedQuestion = n[0]+" "+znamienka[z[0]]+" "+n[1]+" = "+rightAnswer;
		} else {
			rightAnswer = solve(n[0], n[1], n[2], z[0], z[1]);
			question = n[0]+ " "+	znamienka[z[0]]+" "+n[1]+" "+ znamienka[z[1]]+" "+n[2] +" = ?";	
			solvedQuestion = n[0]+ " "+	znamienka[z[0]]+" "+n[1]+" "+ znamienka[z[1]]+" "+n[2] +" = "+rightAnswer;
		}
	}
	
	public int getRightAnswer() {
		return rightAnswer;
	}
	
	public int getFakeAnswer() {
		int n = 0;
		do {
			// Draws from rightAnswer-25 to rightAnswer+24 (for 10, that is -15 to 34). It rejects
			// the right answer and the last three fakes, then records the new one.
			n =  rightAnswer + r.nextInt(50) - 25;
		} while ((n==rightAnswer)||isFakeAnswerInArray(n));
		addFakeAnswerToArray(n);
		return n;
	}
	
	public String getQuestion() {
		return question;
	}
	public String getSolvedQuestion() {
		return solvedQuestion;
	}
	
	private int solve(int a, int b, int znamienko) {
		return (znamienko == SIGN_PLUS) ? a + b :
			   (znamienko == SIGN_MINUS) ? a - b :
			   (znamienko == SIGN_DIV) ? a / b :
			   (znamienko == SIGN_MUL) ? a * b : 0; 
	
	}
	
	private int solve(int a, int b, int c, int znamienko1, int znamienko2) {
		// Otherwise evaluation is left to right: 2 + 3 x 4 gives 2+12=14, while 8 / 2 x 3 gives
		// 4x3=12.
		if(((znamienko2 == SIGN_DIV)||(znamienko2 == SIGN_MUL)) && 
				((znamienko1 == SIGN_PLUS)||(znamienko1 == SIGN_MINUS))) {// priorita operandov (najprv kratenie a nasobenie a potom ostatne)
			return solve(a,solve(b,c,znamienko2),znamienko1);
		} else {
			return solve(solve(a,b,znamienko1),c,znamienko2);
		}
	}
	
	private void addFakeAnswerToArray(int answer) {
		// Shifts the entries right and drops the oldest before storing the newest at index 0.
		for(int i=(fakeAnswers.length-1);i>0;i--) {
			fakeAnswers[i] = fakeAnswers[i-1];
		}
		fakeAnswers[0] = answer;
	}
	
	private boolean isFakeAnswerInArray(int answer) {
		for(int i=0;i<fakeAnswers.length;i++) {
			if(answer == fakeAnswers[i]) return true;
		}
		return false;
	}

	/**
	 * Leaves the pause flag and the current question unchanged.
	 */
	public void resetData() {
		time = GAME_TIME;
		score = 0;
	}

}
