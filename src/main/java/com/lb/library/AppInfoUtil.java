/*
 * Reads this app's own version code from the package manager.
 */
package com.lb.library;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public class AppInfoUtil {

	public static int getVersionCode(Context context) {
		try {
			// The long version code is cast to int, which keeps only its low 32 bits.
			return (int) PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
