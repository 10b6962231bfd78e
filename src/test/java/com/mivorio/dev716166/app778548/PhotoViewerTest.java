/*
 * Exercises the photo viewer activity under Robolectric with native graphics. Each test opens the
 * viewer at a position given by the index_position extra and reads the pages' fragment views from
 * its pager adapter. The tests cover the title and caption per page, paging and the up button, and
 * the captions toggle with its animation and its state across recreation. They also cover sharing
 * the current photo from both menus and setting a wallpaper when no other app can take it. Last
 * come the texture limits, recorded on the first hardware draw, that then cap the size of decoded
 * images.
 */
package com.mivorio.dev716166.app778548;

import static com.mivorio.dev716166.app778548.GalleryIndexTest.PHOTOS;
import static com.mivorio.dev716166.app778548.GalleryIndexTest.STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The viewer: pages, captions, share and wallpaper from its menus, and the texture limits it reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest
{
	private static ActivityController<Gallery144090_Content> open(int index)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery144090_Content.class).putExtra("index_position", index);
		// setup runs create, start and resume, so the pager and its first pages exist when the
		// test reads them.
		return Robolectric.buildActivity(Gallery144090_Content.class, intent).setup();
	}

	private static View page(Gallery144090_Content viewer, int position)
	{
		// instantiateItem is expected to return the fragment already held for the position, so the
		// view is the page the pager shows, not a new one.
		return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position)).getView();
	}

	private static String text(View page, int id)
	{
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void opensAtThePhotoWithTitleAndCaptionSwipesAndGoesUp() throws Exception
	{
		Gallery144090_Content viewer = open(2).get();
		assertEquals(2, viewer.pager.getCurrentItem());
		View page = page(viewer, 2);
		AppStart.loadImages(page);
		assertEquals("Blue triangle", text(page, R.id.title));
		assertEquals("A blue triangle on a pale ground.", text(page, R.id.caption));
		assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());

		viewer.pager.setCurrentItem(3);
		// The page change is idled on the main looper before the current item and the next page's
		// title are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, viewer.pager.getCurrentItem());
		assertEquals("Orange diamond", text(page(viewer, 3), R.id.title));
		// Scrolling on the last page names a page past the end, which is passed over.
		viewer.onPageScrolled(3, 0.5f, 0);

		// android.R.id.home is the action bar's up button, which is expected to finish the viewer.
		assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void captionsToggleAnimatesTheCurrentPageAndSurvivesRecreation()
	{
		ActivityController<Gallery144090_Content> controller = open(1);
		Gallery144090_Content viewer = controller.get();
		View current = page(viewer, 1).findViewById(R.id.caption_panel);
		View next = page(viewer, 2).findViewById(R.id.caption_panel);

		shadowOf(viewer).clickMenuItem(R.id.captions);
		// Toggling hides the caption panels of the current page and of its neighbour at once; only
		// the current one is then animated.
		assertEquals(View.INVISIBLE, current.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());
		// The current page fades out; the queued start runs before the fade is drawn to its end.
		boolean faded = false;
		// Tasks run one at a time so the panel is checked right after each; the loop also stops
		// once the looper has nothing left to run.
		while (!faded && !shadowOf(Looper.getMainLooper()).isIdle())
		{
			shadowOf(Looper.getMainLooper()).runOneTask();
			faded = current.getAnimation() != null;
		}
		assertTrue(faded);
		assertNull(next.getAnimation());

		// recreate rebuilds the activity from its saved state. The panel stays invisible, so the
		// toggle carries over, and pressing it again shows the captions.
		viewer = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
	}

	@Test
	public void shareFromOptionsAndLongPressSendsTheCurrentPhoto()
	{
		Gallery144090_Content viewer = open(3).get();
		// Position 3 is the fourth photo, photo_4.jpg, served through the asset provider's URI.
		Uri expected = Uri.parse("content://com.mivorio.dev716166.app778548.provider.FileAssetProvider/" + PHOTOS + "photo_4.jpg");

		shadowOf(viewer).clickMenuItem(R.id.share);
		Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Group 3 of the photo view's long-press menu is share, so both paths must send the same
		// URI.
		viewer.onContextItemSelected(GalleryIndexTest.contextItem(page(viewer, 3).findViewById(R.id.photo), 3));
		send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperWithNoAppToSetItComesStraightFromTheAsset()
	{
		// Storage is granted up front, so the menu item copies the photo at once without a prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// With checkActivities on, starting an intent that no activity resolves throws
		// ActivityNotFoundException. There is then no set-as app to hand the copy to, and the
		// WallpaperManager is expected to get the bitmap directly.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Gallery144090_Content viewer = open(0).get();

		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		assertTrue(GalleryIndexTest.wallpaperCopy("wallpaper.jpg").exists());
		// The shadow WallpaperManager keeps the bitmap set for FLAG_SYSTEM, so a non-null value
		// shows that the viewer set it.
		assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// The success toast waits for the system to report the change.
		assertNull(ShadowToast.getTextOfLatestToast());
		viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// The broadcast is delivered on the main looper, hence the idle before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

		// From the long-press menu, a second copy gets the next free name.
		viewer.onContextItemSelected(GalleryIndexTest.contextItem(page(viewer, 0).findViewById(R.id.photo), 1));
		assertTrue(GalleryIndexTest.wallpaperCopy("wallpaper1.jpg").exists());
	}

	@Test
	public void firstHardwareDrawRecordsTheTextureLimitsThatCapDecodedImages()
	{
		// The pager's parent is the layout that reads the texture limits when it draws.
		MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) open(0).get().pager.getParent();
		Canvas software = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		Canvas hardware = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
		{
			@Override
			public boolean isHardwareAccelerated()
			{
				return true;
			}

			@Override
			public int getMaximumBitmapWidth()
			{
				return 320;
			}

			@Override
			public int getMaximumBitmapHeight()
			{
				return 4096;
			}
		};
		try
		{
			// A software canvas is not hardware accelerated, so the width keeps its 2048 default.
			layout.onDraw(software);
			assertEquals(2048, TextureLimits.maxBitmapWidth);
			// The hardware canvas reports 320 by 4096. Once these are recorded, the layout is set
			// not to draw, so it records them only once.
			layout.onDraw(hardware);
			assertEquals(320, TextureLimits.maxBitmapWidth);
			assertEquals(4096, TextureLimits.maxBitmapHeight);
			assertTrue(layout.willNotDraw());

			// The 640 x 480 photo is decoded at half size to fit 320 px.
			ImageLoadTask task = new ImageLoadTask(new ImageView(layout.getContext()), PHOTOS + "photo_1.jpg");
			BitmapDrawable photo = task.doInBackground();
			assertEquals(320, photo.getBitmap().getWidth());
			// Halving keeps the 4:3 shape, 480 / 2 = 240, well under the 4096 height cap.
			assertEquals(240, photo.getBitmap().getHeight());
		}
		finally
		{
			// The limits are static fields, so they are put back to 2048 even when an assertion
			// fails, leaving later tests with that width.
			TextureLimits.maxBitmapWidth = 2048;
			TextureLimits.maxBitmapHeight = 2048;
		}
	}
}
