package com.lb.country;

import android.content.Context;

import java.util.Locale;

/**
 * Maps a country (ISO 3166 alpha-3) to the folder of the server that holds its lists: the
 * country's lower-case code, or "default" (the root files) when the country is unknown.
 */
public class CountryHelper {
    private static CountryHelper instance;

    public static CountryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CountryHelper();
        }
        return instance;
    }

    public String getTag(String iso3Country) {
        if (iso3Country == null || iso3Country.trim().isEmpty()) {
            return "default";
        }
        return iso3Country.trim().toLowerCase(Locale.US);
    }
}
