/*
 * Robolectric tests of the game screen's animated view. They check where the cat, dog and fight
 * sprite frames land on a canvas as time runs out, that the drawing thread is alive only between
 * surface creation and destruction, and how downscaleBitmap averages pixels. The view comes from a
 * level-0 GameActivity started through GameActivityTest.start, so it is set up exactly as the game
 * sets it up.
 */
package com.talleno.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnimatedViewTest {

	/** Keeps where each sprite frame was drawn. */
	private static class RecordingCanvas extends Canvas {
		/**
		 * Keyed by bitmap, so drawing the same frame twice keeps only its last target rectangle.
		 */
		final Map<Bitmap, Rect> drawn = new HashMap<Bitmap, Rect>();

		RecordingCanvas() {
			// The expected rectangles in the tests below are for a canvas of this 300 by 900 size.
			super(Bitmap.createBitmap(300, 900, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			// Records only the destination and draws nothing, so the tests check placement, not
			// pixels.
			drawn.put(bitmap, dst);
		}

		/**
		 * Returns the target of the first frame in the array that was drawn, or null if none was,
		 * so it does not matter which animation frame is current.
		 */
		Rect frameOf(Bitmap[] frames) {
			for (Bitmap frame : frames) {
				if (drawn.containsKey(frame)) return drawn.get(frame);
			}
			return null;
		}
	}

	private static AnimatedView view() {
		return GameActivityTest.start(0).get().animationView;
	}

	@Test
	public void drawsCatAndDogByTheTimeLeftAndTheFightAtGameOver() {
		AnimatedView view = view();
		RecordingCanvas full = new RecordingCanvas();
		view.draw(full);
		assertEquals(new Rect(0, 100, 100, 200), full.frameOf(view.catSpriteFrames));
		assertEquals(new Rect(200, 100, 300, 200), full.frameOf(view.dogSpriteFrames));
		assertEquals(null, full.frameOf(view.fightSprintFrames));

		// With half of the game time left, the dog's left edge moves from 200 to 125; the cat is
		// not checked at this point.
		view.setPozition(GameClass.GAME_TIME / 2);
		RecordingCanvas half = new RecordingCanvas();
		view.draw(half);
		assertEquals(125, half.frameOf(view.dogSpriteFrames).left);

		// At game over only the fight frames are drawn, in one 200 by 200 rectangle.
		view.setGameState(AnimatedView.GAME_STATE_OVER);
		RecordingCanvas over = new RecordingCanvas();
		view.draw(over);
		assertEquals(null, over.frameOf(view.catSpriteFrames));
		assertEquals(null, over.frameOf(view.dogSpriteFrames));
		assertEquals(new Rect(0, 50, 200, 250), over.frameOf(view.fightSprintFrames));
	}

	@Test
	public void animationThreadRunsWhileTheSurfaceExists() {
		AnimatedView view = view();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		AnimationThread first = view.animationThread;
		// Two create/destroy rounds show that a destroyed surface's thread is followed by a live
		// one the next time the surface is created; the callbacks are called by hand.
		for (int round = 0; round < 2; round++) {
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
			assertTrue(view.animationThread.isAlive());
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
			assertFalse(view.animationThread.isAlive());
		}
		// A different AnimationThread object is in place after the rounds, and a new one is needed
		// because a Java Thread cannot be started again once it has run.
		assertNotSame(first, view.animationThread);
	}

	@Test
	public void downscaleBitmapAveragesTheCoveredPixels() {
		Bitmap src = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
		int[] greys = {0, 90, 180};
		for (int x = 0; x < 3; x++) {
			// All three pixels share alpha 240, so only the grey levels differ in the average.
			src.setPixel(x, 0, Color.argb(240, greys[x], greys[x], greys[x]));
		}
		// Three source pixels go into two, a scale of 1.5. The first target covers pixel 0 and
		// half of pixel 1: (0 + 90/2) / 1.5 = 30. The second covers half of pixel 1 and pixel 2:
		// (90/2 + 180) / 1.5 = 150. The last argument is passed as 0.
		Bitmap dst = AnimatedView.downscaleBitmap(src, 2, 1, 0);
		assertEquals(2, dst.getWidth());
		assertEquals(1, dst.getHeight());
		// Scale 1.5: the middle pixel counts half into each.
		assertEquals(Arrays.asList(Color.argb(240, 30, 30, 30), Color.argb(240, 150, 150, 150)),
				Arrays.asList(dst.getPixel(0, 0), dst.getPixel(1, 0)));
	}
}
