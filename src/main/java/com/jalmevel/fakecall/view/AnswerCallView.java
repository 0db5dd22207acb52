package com.jalmevel.fakecall.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmevel.fakecall.IncomingCallsActivity;
import com.jalmevel.fakecall.tool.CallTouchListener;
import com.gamex.think.R;

/**
 * Children are added as ring, hint animation, then sliding button. The button is therefore drawn
 * last and is offered touches first.
 */
public class AnswerCallView extends ViewGroup {
	// IncomingCallActivity
	private IncomingCallsActivity mIncomingCallsActivity;
	// hint image view and outer ring image view
	private ImageView mRightHintImage = null, mInCallOutering;
	// hint animation drawable
	private AnimationDrawable mRightHintAnimationDrawable = null;
	// height for view
	private int mViewHeight;
	// Sliding button
	private CallTouchButtonView mCallTouchButtonView;
	// width for view
	private int mViewWidth;

	public AnswerCallView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Create in call outering image view
		mInCallOutering = new ImageView(context);
		// Set the image resource for the picture
		mInCallOutering.setImageResource(R.drawable.ic_in_call_outering);
		// Add the new view
		addView(mInCallOutering);

		// create the image view
		mRightHintImage = new ImageView(context);

		// new AnimaionDrawale object
		mRightHintAnimationDrawable = new AnimationDrawable();
		// for loop to create the animation, 5 pictures from 0-4
		for (int i = 0; i < 5; i++) {
			// The five frames must exist as drawables named ic_in_call_right_hint_anim_0 to _4. A
			// missing name gives id 0, and getDrawable(0) throws. At 200 ms per frame, one loop
			// takes 1 second.
			int id = getResources().getIdentifier(
					"ic_in_call_right_hint_anim_" + i, "drawable",
					context.getPackageName());
			mRightHintAnimationDrawable.addFrame(getResources().getDrawable(id),
					200);
		}// End for
		// set One Shot to false
		mRightHintAnimationDrawable.setOneShot(false);
		// set the image view to the animation
		mRightHintImage.setImageDrawable(mRightHintAnimationDrawable);
		// start the animation
		mRightHintAnimationDrawable.start();
		// add the right hint image to this view
		addView(mRightHintImage);

		// Create the sliding button
		mCallTouchButtonView = new CallTouchButtonView(context);
		// Add the new view
		addView(mCallTouchButtonView);

		// set the call touch listener
		mCallTouchButtonView.setmCallTouchListener(new CallTouchListener() {
			@Override
			public void decline() {
				// The slider can fire before setmIncomingCallsActivity is called; in that case the
				// gesture is dropped.
				if (mIncomingCallsActivity != null)
					mIncomingCallsActivity.decline();
			}// End decline			

			@Override
			public void answer() {
				// All three children are hidden before the activity is told, so the slider cannot
				// be dragged again after answering.
				mInCallOutering.setVisibility(View.GONE);
				mRightHintImage.setVisibility(View.GONE);
				mCallTouchButtonView.setVisibility(View.GONE);
				if (mIncomingCallsActivity != null)
					mIncomingCallsActivity.answer();
			}// End answer
		});// End setmCallTouchListener
	}// End constructor

	// Override the onLayout function
	@Override
	protected void onLayout(boolean p_changed, int p_l, int p_t, int p_r,
			int p_b) {
		// Sliding button
		mCallTouchButtonView.layout(0, 0, p_r - p_l, p_b - p_t);

		// image view for answer the call		
		mInCallOutering.layout(mViewWidth * 15 / 480, mViewHeight * 436 / 762,
				mViewWidth * 465 / 480, mViewHeight * 887 / 762);
		// hint image
		mRightHintImage.layout(mViewWidth * 308 / 480, mViewHeight * 650 / 762,
				mViewWidth * 405 / 480, mViewHeight * 675 / 762);
	}// End onLayout

	// Override the measure function
	@Override
	protected void onMeasure(int p_widthMeasureSpec, int p_heightMeasureSpec) {
		// mViewWidth and mViewHeight are only set here, so onLayout depends on a measure pass
		// having run first.
		super.onMeasure(p_widthMeasureSpec, p_heightMeasureSpec);

		// Get view width
		mViewWidth = MeasureSpec.getSize(p_widthMeasureSpec);

		// Get view height
		mViewHeight = MeasureSpec.getSize(p_heightMeasureSpec);

		// Slide button view
		mCallTouchButtonView.measure(p_widthMeasureSpec, p_heightMeasureSpec);

		// For the out ring image view
		mInCallOutering.measure(MeasureSpec.makeMeasureSpec(mViewWidth * 451
				/ 480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
						mViewHeight * 451 / 762, MeasureSpec.EXACTLY));

		// Sizes match the layout rectangles below: 451 = 465 - 15 and 451 = 887 - 436 for the
		// ring, and 97 = 405 - 308 for the hint.
		mRightHintImage.measure(MeasureSpec.makeMeasureSpec(mViewWidth * 97
				/ 480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
						mViewHeight * 24 / 762, MeasureSpec.EXACTLY));
	}// End onMeasure

	// Set the IncomingCallsActivity
	public void setmIncomingCallsActivity(
			IncomingCallsActivity mIncomingCallsActivity) {
		this.mIncomingCallsActivity = mIncomingCallsActivity;
	}	
}
