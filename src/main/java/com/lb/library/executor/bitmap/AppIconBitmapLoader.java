/*
 * Turns the icon of an installed package, or of an APK file on disk, into a Bitmap. A
 * BitmapDrawable's own bitmap is returned as is. Any other drawable is drawn onto a new bitmap.
 */
package com.lb.library.executor.bitmap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lb.library.CancelSignal;
import com.lb.library.executor2.ImageRequest;

public class AppIconBitmapLoader extends BitmapLoader {

	@Override
	public Bitmap load(Context context, ImageRequest iq, CancelSignal cs) {
		if(cs.isCancelled()) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		Drawable d = null;
		try {
			// A uri starting with "/" is treated as an archive path. Setting both source
			// directories to that path lets the package manager load the icon from the archive
			// itself.
			if(iq.uri.startsWith("/")) {//apk path
				PackageInfo appInfo = pm.getPackageArchiveInfo(iq.uri, PackageManager.GET_ACTIVITIES);
				if(appInfo != null) {
					appInfo.applicationInfo.sourceDir = iq.uri;
					appInfo.applicationInfo.publicSourceDir = iq.uri;
					d = pm.getApplicationIcon(appInfo.applicationInfo);
				}
			} else {//packageName
				// An unknown package name throws, and the catch below turns that into a null
				// result.
				d = pm.getApplicationIcon(iq.uri);
			}
			if(d == null) {
				return null;
			}
			if(d instanceof BitmapDrawable) {
				return ((BitmapDrawable)d).getBitmap();
			}
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();
			// Drawables with no intrinsic size report 0 or less, so the requested target size is
			// used instead. For example, intrinsic width -1 with targetWidth 96 gives a
			// 96-pixel-wide bitmap.
			w = w > 0 ? w : iq.targetWidth;
			h = h > 0 ? h : iq.targetHeight;
			if(cs.isCancelled()) {
				return null;
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, iq.config);
			d.setBounds(0, 0, w, h);
			d.draw(new Canvas(bitmap));
			if(cs.isCancelled()) {
				return null;
			}
			return bitmap;
		} catch (Exception e) {
			if(debug) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
