// Stand-in for the support library's RecyclerView, which no registry here serves: the framework's own
// copy does the work, and its nested types (Adapter, ViewHolder, LayoutManager, ItemDecoration) are inherited.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView
{
	public RecyclerView(Context context)
	{
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
