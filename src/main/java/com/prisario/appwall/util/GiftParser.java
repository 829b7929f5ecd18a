/*
 * Turns the server's version and list XML into a GiftConfig and a list of GiftEntity, walking
 * pull-parser events until END_DOCUMENT. On a read error it logs and returns null or an empty list
 * rather than throwing. parseGifts keeps only the gift elements inside the chosen app element and
 * prefixes relative image paths with the base address. It then passes the list to
 * GiftLanguageLoader.
 */
package com.prisario.appwall.util;

import android.util.Xml;

import com.lb.library.ContextHolder;
import com.lb.library.Logger;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.config.GiftConfig;
import com.prisario.appwall.gift.GiftLanguageLoader;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's two files.
 * <pre>
 * appgiftconfig.xml: &lt;appgiftconfig version="7" advId="a" interval="28800000" subInterval="3600000"
 *                     startIndexWall="0" startIndexRate="0" startIndexList="0"/&gt;
 * gift list:         &lt;gifts&gt;&lt;app name="voicerecorder"&gt;&lt;gift package="…" type="music" title="…"
 *                     details="…" icon="icon/a.png" poster="poster/a.jpg" url="…"/&gt;…&lt;/app&gt;&lt;/gifts&gt;
 * </pre>
 * Intervals are in milliseconds; icon and poster may be relative to the list's base address.
 */
public class GiftParser {

    private static XmlPullParser parser(String text) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(text));
        return parser;
    }

    /**
     * A missing or unparsable attribute gives the default. For example, " 3600000 " is trimmed to
     * 3600000, while "1h" gives 0.
     */
    private static long longAttr(XmlPullParser parser, String name, long defaultValue) {
        String value = parser.getAttributeValue(null, name);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The version file, or null when it has no version. */
    public static GiftConfig parseVersion(String text) {
        try {
            XmlPullParser parser = parser(text);
            // Returns at the first appgiftconfig start tag and ignores any later one. With no such
            // tag, the loop ends and the method returns null.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "appgiftconfig".equals(parser.getName())) {
                    // The attributes are read off the start tag itself; a missing version or advId
                    // comes through as null.
                    return new GiftConfig(parser.getAttributeValue(null, "version"), parser.getAttributeValue(null, "advId"),
                            longAttr(parser, "interval", 0), longAttr(parser, "subInterval", 0),
                            (int) longAttr(parser, "startIndexWall", 0), (int) longAttr(parser, "startIndexRate", 0),
                            (int) longAttr(parser, "startIndexList", 0));
                }
            }
        } catch (Exception e) {
            Logger.error("GiftParser", e);
        }
        return null;
    }

    private static String resolve(String baseUrl, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return url.contains("://") || baseUrl == null ? url : baseUrl + url;
    }

    /**
     * The gifts of the app entry named configName, in list order (the order is their index), with
     * this version, and with the titles of their type in the user's language. Empty when the text
     * can't be read.
     */
    public static List<GiftEntity> parseGifts(String text, String baseUrl, String configName, String version) {
        List<GiftEntity> gifts = new ArrayList<>();
        try {
            XmlPullParser parser = parser(text);
            boolean inApp = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
                    // A null configName accepts every app element. Any app end tag turns matching
                    // off again.
                    inApp = configName == null || configName.equals(parser.getAttributeValue(null, "name"));
                } else if (event == XmlPullParser.END_TAG && "app".equals(parser.getName())) {
                    inApp = false;
                } else if (event == XmlPullParser.START_TAG && inApp && "gift".equals(parser.getName())) {
                    GiftEntity gift = new GiftEntity();
                    // The index counts the gifts kept so far, so a dropped gift leaves no gap; the
                    // second gift kept gets 1.
                    gift.setIndex(gifts.size());
                    gift.setPackageName(parser.getAttributeValue(null, "package"));
                    gift.setType(parser.getAttributeValue(null, "type"));
                    gift.setTitle(parser.getAttributeValue(null, "title"));
                    gift.setDetails(parser.getAttributeValue(null, "details"));
                    gift.setIcon(resolve(baseUrl, parser.getAttributeValue(null, "icon")));
                    gift.setPoster(resolve(baseUrl, parser.getAttributeValue(null, "poster")));
                    gift.setUrl(parser.getAttributeValue(null, "url"));
                    gift.setVersion(version);
                    // A gift without a package attribute is dropped, because the package is its
                    // row key and its identity.
                    if (gift.getPackageName() != null) {
                        gifts.add(gift);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("GiftParser", e);
            // Any error throws away the gifts already read, so a truncated file gives an empty
            // list rather than a partial one.
            return new ArrayList<>();
        }
        // Without an application context, the titles stay as they are in the file.
        if (ContextHolder.getInstance().getContext() != null) {
            GiftLanguageLoader.applyLanguages(ContextHolder.getInstance().getContext(), gifts);
        }
        return gifts;
    }

    public static List<GiftEntity> parse(String data, String baseUrl, String configName, String version) {
        return parseGifts(data, baseUrl, configName, version);
    }
}
