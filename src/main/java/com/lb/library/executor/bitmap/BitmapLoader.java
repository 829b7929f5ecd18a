/*
 * Base for the source-specific loaders. Each load returns a Bitmap, or null on cancellation or
 * failure, and the subclasses share the sample-size and decode-option setup defined here.
 */
package com.lb.library.executor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.CancelSignal;
import com.lb.library.executor2.ImageRequest;

public abstract class BitmapLoader {
	
	/**
	 * Static, so one switch controls whether every subclass prints the exceptions it catches.
	 */
	public static boolean debug = true;
	
	public abstract Bitmap load(Context context, ImageRequest iq, CancelSignal cs);

	
	
	/**
	 * A target of -1 in either dimension turns off downscaling. Otherwise, for a 1000x800 source
	 * and a 200x200 target: min(5, 4) = 4, and the highest power of two not above 4 is 4. A source
	 * smaller than the target gives 0, which is raised to 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, ImageRequest iq) {
		if(iq.targetWidth == -1 || iq.targetHeight == -1) {
			return 1;
		}
		int width, height;
		// When getSampleSize() is not a multiple of 180, width and height are swapped before they
		// are compared with the target.
		if(iq.getSampleSize() % 180 == 0) {
			width = options.outWidth;
			height = options.outHeight;
		} else {
			width = options.outHeight;
			height = options.outWidth;
		}
		int s = Math.min(width / iq.targetWidth, height / iq.targetHeight);
		return Math.max(1, Integer.highestOneBit(s));
	}
	
	/**
	 * Must run after a bounds-only decode, since it reads outWidth and outHeight. It clears
	 * inJustDecodeBounds so the next decode returns pixels.
	 */
	protected void configureOptions(BitmapFactory.Options options, ImageRequest iq) {
		options.inSampleSize = calculateInSampleSize(options, iq);
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;
		options.inPreferredConfig = iq.config;
		options.inMutable = false;
	}
}
