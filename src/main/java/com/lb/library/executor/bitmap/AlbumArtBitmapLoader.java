/*
 * Loads album cover art for an audio item as a Bitmap. The request uri is either a numeric album
 * id or a file path, which is looked up in the media store to find its album id. That id is
 * appended to the album-art content uri, and the file behind it is decoded twice: first for bounds
 * only, so configureOptions can choose a sample size, then for pixels.
 */
package com.lb.library.executor.bitmap;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lb.library.CancelSignal;
import com.lb.library.CloseUtil;
import com.lb.library.executor2.ImageRequest;

import java.io.IOException;

public class AlbumArtBitmapLoader extends BitmapLoader {

	private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	
	/**
	 * Returns 0 when the query gives no cursor or no matching row, and load reads that as "no
	 * art".
	 */
	private int queryAlbumId(ContentResolver resolver, String path) {
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                 new String[] {MediaStore.Audio.Media.ALBUM_ID}, MediaStore.Audio.Media.DATA + "=?",
                 new String[] {path}, null);
		if(cursor == null) {
			return 0;
		}
		int albumId = 0;
		if (cursor.moveToNext()) {
			albumId = cursor.getInt(0);
		}
		CloseUtil.close(cursor, null);
		return albumId;
	}
	
	@Override
	public Bitmap load(Context context, ImageRequest iq, CancelSignal cs) {
		if(cs.isCancelled()) {
			return null;
		}
		int albumId = 0;
		try {
			albumId = Integer.parseInt(iq.uri);
		} catch(Exception e) {
			albumId = queryAlbumId(context.getContentResolver(), iq.uri);
		}
		// Ids below 1, including the 0 from a failed lookup, end the load before any descriptor is
		// opened.
		if(albumId < 1) {
			return null;
		}
		AssetFileDescriptor fd = null;
		try {
			Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
			fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
			configureOptions(options, iq);
			// Cancellation is checked again between the cheap bounds pass and the full decode; the
			// finally block still closes the descriptor on this early return.
			if(cs.isCancelled()) {
				return null;
			}
			return BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
		} catch (Exception e) {
			if(debug) {
				e.printStackTrace();
			}
		} finally {
			if(fd != null) {
				try {
					fd.close();
				} catch (IOException e) {
					if(debug) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

}
