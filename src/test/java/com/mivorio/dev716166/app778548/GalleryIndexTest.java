/*
 * Drives the photo index activity under Robolectric on a 360 x 640 dp screen, starting each test
 * from a freshly built activity whose grid has had AppStart.loadImages run on it. The tests check
 * the grid's column count and thumbnails, and the guard that keeps a stale image load from
 * overwriting a recycled view. They also check the tap that starts the viewer and the share and
 * wallpaper items of the long-press menu. The wallpaper test walks the storage permission through
 * refusal, rationale and grant. The helpers wallpaperCopy and contextItem are reused by the viewer
 * tests.
 */
package com.mivorio.dev716166.app778548;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

/** The photo index: its grid, the tap into the viewer, and share and wallpaper from its long-press menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GalleryIndexTest
{
	/**
	 * Folder of the bundled photos under assets, with a trailing slash so file names can be
	 * appended; the other tests build asset paths, provider URIs and Glide URIs from it.
	 */
	static final String PHOTOS = "Gallery144090/gallery_778548_716166_144090/";
	/**
	 * The one permission the wallpaper flow requests; it is compared as an array with what the
	 * activity asked for, and passed back into onRequestPermissionsResult.
	 */
	static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private Gallery144090 gallery;
	private RecyclerView grid;

	@Before
	public void openIndex() throws Exception
	{
		// setup runs create, start and resume and makes the activity visible, which gives the grid
		// children to count below.
		gallery = Robolectric.buildActivity(Gallery144090.class).setup().get();
		grid = (RecyclerView) gallery.findViewById(R.id.recycler);
		AppStart.loadImages(grid);
	}

	@Test
	public void gridShowsEveryThumbnailInColumnsThatFollowTheScreen() throws Exception
	{
		// At 360 dp wide and Robolectric's default mdpi density, three columns make each thumbnail
		// 360 / 3 = 120 px, the width checked in the loop.
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// Each of the four photos gets a child: two rows of 120 px fit well within 640 dp, so none
		// is left unbound.
		assertEquals(4, grid.getChildCount());
		for (int i = 0; i < 4; i++)
		{
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			assertEquals(120, thumbnail.getLayoutParams().width);
			assertNotNull(thumbnail.getDrawable());
		}
		// The loaded thumbnail is served from the cache from now on.
		assertNotNull(BitmapCache.getInstance(gallery).loadBitmap(PHOTOS + "thumb_1.jpg", null));

		// Landscape: a third of the shorter side gives 5.33 columns, so 6 of 106 px.
		RuntimeEnvironment.setQualifiers("w640dp-h360dp");
		// A new activity is built so that its grid is set up under the landscape qualifiers.
		Gallery144090 landscape = Robolectric.buildActivity(Gallery144090.class).setup().get();
		RecyclerView landscapeGrid = (RecyclerView) landscape.findViewById(R.id.recycler);
		assertEquals(6, ((GridLayoutManager) landscapeGrid.getLayoutManager()).getSpanCount());
	}

	@Test
	public void recycledViewThatMovedOnKeepsItsNewImage()
	{
		ImageView view = new ImageView(gallery);
		ImageLoadTask stale = new ImageLoadTask(view, PHOTOS + "thumb_1.jpg");
		ImageLoadTask current = new ImageLoadTask(view, PHOTOS + "thumb_2.jpg");
		// The tag names the path the view now wants: the view was reused for thumb_2 before either
		// load finished.
		view.setTag(PHOTOS + "thumb_2.jpg");

		// The background and result steps are called directly on the test thread, so their order
		// is fixed: the current load finishes first, then the stale one.
		BitmapDrawable second = current.doInBackground();
		current.onPostExecute(second);
		stale.onPostExecute(stale.doInBackground());

		assertSame(second, view.getDrawable());
		// The finished current load clears the tag. The stale load then finds a tag that no longer
		// names its path (here null), so its drawable is not applied and the second one stays.
		assertNull(view.getTag());
	}

	@Test
	public void tapOpensTheViewerAtThatPhoto()
	{
		// Child 2 is the third photo; the viewer is expected to receive this zero-based position
		// as index_position.
		grid.getChildAt(2).performClick();

		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery144090_Content.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressShareSendsTheProviderUriOfThatPhoto()
	{
		// Group 3 is the share item of the long-press menu. Child 1 maps to photo_2.jpg, so file
		// names count from 1 while grid positions count from 0.
		gallery.onContextItemSelected(contextItem(grid.getChildAt(1), 3));

		// The started activity is a chooser, which carries the actual send intent in EXTRA_INTENT.
		Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("content://com.mivorio.dev716166.app778548.provider.FileAssetProvider/" + PHOTOS + "photo_2.jpg"),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperAsksForStorageThenCopiesThePhotoAndOffersSetAs()
	{
		ShadowActivity screen = shadowOf(gallery);
		// Group 1 is the wallpaper item; the same MenuItem is reused for every attempt below.
		MenuItem wallpaper = contextItem(grid.getChildAt(1), 1);

		// Refused: the permission is requested, and a refusal does nothing.
		gallery.onContextItemSelected(wallpaper);
		// 2 is the request code the activity uses for storage; the answer is routed back by
		// calling onRequestPermissionsResult with the same code.
		assertEquals(2, screen.getLastRequestedPermission().requestCode);
		assertTrue(Arrays.equals(STORAGE, screen.getLastRequestedPermission().requestedPermissions));
		// Cleared so that the null check below sees only what the refusal started.
		screen.clearNextStartedActivities();
		gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
		assertNull(screen.getNextStartedActivity());

		// A rationale is due: the dialog explains, and its positive button asks again.
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		gallery.onContextItemSelected(wallpaper);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog button's click reaches its listener through a message on the main looper, so
		// the looper is idled before the repeated request is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, screen.getLastRequestedPermission().requestCode);
		// Cleared again so that the chooser read after the grant is the first started activity in
		// the queue.
		screen.clearNextStartedActivities();

		// Granted: the photo is copied to Pictures, added to MediaStore and handed to "set as".
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
		// With no copy made yet, the first one is named wallpaper.jpg.
		File copy = wallpaperCopy("wallpaper.jpg");
		assertTrue(copy.exists());
		Intent chooser = screen.getNextStartedActivity();
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The first insert into MediaStore records the copy's absolute path in its _data column.
		assertEquals(copy.getAbsolutePath(), shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

		// Granted already, with the copy's row in MediaStore: the next copy gets the next free name
		// and the row found by its path is used.
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList("_id"));
		row.setResults(new Object[][]{{42}});
		// The shadow resolver answers queries on the images table with this one-row cursor. The
		// lookup by path therefore finds id 42, and the attach intent's data becomes that row's
		// URI.
		shadowOf(gallery.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		gallery.onContextItemSelected(wallpaper);
		// wallpaper.jpg already exists from the grant above, so the next copy is wallpaper1.jpg.
		assertTrue(wallpaperCopy("wallpaper1.jpg").exists());
		attach = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), attach.getData());
	}

	/** A copy in the app's one wallpaper folder under Pictures. */
	static File wallpaperCopy(String name)
	{
		// Expects exactly one folder under public Pictures, the one every copy goes into; the
		// returned file may not exist, so callers check exists().
		File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, folders.length);
		return new File(folders[0], name);
	}

	/** Builds the long-press menu of a view and returns its item of the given group. */
	static MenuItem contextItem(View view, int groupId)
	{
		// A fresh menu is built for each call. createContextMenu has the view, its listener and
		// its parents fill it, as a long press would.
		ContextMenu menu = new ContextMenuBuilder(view.getContext());
		view.createContextMenu(menu);
		// Items are matched by group id, not item id, and the first one in menu order wins; with
		// no match, the test fails with the group named.
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getGroupId() == groupId)
				return menu.getItem(i);
		throw new AssertionError("no item of group " + groupId);
	}
}
