/*
 * A LinearLayout that draws once to record the maximum bitmap size of a hardware-accelerated
 * canvas, from Ice Cream Sandwich on, into the shared TextureLimits fields, then switches drawing
 * off. Both constructors enable drawing so that onDraw is called.
 */
package com.mivorio.dev716166.app778548;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setWillNotDraw(false);
	}

	// Updates cached max texture sizes, then stops drawing
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (canvas.isHardwareAccelerated()) {
				TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
				TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
			}
		}
		// Later passes skip onDraw, so the limits are captured once per view; a software canvas
		// leaves the cached values unchanged.
		this.setWillNotDraw(true);
	}
}
