/*
 * Shows a swipeable photo gallery whose files, titles and captions come from parallel string-array
 * resources, with each page built as a fragment from an asset path. The pager adapter keeps weak
 * references to live fragments, so the captions toggle can reach every loaded page, while
 * page-change callbacks push the current caption visibility to the pages in view. Caption
 * visibility survives activity recreation through the saved-state bundle. Setting a wallpaper
 * first passes a storage-permission check. It then either streams the asset straight to
 * WallpaperManager, or copies it into a public Pictures folder, indexes it in the media store and
 * offers an attach-data chooser; a registered broadcast receiver confirms success. Sharing sends a
 * content URI built from the same asset path.
 */
package com.mivorio.dev716166.app778548;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery144090_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Static, so one helper is shared by every instance of this activity; isHelperEnabled queries
	 * it with the key "none".
	 */
	private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

	@Override
	protected final boolean isDetailActivity() { return true; }

	@Override
	protected final boolean isHelperEnabled() {
		return activityHelper.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final int getThemeStyle() {
		int style = super.getThemeStyle();
		// Maps both unpinned detail styles to their pinned counterparts, so this screen never uses
		// an unpinned variant; any other style passes through unchanged.
		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (style == R.style.DetailOverrides_UnpinnedNoImage)
			style = R.style.DetailOverrides_PinnedNoImage;
		return style;
	}

	@Override
	public final String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }

	@Override
	protected final String getActivityType() { return "Photo"; }

	@Override
	protected final String getActivityTitle() { return getString(R.string.Gallery144090_activity_title); }

	/**
	 * Request code handed to requestPermissions from the rationale dialog;
	 * checkStoragePermissionThenSet sets it to 2, the value onRequestPermissionsResult matches.
	 */
	private int permissionRequestCode;

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int pendingIndex = -1;

	private boolean restorePosition = true;
	/**
	 * Wallpaper actions are offered only when the feature flag does not disable them; both menus
	 * and setAsWallpaper check this.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	/**
	 * Set just before a wallpaper stream is written and cleared on failure or when the receiver
	 * reports the change, so only changes started here produce the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Overwritten in onCreate from saved state or from captionsEnabled.
	 */
	private boolean captionsVisible = captionsEnabled;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

	private BitmapCache bitmapCache = null;

	/**
	 * Creates one fragment per entry of the files array; the titles and captions arrays are read
	 * at the same index, so they need at least as many entries as files.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		public PhotoPagerAdapter(FragmentManager pFragmentManager) { super(pFragmentManager); }

		@Override
		public final Fragment getItem(int position) 
		{
			PhotoViewerFragment result = null; 
			Resources r = getResources();
			if (r != null) {
				String[] files = r.getStringArray(R.array.Gallery144090_photo_files);
				String[] titles = r.getStringArray(R.array.Gallery144090_photo_titles);
				String[] captions = r.getStringArray(R.array.Gallery144090_photo_captions);
				if (files != null 
					&&	titles != null 
					&& captions != null) {
					String title = titles[position];
					String caption = captions[position];
					// The fragment gets the asset path under the fixed gallery folder, the current
					// caption visibility so newly built pages match the toggle, and the shared
					// bitmap cache.
					result = PhotoViewerFragment.newInstance("Gallery144090/gallery_778548_716166_144090/" + files[position], title, caption, captionsVisible, bitmapCache);
				}				
			}
			return result;
		}

		@Override
		public final int getCount()
		{
			// Page count is the length of the files array, re-read from resources on each call.
			return getResources().getStringArray(R.array.Gallery144090_photo_files).length;
		}

		/**
		 * Maps a position to the fragment last instantiated there; weak references let the
		 * fragment manager release pages, so a lookup can yield null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// The superclass returns the fragment already attached at this position, or creates
			// one through getItem.
			PhotoViewerFragment fragment = (PhotoViewerFragment)super.instantiateItem(container, position);

			if (fragment != null)
			{
				WeakReference<Fragment> ref = fragmentRefs.get(position);

				// Clears any older reference at this position before replacing it.
				if (ref != null)
					ref.clear();

				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return fragment;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);

			// The map entry stays but its referent is cleared, so the captions loop sees null and
			// skips this position.
			WeakReference<Fragment> ref = fragmentRefs.get(position);

			if (ref != null)
				ref.clear();
		}
	}

	private final class WallpaperChangedReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes not started from this activity are ignored.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * The range check keeps out the index past the last page that onPageScrolled can pass;
	 * instantiateItem returns the existing fragment or builds one.
	 */
	private void updatePhotoFragment(int position, boolean captionsVisible, boolean animate) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment f = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
			if (f != null)
				f.showCaptions(captionsVisible, animate);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe, position is the left page and position + 1 the page sliding in, so both
		// show the current caption state; swiping from page 3 to 4 updates pages 3 and 4.
		updatePhotoFragment(position, captionsVisible, false);
		updatePhotoFragment(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		// Resets the pager's activeView on each page change before refreshing the selected page.
		pager.activeView = null;

		updatePhotoFragment(position, captionsVisible, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		initActivity();

		// A saved "CaptionState" takes precedence over the default; if the bundle lacks the key,
		// captions are shown.
		if (savedInstanceState != null)
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		else
			captionsVisible = captionsEnabled;

		// The cache is fetched before the adapter is attached, so every fragment built by getItem
		// receives it.
		bitmapCache = BitmapCache.getInstance(this);

		// Register receiver for wallpaper changed broadcasts
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager)findViewById(R.id.pager);
		// A 16 dp gap between pages converted to pixels for the screen density, e.g. 32 px at
		// density 2.0.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (restorePosition) {
			Bundle b = this.getIntent().getExtras();
			// The start page comes from the "index_position" extra; with no extras or no key the
			// value is -1 and the pager stays on page 0. Passing false jumps without a scroll
			// animation.
			int startIndex = b != null ? b.getInt("index_position", -1) : -1;
			if (startIndex != -1)
				pager.setCurrentItem(startIndex, false);
		}

		AdHelper.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	protected void onStart() { super.onStart(); }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Caption state is set before the superclass restores the remaining saved state.
		if (savedInstanceState != null)
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onBackPressed() { 
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState != null)
			outState.putBoolean("CaptionState", captionsVisible);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() { 
		super.onPause();
	}

	@Override
	protected void onStop() { 
		super.onStop();
	}

	@Override
	public void onDestroy() {        
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Context-menu items are told apart by group id: 1 for wallpaper and 3 for share, the ids
		// onContextItemSelected switches on.
		if (wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		{
			if (menu != null) {
				// Inflated items for disabled features are removed; the share item is not inflated
				// but added in code below.
				if (!captionsEnabled)
					menu.removeItem(R.id.captions);
				if (!wallpaperEnabled)
					menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			// Added with the share id so onOptionsItemSelected handles it, and always shown in the
			// action bar with a share icon.
			MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result = true;
		switch (item.getItemId())
		{
		case R.id.set_as_wallpaper:
			checkStoragePermissionThenSet();
			break;
		case R.id.captions:
			// The current page is updated with animate set to true and handled first. The loop
			// below then updates the other live fragments without animating.
			captionsVisible = !captionsVisible;

			int currentIndex = pager.getCurrentItem();

			//Update the current fragment, then the other loaded ones
			updatePhotoFragment(currentIndex, captionsVisible, true);
			// Every other live fragment gets the new state without animation; cleared references
			// and the current page are skipped.
			for (int i = 0; i < pagerAdapter.getCount(); ++i) {
				WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
				PhotoViewerFragment fragment = (PhotoViewerFragment)((ref != null) ? ref.get() : null);
				if (i == currentIndex || fragment == null) continue;
				fragment.showCaptions(captionsVisible, false);
			}
			break;
		case R.id.share:
			startActivity(createShareIntent(pager.getCurrentItem()));
			break;
		default: result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Returns a chooser wrapping an ACTION_SEND for the page's image, or null when sharing is off
	 * or the position has no path. The stream URI is the app's FileAssetProvider authority
	 * followed by the asset path.
	 */
	private Intent createShareIntent(int i) {
		Intent intent = null;
		if (shareEnabled) {
			if (shareEnabled) {
				intent = new Intent(Intent.ACTION_SEND);

				// Set the MIME type
				intent.setType("image/jpeg");

				// Add the URI to the Intent.
				String filePath = getPhotoPath(i);
				if (filePath != "")
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.mivorio.dev716166.app778548" + ".provider.FileAssetProvider/" + filePath));
				else
					intent = null;
			}
			if (intent != null)
				intent = Intent.createChooser(intent, getString(R.string.share_using));										
		}
		return intent;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {        
		boolean result = true;
		int i = pager.getCurrentItem();
		// Only acts while the pager has a current page; group 2 items are consumed without any
		// action.
		if (i != -1) {
			switch (item.getGroupId()) {
				case 3:
					if (shareEnabled) {
						Intent intent = createShareIntent(i);
						if (intent != null)
							startActivity(intent);
					}
					break;
				case 2:
					break;
				case 1:
					if (wallpaperEnabled)
						checkStoragePermissionThenSet();
					break;
				default: result = super.onContextItemSelected(item); break;
			}
		}
		else
			result = super.onContextItemSelected(item);
		return result;
	}

	/**
	 * Returns the asset path for a position, or an empty string when the position is out of range
	 * or its entry is empty.
	 */
	private String getPhotoPath(int position) {
		String[] files = getResources().getStringArray(R.array.Gallery144090_photo_files);
		if (position >= 0 && position < files.length && files[position] != "")
			return "Gallery144090/gallery_778548_716166_144090/" + files[position];
		return "";
	}

	private void setAsWallpaper(int position) {
		Uri contentUri = null;
		if (wallpaperEnabled) {
			// Before Gingerbread, and without attach-data support, the asset is streamed straight
			// into WallpaperManager; wallpaperPending is set first so the following broadcast
			// shows the success toast.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FallbackUtils.supportsAttachData()) {
				// Set the wallpaper directly from the asset
				String filePath = getPhotoPath(position);
				if (filePath != "") {
					try {
						wallpaperPending = true;
						InputStream istr = getResources().getAssets().open(filePath);
						WallpaperManager.getInstance(this).setStream(istr);
						istr.close();
					}
					catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (wallpaperEnabled) {
				String filePath = getPhotoPath(position);
				if (filePath != "") {
					// Otherwise the asset is copied to Pictures and its media-store id is looked
					// up by file path; if the file exists but is not yet indexed, a row is
					// inserted. Either way yields a content URI for the attach-data chooser.
					Uri imageUri = copyToPictures(position, wallpaperEnabled);
					File sharedFile = new File(imageUri.getPath());
					String sharedFilePath = sharedFile.getAbsolutePath();
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { sharedFilePath }, null);
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
						int photoId = cursor.getInt(columnIndex);
						contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
					}
					else if (sharedFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, sharedFilePath);
						contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null)
						cursor.close();

					if (contentUri != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

						intent.setDataAndType(contentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// NEW_TASK lets the chooser start as its own task.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							startActivity(chooser);
						}
						catch (ActivityNotFoundException ex) {
							// When no app handles ACTION_ATTACH_DATA, FallbackUtils' fallback is
							// shown if available; otherwise the asset is streamed to
							// WallpaperManager as on older platforms.
							if (FallbackUtils.canShowFallback()) {
								FallbackUtils.showFallback(this);
							}
							else {
								// No app can handle the intent, set the wallpaper directly
								try {
									if (filePath != "") {
										try {
											wallpaperPending = true;
											InputStream istr = getResources().getAssets().open(filePath);
											WallpaperManager.getInstance(this).setStream(istr);
											istr.close();
										}
										catch (IOException e) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException npe) {
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Copies in 8 KB chunks; an IOException is printed and rethrown, and the finally block closes
	 * input before output.
	 */
	static private void copyAssetToFile(AssetFileDescriptor asset, File outputFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			int read;
			in = new BufferedInputStream(asset.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outputFile));
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} 
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	static private String uniqueFilePath(String dir, String base, String ext) {
		StringBuilder fileName = new StringBuilder();
		fileName.append(base).append(ext);
		File filePath = new File(dir, fileName.toString());
		for (int i = 1; true; ++i) {
			if (filePath.exists()) {
				fileName.setLength(0);
				fileName.append(base).append(i).append(ext);
				filePath = new File(dir, fileName.toString());
			}
			else
				break;
		}
		StringBuilder result = new StringBuilder("file://");
		result.append(dir).append(File.separator).append(fileName);
		return result.toString();
	}

	/**
	 * Copies the asset at a position into a Pictures subfolder under a unique name, then asks the
	 * media scanner to index it, and returns the target file URI.
	 */
	private Uri copyToPictures(int position, boolean forWallpaper) {
		Uri result = null;
		String assetPath = getPhotoPath(position);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				File sharedFile = null;
				String fileName = assetUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "photo.jpg" gives ".jpg".
				String extension = fileName.substring(fileName.lastIndexOf("."));
				// For wallpapers the base name becomes "wallpaper" while the original extension is
				// kept, so "photo.png" is saved as wallpaper.png, or wallpaper1.png if that name
				// is taken.
				if (forWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						extension = ".jpg";
					}
					else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				}
				else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						extension = ".jpg";
					}
				}
				// From Froyo on, this uses the public Pictures directory; older versions build the
				// same path under the external storage root.
				File sharedFolder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? 
					new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Hotel Transylvan Wallpaper")
					: new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Hotel Transylvan Wallpaper");
				if (!sharedFolder.exists())
					sharedFolder.mkdirs();
				String sharedPath = sharedFolder.getAbsolutePath();
				if (sharedPath != null) {
					sharedPath = uniqueFilePath(sharedPath, fileName, extension);
				}
				if (sharedPath != null) {
					result = Uri.parse(sharedPath);
					if (result != null)
						sharedFile = new File(result.getPath());
				}
				if (sharedFile != null) {
					AssetManager assetManager = getResources().getAssets();
					try {
						AssetFileDescriptor asset = assetManager.openFd(assetPath);
						copyAssetToFile(asset, sharedFile);
						// The scan broadcast indexes the new file so the gallery, and the
						// media-store query in setAsWallpaper, can find it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
					}
					catch (IOException e1) {
						e1.printStackTrace();
						// A partial copy is removed, so it is neither indexed nor offered as wallpaper.
						sharedFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sets the current page as wallpaper if WRITE_EXTERNAL_STORAGE is granted. Otherwise it shows
	 * a rationale dialog whose OK button requests the permission, or requests it directly. Both
	 * requests use code 2, and onRequestPermissionsResult retries on a grant.
	 */
	private void checkStoragePermissionThenSet() {
		//Store this as Writing, in case we need to ask permissions and then trigger the wallpaper action again
		permissionRequestCode = 2;

		int permissionCheck = ContextCompat.checkSelfPermission(this,
			Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery144090_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
										break;
									default:
										break;
								}
							}
								};
				AlertDialog.Builder b = new AlertDialog.Builder(this)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, listener)
					.setNegativeButton(android.R.string.cancel, listener);
				b.create().show();
			} 
			else {
				ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					2);
			}
		}
		else
			setAsWallpaper(pager.getCurrentItem());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], final int[] grantResults)
	{
		switch (requestCode) {
			case 2: {
					// If request is cancelled, the result arrays are empty.
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						setAsWallpaper(pager.getCurrentItem());
					}
					// Returning here keeps code 2 from reaching the superclass.
					return;
				}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
