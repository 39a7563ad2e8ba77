/*
 * An ImageView that paints its drawable's bitmap scaled to the full view height and centred
 * horizontally, keeping its aspect ratio, so a wide view leaves the sides uncovered and a narrow
 * one crops them. The bitmap is read once when the view is built, and onDraw rebuilds a
 * scale-then-translate matrix from it on every draw.
 */
package com.talleno.mathgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BackgroundView extends ImageView {
	private Paint	paint;
	private Bitmap 	background;
	
	/**
	 * Reused and reset on every draw instead of being allocated again.
	 */
	Matrix m = new Matrix();
	
	public BackgroundView(Context context) {
		super(context);

		paint = new Paint();
		loadBitmap();
	}

	public BackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		loadBitmap();
	}

	public void loadBitmap() {
		// The view's drawable, if any, must be a BitmapDrawable; its bitmap is read once, here.
		BitmapDrawable drawable = (BitmapDrawable) this.getDrawable();
		if (drawable != null) background = drawable.getBitmap();
		paint.setAntiAlias(true);
	    paint.setDither(true);
	    paint.setFilterBitmap(true);
	}

	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (background == null) return;
		// For a 1080×1920 canvas and a 1000×1000 bitmap, the scale is 1.92, the scaled width is
		// 1920, and the offset is (1080-1920)/2 = -420, cropping 420 px from each side.
		float m_scale = ((float) canvas.getHeight())/background.getHeight();
		float translate_to_center = (canvas.getWidth() - background.getWidth()*m_scale)/2;
		
		m.reset();
		m.setScale(m_scale, m_scale);
		m.postTranslate(translate_to_center, 0);
		if (background != null && paint != null) {
			// Fills the whole canvas with the paint's default opaque black, covering what
			// super.onDraw drew and filling any uncovered sides.
			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
			canvas.drawBitmap(background, m, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
