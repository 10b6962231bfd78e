package com.mivorio.dev716166.app778548;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its launcher would, inside Robolectric, prints what the first screen shows and
 * saves it as a PNG (target/screen.png, or -Dscreen.png=PATH). Not part of the test run: the
 * README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent from the manifest, so this follows whichever screen the app
		// declares.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Class.forName needs the launcher class on the test classpath.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		show(activity, new File(System.getProperty("screen.png", "target/screen.png")));
	}

	/** Prints the screen's title and texts and saves it as a PNG, once its images have loaded. */
	static void show(Activity activity, File png) throws Exception
	{
		View decor = activity.getWindow().getDecorView();
		loadImages(decor);
		System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: " + activity.getTitle());
		printTexts(decor);

		// Needs a laid-out decor: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Parent of the absolute path, so a bare file name still has a directory to create.
		png.getAbsoluteFile().getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(png);
		try
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		finally
		{
			out.close();
		}
		System.out.println("Saved " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	/** Runs the main looper until no image view waits for its image, for five seconds at most. */
	static void loadImages(View view) throws InterruptedException
	{
		// Idles once first, so images already posted land before the first count.
		shadowOf(Looper.getMainLooper()).idle();
		// 250 rounds of 20 ms make the five seconds.
		for (int i = 0; i < 250 && waitingImages(view) > 0; i++)
		{
			// Sleeps so the background decodes can finish; idle() only runs the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Image views still tagged with the path they wait for. */
	private static int waitingImages(View view)
	{
		// A tag left on an ImageView means its image has not been set yet.
		int count = view instanceof ImageView && view.getTag() != null ? 1 : 0;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				count += waitingImages(((ViewGroup) view).getChildAt(i));
		return count;
	}

	private static void printTexts(View view)
	{
		// Hidden subtrees are skipped, so a GONE banner area prints nothing.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
			System.out.println("  [image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x" + ((ImageView) view).getDrawable().getIntrinsicHeight() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
