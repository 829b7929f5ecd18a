/*
 * Decodes a packaged drawable resource whose integer id is given as the request uri, without any
 * sampling.
 */
package com.lb.library.executor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.CancelSignal;
import com.lb.library.executor2.ImageRequest;

public class ResourceBitmapLoader extends BitmapLoader {

	@Override
	public Bitmap load(Context context, ImageRequest iq, CancelSignal cs) {
		if(cs.isCancelled()) {
			return null;
		}
		try {
			// A non-numeric uri makes parseInt throw, and the catch turns that into a null result.
			return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(iq.uri), null);
		} catch (Exception e) {
			if(debug) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
