// Stand-in for the support library's ActionBar, which no registry here serves: hands on to the framework's action bar.
package android.support.v7.app;

public class ActionBar
{
	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}

	public void hide()
	{
		actionBar.hide();
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp)
	{
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}
}
