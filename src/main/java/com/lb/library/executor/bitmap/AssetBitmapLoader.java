/*
 * Decodes an image from the app's assets with two passes over one stream: first for bounds, so the
 * sample size fits the request, then for pixels.
 */
package com.lb.library.executor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.CancelSignal;
import com.lb.library.IoUtils;
import com.lb.library.Logger;
import com.lb.library.executor2.ImageRequest;

import java.io.InputStream;

public class AssetBitmapLoader extends BitmapLoader {
	
	@Override
	public Bitmap load(Context context, ImageRequest iq, CancelSignal cs) {
		if(cs.isCancelled()) {
			return null;
		}
		InputStream is = null;
		try {
			is = context.getAssets().open(iq.uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			configureOptions(options, iq);
			if(cs.isCancelled()) {
				return null;
			}
			// The bounds pass has already read from the stream, so it is rewound here, but only
			// when the stream supports mark and reset.
			if (is.markSupported()) {
				is.reset();
			}
			return  BitmapFactory.decodeStream(is, null, options);
		} catch (Exception e) {
			Logger.e("IOUtil", e);
		} finally {
			IoUtils.close(is);
		}
		return null;
	}

}
