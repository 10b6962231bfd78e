// Stand-in for the support library's LinearLayoutManager, which no registry here serves: the framework's own copy does the work.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager
{
	/**
	 * Only this constructor is offered here; the support class also has ones taking orientation
	 * and reverse layout.
	 */
	public LinearLayoutManager(Context context)
	{
		super(context);
	}
}
