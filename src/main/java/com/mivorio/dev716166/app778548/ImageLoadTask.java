package com.mivorio.dev716166.app778548;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset image off the main thread, no larger than TextureLimits allows, and caches it.
 * The image is set on the view only if the view is still tagged with this path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Weak, so a finished screen's view can be collected while the decode runs.
     */
    private final WeakReference<ImageView> viewRef;
    private final Resources resources;
    private final BitmapCache bitmapCache;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.viewRef = new WeakReference<ImageView>(view);
        // Taken here on the caller's thread, so the background decode never touches the view.
        this.resources = view.getResources();
        this.bitmapCache = BitmapCache.getInstance(view.getContext());
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Reads only the size into outWidth and outHeight, with no pixels; the asset is opened
            // again for the real decode.
            decode(options);

            // Halves the size until both sides fit in the largest bitmap the canvas can draw.
            options.inSampleSize = 1;
            // Example: 5000x3000 against 2048 tries 1, then 2 (2500 is still too wide), then 4,
            // which gives 1250x750.
            while (options.outWidth / options.inSampleSize > TextureLimits.maxBitmapWidth
                    || options.outHeight / options.inSampleSize > TextureLimits.maxBitmapHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;

            Bitmap bitmap = decode(options);
            // Null when the asset is no decodable image; nothing is cached then.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // Cached even if the view has moved on, so the next request for this path is a hit.
            bitmapCache.put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream input = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // A recycled view that has moved on to another path keeps its new image.
        if (view != null && drawable != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // A cleared tag marks the view as no longer waiting for an image.
            view.setTag(null);
        }
    }
}
