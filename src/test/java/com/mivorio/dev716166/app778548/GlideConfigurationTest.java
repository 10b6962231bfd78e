/*
 * Checks that a bitmap Glide decodes for the app comes out in ARGB_8888, which Glide 3 does not
 * give by default, as it prefers RGB_565. A request manager is built by hand for the application
 * context. One bundled photo is then loaded through its android_asset file URI into a 64 by 48
 * target. The main looper is pumped until the result arrives.
 */
package com.mivorio.dev716166.app778548;

import static com.mivorio.dev716166.app778548.GalleryIndexTest.PHOTOS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Set;

/** The app's Glide module, which the manifest declares. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideConfigurationTest
{
	@Test
	public void appsGlideDecodesInArgb8888() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// A one-slot array, because the anonymous target can only write through a final local.
		final Bitmap[] decoded = new Bitmap[1];
		// A request manager for the application, as Glide.with(Context) makes one; that call can't be
		// compiled here, since its overloads name support classes that no registry serves.
		RequestManager glide = new RequestManager(context, new Lifecycle()
		{
			@Override
			public void addListener(LifecycleListener listener)
			{
			}
		}, new RequestManagerTreeNode()
		{
			@Override
			public Set<RequestManager> getDescendants()
			{
				return Collections.emptySet();
			}
		});
		glide.load(Uri.parse("file:///android_asset/" + PHOTOS + "photo_2.jpg")).asBitmap()
				.into(new SimpleTarget<Bitmap>(64, 48)
				{
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation)
					{
						decoded[0] = resource;
					}
				});
		// Glide decodes off the main thread and delivers the result through the main looper. The
		// loop therefore sleeps and idles up to 250 times of 20 ms, about five seconds, until the
		// target is filled.
		for (int i = 0; i < 250 && decoded[0] == null; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(decoded[0]);
		assertEquals(Bitmap.Config.ARGB_8888, decoded[0].getConfig());
	}
}
