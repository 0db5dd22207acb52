/*
 * Draws a two-state switch from the bitmaps given to setImageResource and flips it at the end of
 * each touch. Until images are set it measures as a plain View and draws nothing; after that its
 * size is the on image's size. updateSwitchState redraws and setSwitchState doesn't, so the latter
 * suits setup before the first draw. Neither setter calls the listener; only a touch does.
 */
package com.jalmevel.fakecall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn from three images: the on or the off image, with the knob at the matching
 * end. A tap or a slide flips it and tells the listener; the two setters only set the state.
 */
public class IPhoneSlipSwitch extends View {

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	private Bitmap mSwitchOnImage, mSwitchOffImage, mKnobImage;
	private boolean mSwitchOn;
	private OnSwitchListener mOnSwitchListener;

	public IPhoneSlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResource(int switchOn, int switchOff, int knob) {
		mSwitchOnImage = BitmapFactory.decodeResource(getResources(), switchOn);
		mSwitchOffImage = BitmapFactory.decodeResource(getResources(), switchOff);
		mKnobImage = BitmapFactory.decodeResource(getResources(), knob);
		// The view's size comes from the images, so a new layout pass is needed.
		requestLayout();
	}

	public void setSwitchState(boolean switchOn) {
		mSwitchOn = switchOn;
	}

	public void updateSwitchState(boolean switchOn) {
		mSwitchOn = switchOn;
		invalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		mOnSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mSwitchOnImage == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// The off image and knob are drawn unscaled inside this size, so they are expected to
			// fit the on image.
			setMeasuredDimension(mSwitchOnImage.getWidth(), mSwitchOnImage.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mSwitchOnImage == null) {
			return;
		}
		Bitmap background = mSwitchOn ? mSwitchOnImage : mSwitchOffImage;
		canvas.drawBitmap(background, 0, 0, null);
		// Example: background 100 wide, knob 40 wide gives knob left 60 when on and 0 when off;
		// background 40 high, knob 30 high gives knob top 5.
		float knobLeft = mSwitchOn ? background.getWidth() - mKnobImage.getWidth() : 0;
		canvas.drawBitmap(mKnobImage, knobLeft, (background.getHeight() - mKnobImage.getHeight()) / 2f, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The whole gesture is kept; its release, after a tap or a slide, flips the switch.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			updateSwitchState(!mSwitchOn);
			if (mOnSwitchListener != null) {
				mOnSwitchListener.onSwitched(mSwitchOn);
			}
		}
		// Returning true for ACTION_DOWN is what makes Android send the later MOVE and UP events
		// to this view.
		return true;
	}
}
