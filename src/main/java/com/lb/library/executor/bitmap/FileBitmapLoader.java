/*
 * Decodes an image file from a local path with a bounds pass, then a sampled pixel decode. When
 * autoSize is set, it first stores the file's rotation from FileUtil on the request.
 */
package com.lb.library.executor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.CancelSignal;
import com.lb.library.FileUtil;
import com.lb.library.executor2.ImageRequest;

public class FileBitmapLoader extends BitmapLoader {

	@Override
	public Bitmap load(Context context, ImageRequest iq, CancelSignal cs) {
		if(cs.isCancelled()) {
			return null;
		}
		if(iq.autoSize) {
			// This writes to the caller's request object itself, so the value stays on it after
			// the load.
			iq.sampleHeight = FileUtil.getImageDegree(iq.uri);
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(iq.uri, options);
			configureOptions(options, iq);
			// configureOptions already clears this flag; setting it again keeps the second decode
			// a pixel decode.
			options.inJustDecodeBounds = false;
			if(cs.isCancelled()) {
				return null;
			}
			return BitmapFactory.decodeFile(iq.uri, options);
		} catch (Exception e) {
			if(debug) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
