/*
 * Extracts a still frame from a video at the request's path or URL. It makes up to 10 attempts and
 * stops at the first frame it gets.
 */
package com.lb.library.executor.bitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;

import com.lb.library.CancelSignal;
import com.lb.library.Logger;
import com.lb.library.executor.ThreadPools;
import com.lb.library.executor2.ImageRequest;

public class VideoFrameBitmapLoader extends BitmapLoader {

	@SuppressLint("NewApi")
	@Override
	public Bitmap load(Context context, ImageRequest iq, CancelSignal cs) {
		if(cs.isCancelled()) {
			return null;
		}
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = null;
		try {
            retriever = new MediaMetadataRetriever();
            for (int i = 0; bitmap == null && i < 10; i++) {
            	// The 300 ms pause happens only between attempts off the main thread. Worst case,
            	// that adds 9 × 300 = 2700 ms before giving up.
            	if(i > 0 && !ThreadPools.isMainThread()) {
            		SystemClock.sleep(300);
            	}
            	retriever.setDataSource(iq.uri);
                // A negative time asks the retriever to choose a representative frame. Any
                // exception leaves the loop at once, and the bitmap stays null.
                bitmap = retriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
		} catch (Exception e) {
            Logger.e("BitmapUtil", e);
		} finally {
			if(retriever != null) {
				try {
					// Release runs even after a failure; its own errors are only logged, so they
					// cannot replace the result.
					retriever.release();
				} catch (Exception e) {
					Logger.e("BitmapUtil", e);
				}
			}
		}
		return bitmap;
	}
	
}
