/*
 * Checks, under Robolectric, that the content provider at BASE serves a bundled asset through the
 * ContentResolver. A query gives the asset's display name, byte size and MIME type, and getType
 * agrees with that type. A plain open and a typed open both stream bytes equal to those read
 * straight from the AssetManager. A name with no asset still gives a one-row cursor with its
 * display name but no size column, and opening it throws FileNotFoundException.
 */
package com.mivorio.dev716166.app778548;

import static com.mivorio.dev716166.app778548.GalleryIndexTest.PHOTOS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** The provider that serves the app's assets to other apps. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest
{
	/**
	 * Provider authority plus a trailing slash; the asset path is appended as is, so the URI path
	 * mirrors the path under assets.
	 */
	private static final String BASE = "content://com.mivorio.dev716166.app778548.provider.FileAssetProvider/";

	/**
	 * Drains a stream into a byte array in 4096-byte chunks until read returns -1, then closes it;
	 * an empty stream gives an empty array.
	 */
	private static byte[] read(InputStream input) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = input.read(buffer)) != -1; )
			bytes.write(buffer, 0, n);
		input.close();
		return bytes.toByteArray();
	}

	@Test
	public void servesAnAssetsNameSizeTypeAndBytes() throws Exception
	{
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = Uri.parse(BASE + PHOTOS + "photo_3.jpg");
		// The reference bytes come from the AssetManager, so the provider's size and content are
		// checked against the asset itself rather than a fixed number.
		byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + "photo_3.jpg"));

		Cursor cursor = resolver.query(uri, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("photo_3.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
		assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
		assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
		cursor.close();
		assertEquals("image/jpeg", resolver.getType(uri));

		AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r");
		assertArrayEquals(asset, read(file.createInputStream()));
		file = resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
		assertArrayEquals(asset, read(file.createInputStream()));
	}

	@Test
	public void missingFileHasNoSizeAndDoesNotOpen()
	{
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = Uri.parse(BASE + PHOTOS + "missing.jpg");

		Cursor cursor = resolver.query(uri, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		// getColumnIndex gives -1 for a column the cursor lacks, so this asserts that the size
		// column is left out, not set to zero.
		assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
		assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
		cursor.close();

		try
		{
			resolver.openAssetFileDescriptor(uri, "r");
			fail();
		}
		catch (FileNotFoundException e)
		{
			// The message carries the full URI, so a caller can tell which file failed.
			assertEquals("Unable to open file " + uri, e.getMessage());
		}
	}
}
