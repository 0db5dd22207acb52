package com.jalmevel.fakecall.tool;

// The call listener ( answer || decline)
public interface CallTouchListener
{
	// the method that will be called when user choose answer the call	
	public void answer();
	// the method that will be called when user choose decline the call	
	public void decline();
}
