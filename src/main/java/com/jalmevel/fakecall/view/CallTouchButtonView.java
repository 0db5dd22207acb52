package com.jalmevel.fakecall.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.jalmevel.fakecall.tool.CallTouchListener;
import com.gamex.think.R;

/**
 * Dragging scrolls this whole view, so the handle's offset is -getScrollX(): a drag to the right
 * makes scrollX negative. With a 480 px canvas, mMaxMoveSpace is 199 and each threshold is 99.5
 * px. The handle is 134 px square with its left edge at 172.
 */
public class CallTouchButtonView extends ViewGroup
{
	// CallTouchListener for the view
	private CallTouchListener mCallTouchListener;
	// the Income Call button image view
	private ImageView mImageView;
	// flag for the screen moving
	private boolean bOnMove;
	// scroller for the sliding button
	private Scroller mScroller;
	// get the start x when screen being touched
	private float mStartX;
	// preset spaceTop and spaceLeft for the view
	private int mSpaceTop, mSpaceLeft;
	// canvas for the slide button
	private int mViewHeight, mViewWidth, mCanvasWidth, mCanvasHeight;
	// for checking if should answer or decline
	private int mMaxMoveSpace;
	
	public CallTouchButtonView(Context p_context)
	{
		super(p_context);
		
		// set the scroller
		mScroller = new Scroller(p_context);
		// create the income call button image view
		mImageView = new ImageView(p_context);
		// set the image view picture
		mImageView.setImageResource(R.drawable.ic_in_call_touch_handle_normal);
		// add the image to this view
		addView(mImageView);	
	}// End constructor
	
	@Override
	public boolean onTouchEvent(MotionEvent p_event)
	{
		switch (p_event.getAction())
		{
			// If user tap on the screen
			case MotionEvent.ACTION_DOWN:
			{
				// Create rect for checking the button's touchable hitbox
				Rect rect = new Rect();
				// get the hit rect for the button
				mImageView.getHitRect(rect);
				// get the tap x value
				mStartX = p_event.getX();	

				// if tap inside the rect
				if (rect.contains((int) p_event.getX(), (int) p_event.getY()))
				{
					// set the flag to true
					bOnMove = true;
					// change the picture to pressed image
					mImageView.setImageResource(R.drawable.ic_in_call_touch_handle_pressed);
				}// End if
				break;
			}// End case
			// if user touch move
			case MotionEvent.ACTION_MOVE:
			{
				if (bOnMove)
				{
					// if slided more than the answer position
					// set the picture for answer
					if (-getScrollX() >= mMaxMoveSpace * 0.5)
					{						
						mImageView.setImageResource(R.drawable.ic_in_call_touch_handle_answer);
					}// End if
					// if slided more than the decline position
					// set the picture for decline
					else if (-getScrollX() <= mMaxMoveSpace * -0.5)
					{						
						mImageView.setImageResource(R.drawable.ic_in_call_touch_handle_decline);
					}// End if
					// back between the thresholds, show the pressed picture again
					else
					{
						mImageView.setImageResource(R.drawable.ic_in_call_touch_handle_pressed);
					}// End else
					
					// follow the finger
					mScroller.startScroll(getScrollX(), getScrollY(),
							(int)(mStartX - getScrollX()- p_event.getX()), 0);
					// re-draw the screen
					invalidate();
				}// End if
				break;
			}// End case
			// when finger moving off
			case MotionEvent.ACTION_UP:				
				if (bOnMove)
				{
					// if slided more than the answer position
					if (-getScrollX() >= mMaxMoveSpace * 0.5)
					{
						if(mCallTouchListener!=null)
							mCallTouchListener.answer();
					}// End if
					// if slided more than the decline position
					else if (-getScrollX() <= mMaxMoveSpace * -0.5)
					{
						if(mCallTouchListener!=null)
							mCallTouchListener.decline();
					}// End if					
					else
					{
						mImageView.setImageResource(R.drawable.ic_in_call_touch_handle_normal);
						mScroller.startScroll(getScrollX(), getScrollY(),
								-getScrollX(), 0);
						invalidate();
					}// End else
				}// End if
				// Cleared on every release, so a new drag needs a fresh ACTION_DOWN on the handle.
				bOnMove = false;
				break;
		}// End switch
		
		// re-draw the screen
		postInvalidate();
		// Returning true for every event, including a tap outside the handle, keeps MOVE and UP
		// events coming to this view.
		return true;
	}// End onTouchEvent
	
	// Override the onLayout function, to put every child view on its position
	@Override
	protected void onLayout(boolean p_changed, int p_l, int p_t, int p_r,
			int p_b)
	{
		// Child bounds come from values computed in onMeasure, and are only recomputed when this
		// view's own bounds change.
		if (p_changed)
		{
			// layout the incoming button
			mImageView.layout(mSpaceLeft, mSpaceTop, mSpaceLeft + mViewWidth,
					mSpaceTop + mViewHeight);			
		}// End if		
	}// End onLayout
	
	// Override the onMeasure function, to measure the view and its child
	@Override
	protected void onMeasure(int p_widthMeasureSpec, int p_heightMeasureSpec)
	{
		// get the view width
		mCanvasWidth = MeasureSpec.getSize(p_widthMeasureSpec);
		// get the view height
		mCanvasHeight = MeasureSpec.getSize(p_heightMeasureSpec);

		// set the space top (0.78 is the percentage from the image down to the
		// button)
		mSpaceTop = (int) (mCanvasHeight * 0.78);
		// left as well
		mSpaceLeft = (int) (mCanvasWidth * 0.360);

		// Set the view's height and width
		mViewHeight = mViewWidth = (int) (mCanvasWidth * 0.281);

		//smallest scroll space for answer (( decline if - ))
		mMaxMoveSpace = (int) (mCanvasWidth * 0.41666);

		// super.onMeasure sets this view's own measured size; the image view is then forced to an
		// exact square.
		super.onMeasure(p_widthMeasureSpec, p_heightMeasureSpec);

		// measure the image view
		mImageView.measure(
				MeasureSpec.makeMeasureSpec(mViewWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(mViewHeight, MeasureSpec.EXACTLY));		
	}// End onMeasure	
	
	// Override the computeScroll
	@Override
	public void computeScroll()
	{
		// if still scroll ing
		if (mScroller.computeScrollOffset())
		{
			// get the current scroll X and Y
			int nCurrentX = mScroller.getCurrX();
			// computeScroll is called while drawing. Each postInvalidate schedules another frame
			// until the Scroller reports it is finished.
			int nCurrentY = mScroller.getCurrY();
			// scroll to the current X and Y
			scrollTo(nCurrentX, nCurrentY);
			// re draw the screen
			postInvalidate();
		}// End if
	}// End computeScroll		
	
	// Get the call touch listener
	public CallTouchListener getmCallTouchListener()
	{
		return mCallTouchListener;
	}// End getmCallTouchListener

	// set the call touch listener
	public void setmCallTouchListener(CallTouchListener p_callTouchListener)
	{
		mCallTouchListener = p_callTouchListener;
	}// End setmCallTouchListener	
}// End class
