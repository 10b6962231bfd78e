/*
 * Shows a grid of photo thumbnails bundled as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square cells from the display and attaches PhotoAdapter, whose ThumbnailHolder sends taps to
 * onItemClick and builds the context menu. onContextItemSelected dispatches by menu group; for
 * wallpaper it may ask for storage permission first, and onRequestPermissionsResult resumes
 * through selectedPosition. setAsWallpaper either streams the asset into WallpaperManager or
 * exports it with exportPhoto and launches a "set as" chooser. The wallpaperPending flag is shared
 * with WallpaperReceiver, which shows a success toast when the system reports the change.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements OnItemClickListener so the adapter's view holders can report taps back to this
 * activity.
 */
public class Gallery144090 extends MivorioActivity implements OnItemClickListener {

    //region Static Settings
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    //endregion

    private static ActivityHelper activityHelper = new ActivityHelper();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * -1 means the theme has not been read yet; onCreate fills it from AppSettings only in that
     * case.
     */
    int appTheme = -1;
    private int lastIndex = -1;
    //--------------
    // Index layout
    //--------------
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid and 0 a single-column list; any other value also falls back to the list.
     */
    private int layoutMode = 1;
    /**
     * Set just before a stream is handed to WallpaperManager and cleared on failure or by
     * WallpaperReceiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    //-------------
    // Context menu
    //-------------
    private int selectedPosition;
    /**
     * Read by the rationale dialog's click listener when it requests permission, so it must be set
     * before the dialog is shown.
     */
    int requestCode;

    //==========================================================================================
    //region Photo adapter
    @Override
    public final void onItemClick(final int position) {
        try {
            // The detail activity is looked up by name at run time; if the class cannot be found
            // the tap does nothing.
            Class<?> activityClass = Class.forName("com.mivorio.dev716166.app778548.Gallery144090_Content");

            final Intent intent = new Intent(Gallery144090.this, activityClass);
            // If the detail activity is already in the task, the activities above it are closed
            // and it receives this intent instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The adapter position doubles as the index into the photo file arrays, so the detail
            // screen can show the same photo.
            intent.putExtra("index_position", position);

            ActivityLauncher.startActivity(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery144090_activity_title);
    }

    @Override
    protected final boolean isHelperEnabled() {
        // Whether the helper is shown is decided by ActivityHelper for the key "none".
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        boolean result;

        // onCreateContextMenu stores the adapter position as the item id and the action as the
        // group id, so both are recovered here.
        int position = item.getItemId();
        // INVALID_POSITION is -1, the same value getAdapterPosition returns for an unbound holder,
        // so such entries go to the base class.
        if (position != ListView.INVALID_POSITION) {
            switch (item.getGroupId()) {
                // Group 1 is "set as wallpaper".
                case 1:
                    if (wallpaperEnabled) {
                        // Code 2 matches the case handled in onRequestPermissionsResult.
                        requestCode = 2;
                        selectedPosition = position;
                        // Write access is needed because exportPhoto copies the image into the
                        // public Pictures directory before the chooser is launched.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // True when the user has turned the permission down before; an
                            // explanation dialog is shown first and the request is made only if
                            // they press OK.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = this.getString(R.string.file_save_permission_request);
                                // One listener serves both buttons; only the positive button leads
                                // to a permission request, cancel just closes the dialog.
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(
                                                        Gallery144090.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                            } else {
                                // Same request code as the field set above, so the result arrives
                                // in the same case.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission already held, so the wallpaper flow starts at once.
                            setAsWallpaper(position);
                        }
                    }
                    // The event counts as handled even when wallpaper support is off, so it does
                    // not reach the base class.
                    result = true;
                    break;
                // Group 2 is consumed without any action; onCreateContextMenu adds only groups 1
                // and 3.
                case 2:
                    result = true;
                    break;
                // Group 3 shares the full-size photo through a chooser.
                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String filePath;
                            Uri uri;
                            filePath = getPhotoPath(position);
                            if (filePath != "") {
                                // The asset-relative path is appended to a content URI, so the
                                // receiving app gets a stream address rather than a file path.
                                uri = Uri.parse("content://com.mivorio.dev716166.app778548.provider.FileAssetProvider/" + filePath);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                // Wrapping in a chooser makes the user pick a target app each time
                                // instead of a remembered default.
                                intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        // intent stays null when the photo path is empty, and then nothing is
                        // started.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    result = true;
                    break;
                default:
                    // Groups not handled here are passed to the base class, which may own other
                    // menu entries.
                    result = super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so each created instance has exactly one
        // matching registration.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (appTheme == -1) {
            appTheme = AppSettings.getThemeId(this);
        }
        this.initActivity();

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // If the layout has no view with this id, no layout manager or adapter is attached and
        // only the banner setup below runs.
        if (this.recyclerView != null) {

            final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final android.view.Display display = wm.getDefaultDisplay();
            // Starts from a third of the shorter side. On a 1080x1920 screen: min(360, 640) = 360,
            // spanCount = 1080 / 360 = 3, no round-up, columnWidth = 360. On a 1920x1080 screen:
            // 360, spanCount = 5, but 1920 / 360.0 = 5.33, so 6 columns of 1920 / 6 = 320 pixels.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;

            // Rounds the column count up when the width does not divide evenly, and the next step
            // shrinks the cells so the columns fill the width.
            if (spanCount < ((double) display.getWidth() / columnWidth)) {
                spanCount++;
            }
            columnWidth = display.getWidth() / spanCount;

            // The grid's size does not depend on its contents, so RecyclerView can skip
            // re-measuring itself when items change.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(layoutManager);

            // The activity passes itself as the click listener, so taps reach onItemClick.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Only the grid layout gets the spacing decoration; the list layout is left
                // without it.
                this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(adapter);
        }
        AdHelper.showBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; this receiver is not registered anywhere else.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Case 2 is the only request code this screen uses; any other code goes to the base class.
        switch (requestCode) {
            case 2:
                // The result array can be empty if the request was interrupted; only the first
                // entry is checked because only one permission is ever asked for here.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved before the request, since the menu item is no longer
                    // available here.
                    setAsWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private Uri exportPhoto(int position, boolean forWallpaper) {
        String sourcePath = this.getPhotoPath(position);
        if (sourcePath != "") {
            // The asset path is parsed only to take its last segment, the file name, e.g.
            // "photo_07.jpg" gives the extension ".jpg".
            Uri sourceUri = Uri.parse(sourcePath);
            String endDir;
            String ext;
            if (sourceUri != null) {
                endDir = sourceUri.getLastPathSegment();
                ext = endDir.substring(endDir.lastIndexOf("."));
                String fileName;
                // When forWallpaper is true the copy is always named "wallpaper" with the source's
                // extension. Otherwise it keeps the asset's own file name.
                if (forWallpaper) {
                    if (endDir != null && !"".equals(endDir)) {
                        ext = endDir.substring(endDir.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    }
                } else if (endDir != null && !"".equals(endDir)) {
                    fileName = endDir;
                } else {
                    fileName = "image";
                    ext = ".jpg";
                }

                File destDir;
                // getExternalStoragePublicDirectory exists from API 8; older systems build the
                // same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Hotel Transylvan Wallpaper");
                } else {
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Hotel Transylvan Wallpaper");
                }

                File output = null;
                // The folder chain is created on the first export and reused afterwards.
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                endDir = destDir.getAbsolutePath();
                if (endDir != null) {
                    endDir = buildUniqueFileName(endDir, fileName, ext);
                }

                if (endDir != null) {
                    // The URI is kept for the return value and the scanner broadcast, and its path
                    // gives the destination File.
                    sourceUri = Uri.parse(endDir);
                    if (sourceUri != null) {
                        output = new File(sourceUri.getPath());
                    }
                } else {
                    sourceUri = null;
                }

                if (output != null) {
                    try {
                        // AssetFileDescriptor can be opened only for assets stored without
                        // compression; for others openFd throws an IOException, which lands in the
                        // catch below.
                        copyStream(this.getResources().getAssets().openFd(sourcePath), output);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sourceUri);
                        this.sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so it is neither indexed nor offered as wallpaper.
                        output.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // The destination URI is returned even after a failed copy; setAsWallpaper checks
                // whether the file exists before adding it to MediaStore.
                return sourceUri;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private static String buildUniqueFileName(String directory, String filename, String ext) {
        String name = filename + ext;
        File file = new File(directory, name);

        // The loop's update step rebuilds the File from the new name, so exists() always tests the
        // latest candidate.
        for (int i = 0; file.exists(); file = new File(directory, name)) {
            ++i;
            name = filename + i + ext;
        }

        return "file://" + directory + File.separator + name;
    }

    /**
     * Copies in 8 KB chunks through buffered streams; any IOException is logged and thrown again
     * so exportPhoto can delete the partial file and report failure.
     */
    private static void copyStream(AssetFileDescriptor src, File dst) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(src.createInputStream());

            output = new BufferedOutputStream(new FileOutputStream(dst));

            int length;
            // read returns -1 at end of stream; only the bytes actually read are written, so a
            // short final chunk leaves no stale buffer contents in the file.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            throw e1;
        } finally {
            try {
                // Both streams are closed in finally even after a failed copy; closing the
                // buffered output flushes its last bytes, so a write error can still surface
                // there.
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                throw e1;
            }
        }
    }

    /**
     * Maps a grid position to the full-size photo's path inside the assets. The position must be a
     * valid index into the photo_files array, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private String getPhotoPath(int position) {
        Resources resource = this.getResources();
        String[] photo_files = resource.getStringArray(R.array.Gallery144090_photo_files);
        // Callers treat the returned empty string as "no photo" and then do nothing.
        String file = "";
        if (photo_files[position] != file) {
            file = "Gallery144090/gallery_778548_716166_144090/" + photo_files[position];
        }

        return file;
    }

    /**
     * Before API 9 and when FallbackUtils reports no attach-data support, the asset is streamed
     * straight into WallpaperManager. Otherwise the photo is exported to shared storage, given a
     * MediaStore content URI, and offered to other apps through an ATTACH_DATA chooser. If no app
     * can take it, FallbackUtils or a direct WallpaperManager stream is used.
     */
    private void setAsWallpaper(int position) {
        Uri targetUri = null;
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FallbackUtils.supportsAttachData()) {
                String path = this.getPhotoPath(position);
                if (path != "") {
                    try {
                        // Set before setStream so the resulting WALLPAPER_CHANGED broadcast makes
                        // WallpaperReceiver show the success toast.
                        wallpaperPending = true;
                        InputStream sourceStream = this.getResources().getAssets().open(path);
                        WallpaperManager wpManager = WallpaperManager.getInstance(this);
                        wpManager.setStream(sourceStream);
                        sourceStream.close();
                    } catch (IOException ignored) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String path = this.getPhotoPath(position);
                    if (path != "") {
                        File destFile = null;
                        // wallpaperEnabled is true on this path, so the exported copy is named
                        // "wallpaper".
                        Uri uri = exportPhoto(position, wallpaperEnabled);
                        destFile = new File(uri.getPath());
                        String filePath = destFile.getAbsolutePath();
                        // Looks up an existing MediaStore row whose _data column holds this
                        // absolute path.
                        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, "_data=? ", new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // An indexed file yields a content URI ending in its row id, e.g. id
                            // 42 gives .../images/media/42.
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            targetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (destFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            targetUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed whichever branch produced the URI.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (targetUri != null) {
                            // ATTACH_DATA with an image type lets apps that accept images offer
                            // "set as"; the mimeType extra carries the same type for receivers
                            // that read the extra.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(targetUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the chosen app open the content URI with this
                            // app's access.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chosen app start in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // When nothing can handle the chooser, FallbackUtils is used if it
                                // says it can show something.
                                if (FallbackUtils.canShowFallback()) {
                                    FallbackUtils.showFallback(this);
                                } else {
                                    try {
                                        // Otherwise the same direct WallpaperManager stream as the
                                        // pre-API 9 branch is used.
                                        if (path != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream sourceStream = this.getResources().getAssets().open(path);
                                                WallpaperManager wpManager = WallpaperManager.getInstance(this);
                                                wpManager.setStream(sourceStream);
                                                sourceStream.close();
                                            } catch (IOException ignored) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //endregion


    //==========================================================================================
    //region Grid Cell
    public static final class PhotoAdapter
            extends RecyclerView.Adapter {

        /**
         * Names the thumbnail file list, while getPhotoPath reads the full-size list; a position
         * from this adapter is used to index both.
         */
        int photoArrayId = R.array.Gallery144090_photo_index_files;
        String[] photoFiles;
        Resources resources;


        private final LayoutInflater inflater;
        /**
         * Obtained through BitmapCache.getInstance with the context.
         */
        private BitmapCache bitmapCache = null;
        private int columnWidth;
        private OnItemClickListener listener;

        /**
         * The file list is read once here, so the item count stays fixed for the adapter's
         * lifetime.
         */
        public PhotoAdapter(final Context context, int columnWidth, OnItemClickListener mOnItemClickListener) {
            this.inflater = LayoutInflater.from(context);
            this.bitmapCache = BitmapCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(this.photoArrayId);
            this.columnWidth = columnWidth;
            this.listener = mOnItemClickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // The asset path serves as the cache key and as the view's tag.
                String imagePath = "Gallery144090/gallery_778548_716166_144090/" + photoFiles[position];
                final ImageLoadTask imageLoad = new ImageLoadTask(thumbnailHolder.thumbnail, imagePath);
                BitmapDrawable drawable;
                // The view is tagged with the path it asks for; when the cache returns a drawable
                // at once, the image is set and the tag is cleared, otherwise the tag stays and
                // imageLoad is left to provide the image.
                thumbnailHolder.thumbnail.setTag(imagePath);
                if ((drawable = this.bitmapCache.loadBitmap(imagePath, imageLoad)) != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, columnWidth, listener);
        }

        public static final class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * Stays null if the inflated layout has no thumbnail view, and onBindViewHolder then
             * skips the cell.
             */
            ImageView thumbnail = null;
            private OnItemClickListener listener;

            public ThumbnailHolder(View v, int columnWidth, OnItemClickListener clickListener) {
                super(v);
                this.listener = clickListener;
                // The whole cell view, not only the image, responds to taps.
                v.setOnClickListener(this);

                //-----------------
                // Context menu
                //-----------------
                if (wallpaperEnabled || shareEnabled) {
                    // The listener is registered only when at least one menu entry will be added,
                    // so a long press never opens an empty menu.
                    v.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail a columnWidth by columnWidth square.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, columnWidth);
                    this.thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // Returns -1 if the holder is no longer bound; the value is passed to
                    // onItemClick as it is.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id and the group id encodes the action (1
                // wallpaper, 3 share), which is how onContextItemSelected decodes the choice.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * An inner, non-static class, so it reads and clears the enclosing activity's wallpaperPending
     * flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Only wallpaper changes started by this screen produce the toast; other wallpaper
            // changes seen while the flag is clear are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    //endregion

}
