/*
 * A RecyclerView that lets go of its adapter once it leaves the window, so a detached list no
 * longer holds the adapter or its item views.
 */
package com.mivorio.dev716166.app778548;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView
{
	public DetachingRecyclerView(Context context)
	{
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Runs after the superclass detach work, which must come first.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.swapAdapter(null, true); // drops the adapter and recycles the existing views
	}
}
