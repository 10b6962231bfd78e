// Stand-in for the support library's FragmentManager, which no registry here serves: wraps the framework's own.
package android.support.v4.app;

public class FragmentManager
{
	final android.app.FragmentManager manager;

	public FragmentManager(android.app.FragmentManager manager)
	{
		this.manager = manager;
	}
}
