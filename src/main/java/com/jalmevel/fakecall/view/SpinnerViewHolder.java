package com.jalmevel.fakecall.view;

import android.widget.TextView;

/**
 * Plain field holder; textView stays null until a caller assigns it.
 */
public class SpinnerViewHolder 
{		
	public TextView textView;
	
	public SpinnerViewHolder()
	{
	}//End SpinnerViewHolder constructor
}//End class
