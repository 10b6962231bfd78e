// Stand-in for the support library's ViewPager, which no registry here serves: the framework's own ViewPager
// does the work, and its page-change listener is inherited.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager
{
	public ViewPager(Context context)
	{
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
