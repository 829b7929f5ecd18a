package com.prisario.appwall.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.lb.library.ContextHolder;
import com.lb.library.HashUtils;
import com.lb.library.IoUtils;
import com.lb.library.executor2.ImageEngine;
import com.prisario.appwall.AppWallOptions;
import com.prisario.appwall.GiftEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GiftStateUtil {
    public static boolean debug;

    /**
     * The options in an asset properties file, over the defaults; null when the file is missing
     * and there are no defaults. The base and fallback addresses are settings too: the system
     * properties appwall.base_url and appwall.fallback_base_url, when set, replace them.
     */
    public static AppWallOptions loadOptions(Context context, String assetName, AppWallOptions defaults) {
        AppWallOptions options = defaults;
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            Properties properties = new Properties();
            properties.load(in);
            options = defaults != null ? defaults : AppWallOptions.createDefault();
            options.read(properties);
        } catch (IOException e) {
            if (options == null) {
                return null;
            }
        } finally {
            IoUtils.close(in);
        }
        options.read(System.getProperties());
        return options;
    }

    /** A gift is new until it is clicked. */
    public static boolean isNew(GiftEntity gift) {
        return !gift.isClicked();
    }

    /** A gift can be shown while it is neither installed nor hidden. */
    public static boolean isValid(GiftEntity gift) {
        return !gift.isInstalled() && !gift.isHidden();
    }

    /** The file the image loader keeps the address's image in. */
    public static String getCachePath(String url) {
        if (url == null) {
            return null;
        }
        return ImageEngine.getDefaultCacheDir(ContextHolder.getInstance().getContext()) + HashUtils.md5(url);
    }

    public static String getImageUri(String url) {
        return getCachePath(url);
    }

    public static CharSequence formatDescription(Context context, String description) {
        return description == null ? "" : description;
    }

    /** The description after the drawable, drawn at the text's size. */
    public static CharSequence formatDescriptionWithIcon(Context context, String description, int drawableRes) {
        SpannableString text = new SpannableString("  " + (description == null ? "" : description));
        Drawable icon = context.getResources().getDrawable(drawableRes);
        int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 14);
        icon.setBounds(0, 0, size, size);
        text.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
