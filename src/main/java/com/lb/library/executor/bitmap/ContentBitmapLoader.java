/*
 * Decodes an image from any content uri through the content resolver. A read-only descriptor is
 * opened once and used for both the bounds pass and the pixel decode, and it is closed in every
 * outcome.
 */
package com.lb.library.executor.bitmap;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lb.library.CancelSignal;
import com.lb.library.executor2.ImageRequest;

import java.io.IOException;

public class ContentBitmapLoader extends BitmapLoader {
	
	@Override
	public Bitmap load(Context context, ImageRequest iq, CancelSignal cs) {
		if(cs.isCancelled()) {
			return null;
		}
		AssetFileDescriptor fd = null;
		try {
			// A uri the resolver cannot open throws here. Any failure is caught below and the
			// result is null.
			fd = context.getContentResolver().openAssetFileDescriptor(Uri.parse(iq.uri), "r");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
			configureOptions(options, iq);
			if(cs.isCancelled()) {
				// Returning here skips the costly full decode; the finally block still closes the
				// descriptor.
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
