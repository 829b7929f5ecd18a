/*
 * Sets the title and subtitle of gift entries from string resources chosen by each entry's
 * category. applyLanguages builds a fresh map from category key to GiftLanguage, takes one
 * rotation value from the uptime clock, and passes that same value to every entry whose category
 * has a map entry. Entries with a null or unmapped category keep whatever title and subtitle they
 * already had. Strings are resolved through the given Context at call time, so they follow its
 * current resources.
 */
package com.prisario.appwall.gift;

import android.content.Context;
import android.os.SystemClock;

import com.prisario.adv.R;
import com.prisario.appwall.GiftEntity;

import java.util.HashMap;
import java.util.List;

public class GiftLanguageLoader {

    /**
     * Title and subtitle string resources for each gift category key.
     */
    private static HashMap<String, GiftLanguage> buildLanguageMap() {
        // A new map is built on every call, and nothing is cached between calls. Lookup is an
        // exact, case-sensitive key match with no prefix fallback, and a second put with an
        // existing key would replace the earlier entry.
        HashMap<String, GiftLanguage> map = new HashMap<String, GiftLanguage>();

        // The only entry with eight subtitles. The index is |requestTime % 8|, so a requestTime of
        // 1,000,006 picks music_subtitle_6.
        map.put("music", new GiftLanguage(R.string.music_title, new int[]{
                R.string.music_subtitle_0,
                R.string.music_subtitle_1,
                R.string.music_subtitle_2,
                R.string.music_subtitle_3,
                R.string.music_subtitle_4,
                R.string.music_subtitle_5,
                R.string.music_subtitle_6,
                R.string.music_subtitle_7,
        }));

        // The key "video" reads videoplayer_* resources, and only the key matters for lookup. With
        // four ids, requestTime 1,000,006 gives index 2.
        map.put("video", new GiftLanguage(R.string.videoplayer_title, new int[]{
                R.string.videoplayer_subtitle_0,
                R.string.videoplayer_subtitle_1,
                R.string.videoplayer_subtitle_2,
                R.string.videoplayer_subtitle_3
        }));
        // Separate from "video": a category of "videoHd" gets only this entry, never the plain
        // video text.
        map.put("videoHd", new GiftLanguage(R.string.videohd_title, new int[]{
                R.string.videohd_subtitle_0,
                R.string.videohd_subtitle_1,
                R.string.videohd_subtitle_2,
                R.string.videohd_subtitle_3
        }));

        // Four ids, as in most entries: requestTime 7 picks camerahd_subtitle_3, and 8 wraps back
        // to camerahd_subtitle_0.
        map.put("cameraHd", new GiftLanguage(R.string.camerahd_title, new int[]{
                R.string.camerahd_subtitle_0,
                R.string.camerahd_subtitle_1,
                R.string.camerahd_subtitle_2,
                R.string.camerahd_subtitle_3
        }));
        // For a negative requestTime such as -5, -5 % 4 is -1, and Math.abs in GiftLanguage turns
        // it into index 1.
        map.put("cameraSelfie", new GiftLanguage(R.string.cameraselfie_title, new int[]{
                R.string.cameraselfie_subtitle_0,
                R.string.cameraselfie_subtitle_1,
                R.string.cameraselfie_subtitle_2,
                R.string.cameraselfie_subtitle_3
        }));
        map.put("cameraAr", new GiftLanguage(R.string.cameraar_title, new int[]{
                R.string.cameraar_subtitle_0,
                R.string.cameraar_subtitle_1,
                R.string.cameraar_subtitle_2,
                R.string.cameraar_subtitle_3
        }));
        map.put("cameraBeauty", new GiftLanguage(R.string.camerabeauty_title, new int[]{
                R.string.camerabeauty_subtitle_0,
                R.string.camerabeauty_subtitle_1,
                R.string.camerabeauty_subtitle_2,
                R.string.camerabeauty_subtitle_3
        }));

        // The key "browserWeb" reads webbrowser_* resources. Key and resource names are
        // independent, so renaming one does not affect the other.
        map.put("browserWeb", new GiftLanguage(R.string.webbrowser_title, new int[]{
                R.string.webbrowser_subtitle_0,
                R.string.webbrowser_subtitle_1,
                R.string.webbrowser_subtitle_2,
                R.string.webbrowser_subtitle_3
        }));
        // A category of "browser" and one of "browserWeb" resolve to separate entries with
        // separate titles.
        map.put("browser", new GiftLanguage(R.string.browser_title, new int[]{
                R.string.browser_subtitle_0,
                R.string.browser_subtitle_1,
                R.string.browser_subtitle_2,
                R.string.browser_subtitle_3
        }));

        // Five gallery keys follow. A gallery variant not listed here finds no entry and keeps its
        // existing text.
        map.put("galleryPhoto", new GiftLanguage(R.string.galleryphoto_title, new int[]{
                R.string.galleryphoto_subtitle_0,
                R.string.galleryphoto_subtitle_1,
                R.string.galleryphoto_subtitle_2,
                R.string.galleryphoto_subtitle_3
        }));
        map.put("gallery", new GiftLanguage(R.string.gallery_title, new int[]{
                R.string.gallery_subtitle_0,
                R.string.gallery_subtitle_1,
                R.string.gallery_subtitle_2,
                R.string.gallery_subtitle_3
        }));
        map.put("galleryPrivate", new GiftLanguage(R.string.galleryprivate_title, new int[]{
                R.string.galleryprivate_subtitle_0,
                R.string.galleryprivate_subtitle_1,
                R.string.galleryprivate_subtitle_2,
                R.string.galleryprivate_subtitle_3
        }));
        map.put("galleryHd", new GiftLanguage(R.string.galleryhd_title, new int[]{
                R.string.galleryhd_subtitle_0,
                R.string.galleryhd_subtitle_1,
                R.string.galleryhd_subtitle_2,
                R.string.galleryhd_subtitle_3
        }));
        // The digit is part of the key, so the category must read "gallery3d" exactly.
        map.put("gallery3d", new GiftLanguage(R.string.gallery3d_title, new int[]{
                R.string.gallery3d_subtitle_0,
                R.string.gallery3d_subtitle_1,
                R.string.gallery3d_subtitle_2,
                R.string.gallery3d_subtitle_3
        }));

        // "weatherForecast" and "weatherRadar" are separate keys, not variants of "weather" at
        // lookup time.
        map.put("weatherForecast", new GiftLanguage(R.string.weatherforecast_title, new int[]{
                R.string.weatherforecast_subtitle_0,
                R.string.weatherforecast_subtitle_1,
                R.string.weatherforecast_subtitle_2,
                R.string.weatherforecast_subtitle_3
        }));
        map.put("weatherRadar", new GiftLanguage(R.string.weatherradar_title, new int[]{
                R.string.weatherradar_subtitle_0,
                R.string.weatherradar_subtitle_1,
                R.string.weatherradar_subtitle_2,
                R.string.weatherradar_subtitle_3
        }));
        map.put("weather", new GiftLanguage(R.string.weather_title, new int[]{
                R.string.weather_subtitle_0,
                R.string.weather_subtitle_1,
                R.string.weather_subtitle_2,
                R.string.weather_subtitle_3
        }));

        // Every four-id entry takes the same index for one requestTime, so equalizer, camera and
        // gallery entries in one call rotate in step.
        map.put("equalizer", new GiftLanguage(R.string.equalizer_title, new int[]{
                R.string.equalizer_subtitle_0,
                R.string.equalizer_subtitle_1,
                R.string.equalizer_subtitle_2,
                R.string.equalizer_subtitle_3
        }));
        map.put("equalizerVolumeBooster", new GiftLanguage(R.string.equalizervolumebooster_title, new int[]{
                R.string.equalizervolumebooster_subtitle_0,
                R.string.equalizervolumebooster_subtitle_1,
                R.string.equalizervolumebooster_subtitle_2,
                R.string.equalizervolumebooster_subtitle_3
        }));
        map.put("equalizerBassBooster", new GiftLanguage(R.string.equalizerbassbooster_title, new int[]{
                R.string.equalizerbassbooster_subtitle_0,
                R.string.equalizerbassbooster_subtitle_1,
                R.string.equalizerbassbooster_subtitle_2,
                R.string.equalizerbassbooster_subtitle_3
        }));
        map.put("equalizerMusic", new GiftLanguage(R.string.equalizermusic_title, new int[]{
                R.string.equalizermusic_subtitle_0,
                R.string.equalizermusic_subtitle_1,
                R.string.equalizermusic_subtitle_2,
                R.string.equalizermusic_subtitle_3
        }));


        // This key is all lower case, unlike the camel-case keys around it, so a category of
        // "photoEditor" would not match.
        map.put("photoeditor", new GiftLanguage(R.string.photoeditor_title, new int[]{
                R.string.photoeditor_subtitle_0,
                R.string.photoeditor_subtitle_1,
                R.string.photoeditor_subtitle_2,
                R.string.photoeditor_subtitle_3
        }));
        map.put("collageMaker", new GiftLanguage(R.string.collagemaker_title, new int[]{
                R.string.collagemaker_subtitle_0,
                R.string.collagemaker_subtitle_1,
                R.string.collagemaker_subtitle_2,
                R.string.collagemaker_subtitle_3
        }));
        map.put("collagePhoto", new GiftLanguage(R.string.collagephoto_title, new int[]{
                R.string.collagephoto_subtitle_0,
                R.string.collagephoto_subtitle_1,
                R.string.collagephoto_subtitle_2,
                R.string.collagephoto_subtitle_3
        }));
        map.put("collagePhotoGrid", new GiftLanguage(R.string.collagephotogrid_title, new int[]{
                R.string.collagephotogrid_subtitle_0,
                R.string.collagephotogrid_subtitle_1,
                R.string.collagephotogrid_subtitle_2,
                R.string.collagephotogrid_subtitle_3
        }));


        // Five veditor keys follow: the plain one and four variants, three of them slideshow keys.
        // Each needs an exact category match.
        map.put("veditor", new GiftLanguage(R.string.veditor_title, new int[]{
                R.string.veditor_subtitle_0,
                R.string.veditor_subtitle_1,
                R.string.veditor_subtitle_2,
                R.string.veditor_subtitle_3
        }));
        map.put("veditorMaker", new GiftLanguage(R.string.veditormaker_title, new int[]{
                R.string.veditormaker_subtitle_0,
                R.string.veditormaker_subtitle_1,
                R.string.veditormaker_subtitle_2,
                R.string.veditormaker_subtitle_3
        }));
        map.put("veditorSlideshowMaker", new GiftLanguage(R.string.veditorslideshowmaker_title, new int[]{
                R.string.veditorslideshowmaker_subtitle_0,
                R.string.veditorslideshowmaker_subtitle_1,
                R.string.veditorslideshowmaker_subtitle_2,
                R.string.veditorslideshowmaker_subtitle_3
        }));
        map.put("veditorSlideshow", new GiftLanguage(R.string.veditorslideshow_title, new int[]{
                R.string.veditorslideshow_subtitle_0,
                R.string.veditorslideshow_subtitle_1,
                R.string.veditorslideshow_subtitle_2,
                R.string.veditorslideshow_subtitle_3
        }));
        map.put("veditorSlideshowPhoto", new GiftLanguage(R.string.veditorslideshowphoto_title, new int[]{
                R.string.veditorslideshowphoto_subtitle_0,
                R.string.veditorslideshowphoto_subtitle_1,
                R.string.veditorslideshowphoto_subtitle_2,
                R.string.veditorslideshowphoto_subtitle_3
        }));

        // The key "lock" reads the applock_* resources.
        map.put("lock", new GiftLanguage(R.string.applock_title, new int[]{
                R.string.applock_subtitle_0,
                R.string.applock_subtitle_1,
                R.string.applock_subtitle_2,
                R.string.applock_subtitle_3
        }));

        map.put("cleanerPhone", new GiftLanguage(R.string.cleanerphone_title, new int[]{
                R.string.cleanerphone_subtitle_0,
                R.string.cleanerphone_subtitle_1,
                R.string.cleanerphone_subtitle_2,
                R.string.cleanerphone_subtitle_3
        }));
        map.put("cleanerMaster", new GiftLanguage(R.string.cleanermaster_title, new int[]{
                R.string.cleanermaster_subtitle_0,
                R.string.cleanermaster_subtitle_1,
                R.string.cleanermaster_subtitle_2,
                R.string.cleanermaster_subtitle_3
        }));

        // "note" and "noteBook" are distinct keys with distinct titles, and neither is used for
        // the other.
        map.put("note", new GiftLanguage(R.string.note_title, new int[]{
                R.string.note_subtitle_0,
                R.string.note_subtitle_1,
                R.string.note_subtitle_2,
                R.string.note_subtitle_3
        }));
        map.put("noteBook", new GiftLanguage(R.string.notebook_title, new int[]{
                R.string.notebook_subtitle_0,
                R.string.notebook_subtitle_1,
                R.string.notebook_subtitle_2,
                R.string.notebook_subtitle_3
        }));

        // Three ids, so the index is |requestTime % 3|. A requestTime of 1,000,006 picks
        // ringtonemaker_subtitle_1, while four-id entries pick index 2 for the same value.
        map.put("ringtoneMaker", new GiftLanguage(R.string.ringtonemaker_title, new int[]{
                R.string.ringtonemaker_subtitle_0,
                R.string.ringtonemaker_subtitle_1,
                R.string.ringtonemaker_subtitle_2
        }));
        // Also three ids: with requestTime 9, both ringtone entries pick index 0.
        map.put("ringtoneCutter", new GiftLanguage(R.string.ringtonecutter_title, new int[]{
                R.string.ringtonecutter_subtitle_0,
                R.string.ringtonecutter_subtitle_1,
                R.string.ringtonecutter_subtitle_2
        }));

        map.put("barcodeScanner", new GiftLanguage(R.string.barcodescanner_title, new int[]{
                R.string.barcodescanner_subtitle_0,
                R.string.barcodescanner_subtitle_1,
                R.string.barcodescanner_subtitle_2,
                R.string.barcodescanner_subtitle_3
        }));
        // The capital QR is part of the key, so "barcodeQrScanner" would not match.
        map.put("barcodeQRScanner", new GiftLanguage(R.string.barcodeqrscanner_title, new int[]{
                R.string.barcodeqrscanner_subtitle_0,
                R.string.barcodeqrscanner_subtitle_1,
                R.string.barcodeqrscanner_subtitle_2,
                R.string.barcodeqrscanner_subtitle_3
        }));

        // Two ids, so the subtitle follows parity. Any even requestTime such as 1,000,006 picks
        // ebookreader_subtitle_0, and any odd one, negative included, picks
        // ebookreader_subtitle_1.
        map.put("ebookReader", new GiftLanguage(R.string.ebookreader_title, new int[]{
                R.string.ebookreader_subtitle_0,
                R.string.ebookreader_subtitle_1
        }));

        // Three ids: requestTime -7 gives -7 % 3 = -1, hence index 1.
        map.put("recorderVoice", new GiftLanguage(R.string.recordervoice_title, new int[]{
                R.string.recordervoice_subtitle_0,
                R.string.recordervoice_subtitle_1,
                R.string.recordervoice_subtitle_2
        }));

        // Three ids: requestTime 5 picks launcher_subtitle_2.
        map.put("launcher", new GiftLanguage(R.string.launcher_title, new int[]{
                R.string.launcher_subtitle_0,
                R.string.launcher_subtitle_1,
                R.string.launcher_subtitle_2
        }));

        // The map holds 42 entries, all with non-empty subtitle arrays. An empty array would make
        // the remainder in GiftLanguage.apply divide by zero, which apply catches and logs after
        // setting the title.
        return map;
    }

    /**
     * The list must be non-null. Its entries are changed in place, and nothing is returned.
     */
    public static void applyLanguages(Context context, List<GiftEntity> list) {
        HashMap<String, GiftLanguage> languageMap = buildLanguageMap();
        // elapsedRealtime is milliseconds since boot as a long. The int cast wraps to negative
        // values once uptime passes Integer.MAX_VALUE milliseconds, about 24.8 days, and
        // GiftLanguage's Math.abs maps those to a valid index. The remainder is always smaller
        // than the array length, so Math.abs never meets Integer.MIN_VALUE.
        int requestTime = (int) SystemClock.elapsedRealtime();
        for (GiftEntity giftEntity : list) {
            // Entries without a category are skipped and keep their current text.
            if (giftEntity.getCategory() != null) {
                GiftLanguage language = languageMap.get(giftEntity.getCategory());
                if (language != null) {
                    // requestTime is read once before the loop, so two gifts of the same category
                    // in one call get the same subtitle.
                    language.apply(context, requestTime, giftEntity);
                }
            }
        }
    }
}
