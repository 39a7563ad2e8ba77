package com.talleno.mathgame;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the AnimatedView on its surface about every FRAME_TIME_MS until setRunning(false) is
 * called or the thread is interrupted.
 */
public class AnimationThread extends Thread {
	private static final long FRAME_TIME_MS = 30;

	private final AnimatedView view;
	private volatile boolean running;

	public AnimationThread(AnimatedView view) {
		this.view = view;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		SurfaceHolder holder = view.getHolder();
		while (running) {
			// lockCanvas returns null while the surface is not ready; nothing is drawn that round.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					synchronized (holder) {
						view.draw(canvas);
					}
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				sleep(FRAME_TIME_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
