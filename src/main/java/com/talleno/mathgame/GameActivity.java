/*
 * Runs one timed round of the arithmetic quiz on screen, with GameClass holding the time, score
 * and current question. The activity shows the question, puts the right answer on a random one of
 * four buttons and fills the other three with fake answers. A self-reposting one-second Handler
 * task counts the time down while the game is not paused and the activity is in the foreground,
 * and counts down to the help button. At zero it runs the game-over sequence, which stores a new
 * best score per level through BestScoreClass. Button texts, visibility and the help state go into
 * the saved-instance bundle so a recreated activity shows the same question.
 */
package com.talleno.mathgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Random;

public class GameActivity extends Activity {
	
	/**
	 * Intent extra key for the level index, which LevelsActivity fills from the row position; a
	 * missing extra falls back to level 0.
	 */
	public static String LEVEL_ID = "LID";
	/**
	 * Timer ticks before the help button appears; fAnswer resets it for every new question.
	 */
	private static final int SHOW_HELP_TIME = 7;
 	private static final String HELP_TIME = "HLPtime";
 	private static final String HELP_CLICKED = "HLPClicked";
 	private static final String RIGHT_BUTTON_ID = "RightButton";
 	/**
 	 * BUTTON_I and BUTTON_VISIBILITY_I get the button index appended, giving keys "Btn_0" to
 	 * "Btn_3" and "BtnVis_0" to "BtnVis_3".
 	 */
 	private static final String BUTTON_I = "Btn_";
 	private static final String BUTTON_VISIBILITY_I = "BtnVis_";
 	
 	/**
 	 * Keeps startTimer from starting a second tick chain; the chain clears it when it stops at
 	 * time 0.
 	 */
 	boolean timerTicking;
 	GameClass game;
 	
 	
 	TextView txtQuestion;
 	TextView txtScore;
 	TextView txtTime;
 	
 	AnimatedView animationView;
 	/**
 	 * True while answer feedback is showing or game over is pending; fAnswer ignores taps while it
 	 * is set.
 	 */
 	boolean noClickState = false;
 	
 	/**
 	 * Cleared in onPause so ticks keep reposting but stop taking time off while the activity is in
 	 * the background.
 	 */
 	private boolean isActivityActive = true;
 	
	private RelativeLayout gameOverLayout, gamePauseLayout;
	/**
	 * Handler that owns the timer chain; onDestroy clears everything posted to it.
	 */
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
		
		txtTime = (TextView)findViewById(R.id.textTime);
		Intent intent = getIntent(); 
		// GameClass indexes its per-level tables with this value, so it must be 0 to 4.
		int levelId =  intent.getIntExtra(LEVEL_ID, 0);		
		txtQuestion = (TextView)findViewById(R.id.textQuestion);
		txtScore = (TextView)findViewById(R.id.textScore);
		buttons[0] = (Button) findViewById(R.id.buttonAnswer1);
		buttons[1] = (Button) findViewById(R.id.buttonAnswer2);
		buttons[2] = (Button) findViewById(R.id.buttonAnswer3);
		buttons[3] = (Button) findViewById(R.id.buttonAnswer4);
				
		helpButton = (Button) findViewById(R.id.buttonHelp);		
		animationView = (AnimatedView)findViewById(R.id.animatedView);		
		gameOverLayout = (RelativeLayout)findViewById(R.id.layoutGameOver);
		gamePauseLayout = (RelativeLayout)findViewById(R.id.layoutGamePause);
		
		for(int i=0;i<buttons.length;i++) {
			// The tag is the button's index, which fAnswer compares with rightAnswerButtonId.
			buttons[i].setTag(i);
			setFont(buttons[i], font);
		}
		
		setFont(txtQuestion, font);
		setFont(txtScore, font);
		setFont(txtTime, font);
		
		game = new GameClass(levelId);
				
		// Restore path: the question string, answer texts and right-button index come from the
		// bundle instead of refreshUI, because refreshUI would draw a new answer layout that no
		// longer matches the saved question.
		if(savedInstanceState != null) {
			game.ReloadInstance(savedInstanceState);
			setTime(game.getTime());
			setScore(game.getScore());			
			refreshQuestion();
			rightAnswerButtonId = savedInstanceState.getInt(RIGHT_BUTTON_ID);
			helpClicked = savedInstanceState.getBoolean(HELP_CLICKED);
			for(int i=0;i<buttons.length;i++) {
				buttons[i].setText(savedInstanceState.getString(BUTTON_I + i));
				// Only hiding is applied here, so buttons that help had removed stay hidden after
				// rotation.
				if(!savedInstanceState.getBoolean(BUTTON_VISIBILITY_I + i)) buttons[i].setVisibility(View.INVISIBLE);
			}
			
			animationView.setPozition(game.getTime());
			// A saved pause reopens the pause overlay, and saved time of 0 shows game over at once
			// (no delay) instead of waiting for the timer.
			if(game.isPause()) {
				animationView.setGameState(AnimatedView.GAME_STATE_PAUSE);
				fPauseGame(null);
			} else {
				if(game.getTime()<=0) {
					animationView.setGameState(AnimatedView.GAME_STATE_OVER);
					doGameOver(false);
				} else {
					animationView.setGameState(AnimatedView.GAME_STATE_RUN);
				}
			}			
			
			showHelpIn = savedInstanceState.getInt(HELP_TIME);
			showHelpBtn();
		} else {
			initNewGame();
		}		
		// Runs on both paths; a tick chain that is already running is not doubled because of the
		// timerTicking guard.
		startTimer();
	}
	
	/**
	 * Order matters: resetData restores full time before the question is built, and refreshUI
	 * needs doNewQuest_v2 to have set the right answer it places and the fakes it draws around.
	 */
	private void initNewGame() {
		showHelpIn = SHOW_HELP_TIME;
		helpClicked = false;
		noClickState = false;
		game.resetData();
		animationView.setGameState(AnimatedView.GAME_STATE_RUN);
		animationView.setPozition(GameClass.GAME_TIME);
		game.doNewQuest_v2();
		setTime(game.getTime());
		setScore(game.getScore());
		showHelpBtn();
		refreshUI();
	}
	
	private void showHelpBtn() {
		// Only ever shows the button; fHelp and fAnswer hide it. Example: after 7 unpaused ticks
		// without an answer, showHelpIn is 0 and the button appears unless help was already used
		// on this question.
		if(showHelpIn <=0 && !helpClicked) helpButton.setVisibility(View.VISIBLE);
	}
	
	private void setFont(Button b, Typeface font) {
		b.setTypeface(font);
	}
	
	private void setFont(TextView b, Typeface font) {
		b.setTypeface(font);
	}

	// NAPOVEDA////////////////////////////////////
	
	private Button helpButton;
	private Button[] buttons = new Button[4];
	private int rightAnswerButtonId = 0;
	private Random r = new Random();
	private int showHelpIn = SHOW_HELP_TIME;
	private boolean helpClicked = false;
	
	// hides two wrong answers that are still visible
	public void fHelp(View v) {
		// Each pass redraws a random index until it hits a visible wrong answer, so two of the
		// three wrong buttons disappear and one stays beside the right one.
		for(int p=0;p<2;p++) {
			int random = 0;
			do {
				random = r.nextInt(buttons.length); 
			} while ( random < 0 ||
					  random == rightAnswerButtonId || 
					  (buttons[random].getVisibility() == View.INVISIBLE));
			buttons[random].setVisibility(View.INVISIBLE);
		}
		helpClicked = true;
		// Hiding the button lets help run only once per question.
		helpButton.setVisibility(View.INVISIBLE);
	}
	
	public void fAnswer(View v) {
		if(!noClickState) {
			noClickState = true;
			// Reads the index that onCreate set as the tag.
			int answerId = (Integer)v.getTag();
					
			if(answerId == rightAnswerButtonId) {
				game.setScore(game.getScore()+1);
				// A right answer adds 3 seconds, capped at GAME_TIME: 58 becomes 60, not 61.
				game.setTime(Math.min(GameClass.GAME_TIME, game.getTime()+3));
				v.setBackgroundResource(R.drawable.button_active_green);
			} else {
				// A wrong answer costs 10 seconds, and GameClass.setTime keeps the result at 0 or
				// above. The right button is also marked so the player sees it.
				game.setTime(game.getTime()-10);
				v.setBackgroundResource(R.drawable.button_active_red);
				buttons[rightAnswerButtonId].setBackgroundResource(R.drawable.button_almost_green);
			}
			
			setScore(game.getScore());			
			setTime(game.getTime());  			
			// Shows the solved equation during the 500 ms pause before the next question is drawn.
			setQuestion(game.getSolvedQuestion());
			animationView.setPozition(game.getTime());
			
			Handler guiHandler = new Handler();		
	        Runnable mNewQuest = new Runnable() {
	            public void run() {	            	
	    			game.doNewQuest_v2();
	    			refreshUI();
	    			for(int i=0;i<buttons.length;i++) {
		    			buttons[i].setBackgroundResource(R.drawable.button_background);
		    		}
	    			// Answers stay blocked when the time ran out: game over is on its way.
	    			noClickState = game.getTime() <= 0;
	            }
	        };
	        guiHandler.postDelayed(mNewQuest, 500);  
			
			helpButton.setVisibility(View.INVISIBLE);
			// Restarts the help countdown for the next question and allows help on it again.
			showHelpIn = SHOW_HELP_TIME;
			helpClicked = false;		
		}
	}
	
	private void startTimer() {
		
		// fNewGame calls this only from the game-over screen, after the previous chain has cleared
		// the flag.
		if(!timerTicking) {
			timerTicking = true;
			Runnable mUpdateTimer = new Runnable() {
			    public void run() {
			        // While paused or in the background a tick changes nothing but still reposts,
			        // because time stays above 0.
			        if(!game.isPause() && isActivityActive) {			        	
			        	showHelpIn--;
			        	showHelpBtn();
			        	game.setTime(game.getTime()-1);
						setTime(game.getTime());			    										
			        }
			        // The chain ends when time reaches 0, or at onDestroy.
			        if(game.getTime()>0) {			        	
			        	mHandler.postDelayed(this, 1000);
			        } else {
			        	timerTicking = false;
			        	// With the timer starting at 60, 60 counted ticks bring it to 0, and the
			        	// game-over screen follows 1.5 s later.
			        	doGameOver(true);
			        }
			    }
			};
			mHandler.postDelayed(mUpdateTimer, 1000);
		}
	}
		
	
	
	private void setTime(int time) {
		txtTime.setText("TIME: "+time);
	}
	
	private void setScore(int score) {
		txtScore.setText("SCORE: "+score);
	}
	
	private void setQuestion(String text) {
		txtQuestion.setText(text);
	}
	
	private void refreshUI() {
		refreshQuestion();
		// Picks the slot for the right answer. Each other slot gets a distinct fake answer, and
		// all four are made visible again to undo help.
		rightAnswerButtonId = r.nextInt(buttons.length);
		buttons[rightAnswerButtonId].setText(""+game.getRightAnswer());		
		for(int i=0;i<buttons.length;i++) {
			if(i!=rightAnswerButtonId) {
				buttons[i].setText(""+game.getFakeAnswer());
			}	
			buttons[i].setVisibility(View.VISIBLE);
		}		
	}
	
	private void refreshQuestion() {
		setQuestion(game.getQuestion());
	}
	
	private void doGameOver(boolean _delay) {
				
		int delayMs = 1500;
		// The timer path waits 1500 ms before showing the overlay; the restore path shows it at
		// once.
		if(!_delay) delayMs = 0;
		noClickState = true;
		
		animationView.setGameState(AnimatedView.GAME_STATE_OVER);
		int bestScore = BestScoreClass.getBestScore(getApplicationContext(), game.getLevel());
		int myScore = game.getScore();
		// The best score is kept per level index, the same index LevelsActivity reads for its
		// rows.
		if(myScore>bestScore) {
			BestScoreClass.setBestScore(getApplicationContext(), game.getLevel(), myScore);
			bestScore = myScore;
		}
									
		((TextView)findViewById(R.id.textGameOverBestScore)).setText(getResources().getString(R.string.bestScore)+" "+bestScore);
		((TextView)findViewById(R.id.textGameOverYourScore)).setText(getResources().getString(R.string.yourScore)+" "+myScore);
		
		Handler guiHandler = new Handler();	
        Runnable mNewQuest = new Runnable() {
            public void run() {
            	gameOverLayout.setVisibility(View.VISIBLE);
            	// Taps are allowed again once the overlay is up.
            	noClickState = false;
            }
        };
        guiHandler.postDelayed(mNewQuest, delayMs); 
        
	}
	
	public void fNewGame(View v) {
		// The timer chain has already stopped at time 0 here, so startTimer can begin a fresh one.
		gameOverLayout.setVisibility(View.GONE);
		initNewGame();				
		startTimer();		
	}
	
    @Override
    protected void onSaveInstanceState(Bundle b) {
    	super.onSaveInstanceState(b);
    	// GameClass does not save where the answers sit, so the button texts, visibility and right
    	// index are saved here beside it.
    	game.SaveInstance(b);	    	
    	b.putInt(HELP_TIME, showHelpIn);
    	b.putInt(RIGHT_BUTTON_ID, rightAnswerButtonId);
    	b.putBoolean(HELP_CLICKED, helpClicked);
    	for(int i=0;i<buttons.length;i++) {
    		b.putString(BUTTON_I + i, buttons[i].getText().toString());
    		b.putBoolean(BUTTON_VISIBILITY_I + i, (buttons[i].getVisibility()==View.VISIBLE));
    	}
    }
    
    public void fPauseGame(View v) {
    	// The timer keeps reposting but stops counting while this flag is set. onCreate also calls
    	// this with a null view when restoring a paused game.
    	game.setPause(true);
    	gamePauseLayout.setVisibility(View.VISIBLE);
    	animationView.setGameState(AnimatedView.GAME_STATE_PAUSE);
    }
    
    public void fUnpauseGame(View v) {
    	game.setPause(false);
    	gamePauseLayout.setVisibility(View.GONE);
    	animationView.setGameState(AnimatedView.GAME_STATE_RUN);
    }
    
    public void fCancel(View v) {
    	finish();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	isActivityActive = false;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	isActivityActive = true;
    	// Moves the animation to the current time, since the time can change while the activity is
    	// in the background.
    	animationView.setPozition(game.getTime());
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// A finished or recreated activity's timer chain would otherwise post forever.
    	mHandler.removeCallbacksAndMessages(null);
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
