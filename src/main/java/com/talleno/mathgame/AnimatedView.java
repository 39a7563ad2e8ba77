/*
 * Draws a side view on a SurfaceView: sky above a ground strip tiled along the horizon, a cat
 * sprite fixed at the left, and a dog sprite whose horizontal place follows a countdown value.
 * Once the state is game over, a single fight sprite is drawn instead. Each constructor runs
 * loadResources, which slices three-frame sprite sheets, sets allLoaded and only then registers
 * surface callbacks that start and stop an AnimationThread. draw advances each sprite's frame by
 * wall-clock time and, in the run state, counts tempTime down and turns it into the percentage
 * myPoz through intSetPozition. downscaleBitmap is a separate static helper that box-averages a
 * bitmap.
 */
package com.talleno.mathgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AnimatedView extends SurfaceView{
	AnimationThread animationThread;
	private SurfaceHolder holder;

	/**
	 * draw tests only RUN, where frames advance, and OVER, where the fight sprite replaces cat and
	 * dog; in PAUSE the cat and dog stay drawn with their frames frozen.
	 */
	public static int GAME_STATE_RUN = 0, 
					   GAME_STATE_PAUSE = 1,
					   GAME_STATE_OVER = 2;

	Bitmap[] dogSpriteFrames, catSpriteFrames, fightSprintFrames;

	/**
	 * The cat and dog counters are positions in frames (0..3), while the fight counter is a bitmap
	 * index (0..2). The start times begin at 0, so the first draw in RUN always advances the cat
	 * and dog and already subtracts one step from tempTime.
	 */
	int currentFrameDog, currentFrameCat, currentFrameFight;
	long currentFrameStartDog, currentFrameStartCat, currentFrameStartFight;

	/**
	 * Ping-pong order over the three bitmaps: 0,1,2,1 and then back to 0, so the loop never jumps
	 * from the last frame straight to the first.
	 */
	int[] frames = {0, 1, 2, 1};
	int[] colors;
	long[] catFrameTimeInMs = {500, 500, 500}; //schedule for frames in stage
	long[] dogFrameTimeInMs = {200, 200, 200}; //schedule for frames in running
	long[] fightFrameTimeInMs = {250, 250, 250}; //schedule for frames in game over
	/**
	 * Lets the anonymous surface callback hand this view to a new AnimationThread.
	 */
	AnimatedView that;

	Bitmap groundBitmap;
	
	int gameState = GAME_STATE_RUN;
	int colorSky, colorGround;
	Paint black;
	/**
	 * Dog position as a percentage of its track, where 100 is the right end.
	 */
	int myPoz;
	/**
	 * Guards draw; stays false in edit mode because loadResources returns before any decoding.
	 */
	boolean allLoaded;
	/**
	 * Counted down in seconds by the dog's frame durations and compared against
	 * GameClass.GAME_TIME to get myPoz.
	 */
	private float tempTime = GameClass.GAME_TIME;

	public AnimatedView(Context context) {
		super(context);

		colorSky = Color.rgb(192, 240, 250);
		colorGround = Color.rgb(142, 105, 26);
		colors = new int[]{Color.BLUE, Color.BLUE, Color.BLUE};
		allLoaded = false;
		black = new Paint();
		
		myPoz = 100;

		loadResources();

	}

	public AnimatedView(Context context, AttributeSet attrs) {
		super(context, attrs);

		colorSky = Color.rgb(192, 240, 250);
		colorGround = Color.rgb(142, 105, 26);
		colors = new int[]{Color.BLUE, Color.BLUE, Color.BLUE};
		allLoaded = false;
		black = new Paint();
		myPoz = 100;

		loadResources();

	}

	public AnimatedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		colorSky = Color.rgb(192, 240, 250);
		colorGround = Color.rgb(142, 105, 26);
		colors = new int[]{Color.BLUE, Color.BLUE, Color.BLUE};	
		allLoaded = false;
		black = new Paint();
		myPoz = 100;

		loadResources();

	}

	public void loadResources() {
		if (isInEditMode())
			return;
		this.setWillNotDraw(true);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Keeps each decode at the image's own pixel size instead of scaling it for screen
		// density, so the slice widths below come from the image itself.
		opt.inScaled = false;
		Bitmap tmpSprite = BitmapFactory.decodeResource(getResources(), R.drawable.dog_sprite, opt);
		// The sheet is cut into three equal columns by integer division, so a 301 px wide sheet
		// gives 100 px frames at x 0, 100 and 200, and its last pixel column is never used.
		this.dogSpriteFrames = new Bitmap[3]; 
		for (int i = 0; i < this.dogSpriteFrames.length; i++) {
			this.dogSpriteFrames[i] = Bitmap.createBitmap(tmpSprite, 
											 tmpSprite.getWidth()/this.dogSpriteFrames.length * i, 
									 		 0,
									 		 tmpSprite.getWidth()/this.dogSpriteFrames.length, 
									 		 tmpSprite.getHeight());
		}

		tmpSprite = BitmapFactory.decodeResource(getResources(), R.drawable.cat_sprite, opt);
		this.catSpriteFrames = new Bitmap[3]; 
		for (int i = 0; i < this.catSpriteFrames.length; i++) {
			this.catSpriteFrames[i] = Bitmap.createBitmap(tmpSprite, 
											tmpSprite.getWidth()/this.catSpriteFrames.length * i, 
									 		 0,
									 		 tmpSprite.getWidth()/this.catSpriteFrames.length, 
									 		 tmpSprite.getHeight());
		}

		tmpSprite = BitmapFactory.decodeResource(getResources(), R.drawable.fight_sprint, opt);
		this.fightSprintFrames = new Bitmap[3]; 
		for (int i = 0; i < this.fightSprintFrames.length; i++) {
			this.fightSprintFrames[i] = Bitmap.createBitmap(tmpSprite, 
											tmpSprite.getWidth()/this.fightSprintFrames.length * i, 
									 		 0,
									 		 tmpSprite.getWidth()/this.fightSprintFrames.length, 
									 		 tmpSprite.getHeight());
		}

		this.groundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ground, opt);

		black.setAntiAlias(true);
		black.setDither(true);
		black.setFilterBitmap(true);

		allLoaded = true;

		// Runs last, so the thread and its callbacks exist only once every bitmap is decoded.
		surfaceInitialization();
	}

	private void surfaceInitialization() {
		that = this;
		this.animationThread = new AnimationThread(this);
		this.holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Clears the run flag, then interrupts and joins, retrying until join finishes
				// without being interrupted, so the callback returns only after the thread has
				// ended.
				animationThread.setRunning(false);

				boolean retry = true;
				while (retry) {
					try {
						animationThread.interrupt();
						animationThread.join();
						retry = false;
					} catch (InterruptedException e) {
					}
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// A Thread object can be started only once, so after a destroy and recreate
					// cycle the terminated one is replaced by a fresh instance.
					if (animationThread.getState() == Thread.State.TERMINATED) {
						animationThread = new AnimationThread(that);
					}
					animationThread.setRunning(true);
					animationThread.start();
				} catch (Exception e) {

				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		});
	}

	@Override
	public void draw(Canvas canvas) {
		if (!allLoaded || canvas == null)
			return;
		// Layout is in ninths of the height: for a height of 900, the horizon sits at y 200, the
		// cat and dog are 100 tall and stand on it, and the fight sprite is 200 tall.
		int line = canvas.getHeight() *2/9;
		int myLayout = canvas.getHeight()/9;
		int spriteLayout = canvas.getHeight()/9 *2;

		// Each frame's height is scaled to its target height, and the width uses the same factor
		// to keep the aspect ratio; a 50×40 cat frame with myLayout 100 gives scale 2 and a width
		// of 80.
		float scaleCat = ((float) myLayout) / catSpriteFrames[0].getHeight();
		float scaleDog = ((float) myLayout) / dogSpriteFrames[0].getHeight();
		float scaleFight = ((float) spriteLayout) / fightSprintFrames[0].getHeight();

		int catScaledWidth = Math.round(catSpriteFrames[0].getWidth() * scaleCat);
		int dogScaledWidth = Math.round(dogSpriteFrames[0].getWidth() * scaleDog);
		int fightScaledWidth = Math.round(fightSprintFrames[0].getWidth() * scaleFight);

		black.setColor(colorSky);
		canvas.drawRect(0, 0, canvas.getWidth(), line, black);
		black.setColor(colorGround);
		canvas.drawRect(0, line, canvas.getWidth(), canvas.getHeight(), black);

		// Each ground tile is centred vertically on the horizon, and tiles keep coming while a
		// tile starts at or before the right edge, so the last one may overhang.
		for (int i = 0; groundBitmap.getWidth() * i <= canvas.getWidth(); i++) {
			canvas.drawBitmap(groundBitmap, groundBitmap.getWidth() * i, 
							  line - groundBitmap.getHeight()/2, null);
		}

		//update cat sprint
		if (gameState == GAME_STATE_RUN && System.currentTimeMillis() - currentFrameStartCat > catFrameTimeInMs[frames[currentFrameCat]]) {
            // The start time is reset to now rather than advanced by the frame's duration, so a
            // late draw lengthens that frame instead of being caught up later.
            currentFrameCat = (currentFrameCat + 1) % frames.length;
            currentFrameStartCat = System.currentTimeMillis();
        }

        //update dog sprint
		if (gameState == GAME_STATE_RUN && System.currentTimeMillis() - currentFrameStartDog > dogFrameTimeInMs[frames[currentFrameDog]]) {
			// Each dog frame step takes that frame's duration in seconds (200 ms gives 0.2) off
			// tempTime, so the dog moves only in steps tied to frame changes while draws happen in
			// RUN.
			tempTime -= dogFrameTimeInMs[frames[currentFrameDog]]/1000.0;
			intSetPozition(tempTime);
            currentFrameDog = (currentFrameDog + 1) % frames.length;
            currentFrameStartDog = System.currentTimeMillis();
        }

        //update fight sprint
		if (gameState == GAME_STATE_OVER && System.currentTimeMillis() - currentFrameStartFight > fightFrameTimeInMs[currentFrameFight]) {
            // Wraps directly over the three fight bitmaps, without the frames sequence.
            currentFrameFight = (currentFrameFight + 1) % fightSprintFrames.length;
            currentFrameStartFight = System.currentTimeMillis();
        }

        if (gameState != GAME_STATE_OVER) {
			canvas.drawBitmap(catSpriteFrames[frames[currentFrameCat]], 
							  null,
							  new Rect(0, line-myLayout, catScaledWidth, line), 
							  black);

			// Maps myPoz onto the span from half a cat width to the right edge minus the dog's
			// width. With width 1000, cat 80 and dog 60, myPoz 50 gives 900*50/100+40 = 490, and
			// 100 gives 940, whose right side lands at 1000.
			int dogPoz = (canvas.getWidth()-(catScaledWidth/2) - dogScaledWidth) * myPoz/100 + catScaledWidth/2;
			
			canvas.drawBitmap(dogSpriteFrames[frames[currentFrameDog]], 
							  null,
							  new Rect(dogPoz, line-myLayout, dogPoz+dogScaledWidth, line), 
							  black);
		} else {
			// The fight sprite stands three quarters above the horizon and one quarter below it.
			canvas.drawBitmap(fightSprintFrames[currentFrameFight], 
							  null,
							  new Rect(0, line-spriteLayout/4*3, fightScaledWidth, line+spriteLayout/4), 
							  black);
		}
	}

	/**
	* Downscales bitmap image size, averaging source pixels weighted by their overlap
	*
	* @param src bitmap, which need to be downscaled
	* @param dstWidth expected width of a scaled bitmap
	* @param dstHeight expected height of a scaled bitmap
	* @param offset number of pixels subtracted from the source size when computing the scale
	* @return the downscaled bitmap
	*/
	public static Bitmap downscaleBitmap(Bitmap src, int dstWidth, int dstHeight, int offset) {
	    // The first scales subtract offset from the source size, so the output can be larger than
	    // requested: a 100 px source with dstWidth 50 and offset 10 gives 90/50 = 1.8 and a width
	    // of round(55.6) = 56.
	    float widthScale = ((float) (src.getWidth() - offset)) / dstWidth;
	    float heightScale = ((float) (src.getHeight() - offset)) / dstHeight;

	    Bitmap dst = Bitmap.createBitmap(
	                        Math.round(src.getWidth() / widthScale),
	                        Math.round(src.getHeight() / heightScale),
	                        Bitmap.Config.ARGB_8888);

	    // Recomputed from the actual output size so the sampling boxes tile the whole source
	    // exactly.
	    widthScale = ((float) src.getWidth()) / dst.getWidth();
	    heightScale = ((float) src.getHeight()) / dst.getHeight();

	    for (int x = 0; x < dst.getWidth(); x++) {
	        for (int y = 0; y < dst.getHeight(); y++) {
	            int sumColorR = 0;
	            int sumColorG = 0;
	            int sumColorB = 0;
	            int sumColorA = 0;
	            float totalWeight = 0;
	            // Each output pixel covers the source box from x*scale to (x+1)*scale; partly
	            // covered edge columns count by the covered fraction. With scale 2.5 and x 1, the
	            // box is 2.5 to 5, giving weight 0.5 to sx 2 and 1 to sx 3 and 4.
	            for (int sx = (int) (x * widthScale); sx < Math.ceil((x + 1) *
	                    widthScale); sx++) {
	                float weightX;
	                if (sx < x * widthScale) {
	                    weightX = sx - x * widthScale + 1;
	                } else if (sx + 1 > (x + 1) * widthScale) {
	                    weightX = (x + 1) * widthScale - sx;
	                } else {
	                    weightX = 1;
	                }
	                for (int sy = (int) (y * heightScale); sy < Math.ceil((y + 1) *
	                        heightScale); sy++) {
	                    float weightY;
	                    if (sy < y * heightScale) {
	                        weightY = sy - y * heightScale + 1;
	                    } else if (sy + 1 > (y + 1) * heightScale) {
	                        weightY = (y + 1) * heightScale - sy;
	                    } else {
	                        weightY = 1;
	                    }

	                    // A pixel's weight is the product of its column and row overlap, and the
	                    // weights add up to the box area used as the divisor below.
	                    float pixelWeight = weightX * weightY;
	                    totalWeight += pixelWeight;

	                    int pixelColor = src.getPixel(sx, sy);
	                    // Compound assignment truncates the running total to int after each
	                    // addition.
	                    sumColorR += pixelWeight * Color.red(pixelColor);
	                    sumColorG += pixelWeight * Color.green(pixelColor);
	                    sumColorB += pixelWeight * Color.blue(pixelColor);
	                    sumColorA += pixelWeight * Color.alpha(pixelColor);
	                }
	            }
	            
	            int a = (int) (sumColorA / totalWeight);
	            int r = (int) (sumColorR / totalWeight);
	            int g = (int) (sumColorG / totalWeight);
	            int b = (int) (sumColorB / totalWeight);

	            int color = Color.argb(a, r, g, b);
	            dst.setPixel(x, y, color);
	        }
	    }

	    return dst;
	}

	/**
	 * Resets the countdown itself, so later dog steps continue from pos.
	 */
	public void setPozition(int pos) {
		tempTime = pos;
		intSetPozition(pos);
	}

	public void intSetPozition(float time) {
		// Rounded and capped at 100; for example, half of GAME_TIME gives 50.
		myPoz = Math.min(100, Math.round(time/GameClass.GAME_TIME*100));
	}

	/**
	 * Takes effect on the next draw; the fight frame counter keeps the value it had before.
	 */
	public void setGameState(int state) {
		gameState = state;
	}

}
