/*
 * A read-only content provider that serves the app's bundled assets by URI. The URI path without
 * its leading slash is the asset name. Open calls return the asset's descriptor from the
 * AssetManager, and query returns one metadata row. Insert, update and delete change nothing.
 * onCreate must run before any other call, because it sets assetManager.
 */
package com.mivorio.dev716166.app778548;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
	private AssetManager assetManager;

	private static String getUnableToOpenFileMessage(Uri uri)
	{
		// The message is built from an app string resource with the URI formatted into it.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		// Every URI reports this type, whatever the asset actually holds.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri fileUri, String mode) throws FileNotFoundException
	{
		// For example, "/img/a.jpg" becomes "img/a.jpg", resolved from the assets root.
		String fileName = fileUri.getPath().substring(1);
		if (fileName == null)
			throw new FileNotFoundException(getUnableToOpenFileMessage(fileUri));

		try
		{
			return assetManager.openFd(fileName);
		}
		catch (IOException e)
		{
			// The IOException is rethrown as FileNotFoundException, the only checked exception
			// this override declares.
			throw new FileNotFoundException(getUnableToOpenFileMessage(fileUri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
	{
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri fileUri, String mimeType, Bundle opts) throws FileNotFoundException
	{
		// Same lookup as openAssetFile; mimeType and opts do not affect the result.
		String fileName = fileUri.getPath().substring(1);
		if (fileName == null)
			throw new FileNotFoundException(getUnableToOpenFileMessage(fileUri));

		try
		{
			return assetManager.openFd(fileName);
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(getUnableToOpenFileMessage(fileUri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projectionTemp, String selection, String[] selectionArgs, String sortOrder)
	{
		String fileName = uri.getPath().substring(1);
		long size = 0;

		try
		{
			if (fileName != null)
			{
				// The descriptor is opened only to read the length and is closed again right away;
				// if opening fails, size stays 0.
				AssetFileDescriptor afd = assetManager.openFd(fileName);
				if (afd != null)
				{
					size = afd.getLength();
					afd.close();
				}
			}
		}
		catch (IOException e)
		{
		}

		String fn = uri.getLastPathSegment();
		// When size is 0 (an unreadable or empty asset), the SIZE column is left out. A 2048-byte
		// asset "a.jpg" gives the row {a.jpg, 2048, image/jpeg, a.jpg}. The caller's projection is
		// ignored.
		final String[] projection = size == 0 ? new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
				: new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
		MatrixCursor c = new MatrixCursor(projection);
		if (size == 0)
			c.addRow(new Object[]{fn, "image/jpeg", fn});
		else
			c.addRow(new Object[]{fn, size, "image/jpeg", fn});

		// The cursor always holds exactly one row, even when the asset could not be opened.
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
