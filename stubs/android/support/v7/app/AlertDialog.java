// Stand-in for the support library's AlertDialog, which no registry here serves: its Builder hands on to the
// framework's, under the names the app calls.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog
{
	public static class Builder extends android.app.AlertDialog.Builder
	{
		public Builder(Context context)
		{
			super(context);
		}

		/** Sets the message. */
		public Builder b(CharSequence message)
		{
			setMessage(message);
			return this;
		}

		/** Sets the positive button. */
		public Builder a(DialogInterface.OnClickListener listener)
		{
			setPositiveButton(android.R.string.ok, listener);
			return this;
		}

		/** Sets the negative button. */
		public Builder b(DialogInterface.OnClickListener listener)
		{
			setNegativeButton(android.R.string.cancel, listener);
			return this;
		}

		/** Creates the dialog. */
		public android.app.AlertDialog a()
		{
			return create();
		}
	}
}
