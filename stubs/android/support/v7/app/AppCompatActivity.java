// Stand-in for the support library's AppCompatActivity, which no registry here serves: the framework's Activity
// does the work, and its action bar and fragment manager are handed out under the names the app calls.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity
{
	public ActionBar getSupportActionBar()
	{
		android.app.ActionBar actionBar = getActionBar();
		// A new wrapper on each call, unlike AppCompat's single instance.
		return actionBar != null ? new ActionBar(actionBar) : null;
	}

	public FragmentManager getSupportFragmentManager()
	{
		return new FragmentManager(getFragmentManager());
	}
}
