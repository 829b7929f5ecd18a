/*
 * Static helpers for the recorder, built around the device media store. Saving checks free space,
 * then a background task renames the temp file and inserts a row; that row is looked up again by
 * file path to learn its id, which RecordManager also caches. Other helpers read rows back into
 * Record objects, delete files through the file manager's scan and its callbacks, share files, set
 * a recording as the ringtone, and format millisecond durations. Format and quality travel as
 * small ints that getAudioFormat, buildRecordPath and getQuality map.
 */
package com.prisario.voicerecorder.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.WelcomeActivity;
import com.prisario.voicerecorder.activity.base.MyApplication;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.entity.RecordTag;
import com.lb.library.ContextHolder;
import com.lb.library.DateUtil;
import com.lb.library.FileUtil;
import com.lb.library.IoUtils;
import com.lb.library.ListUtils;
import com.lb.library.Logger;
import com.lb.library.SdkUtil;
import com.lb.library.ToastUtil;
import com.lb.library.executor.ThreadPools;

import app.file.model.ScanItem;
import app.file.model.SimpleFileEntity;
import app.file.permission.DialogLauncher;
import app.file.permission.FileManagerConfig;
import callback.ActionCallback;
import callback.NameCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordUtils {
    public static final Uri AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI;
    private static final String[] CONTACT_PROJECTION = new String[]{"_id", "display_name", "custom_ringtone"};
    /**
     * Readers pick columns by position: 0 id, 1 title, 2 duration, 3 path, 4 size, 5 ringtone
     * flag. Reordering this array breaks queryRecordByPath and queryAllRecords.
     */
    private static final String[] RECORD_PROJECTION = new String[]{"_id", "title", "duration", "_data", "_size", "is_ringtone", "is_alarm", "is_notification", "is_music", "date_modified"};

    /**
     * Returns the media-store id of the new row, or -1 when the record is null, the insert returns
     * no URI, or the row cannot be found again by path. The returned URI is not parsed; the row is
     * re-queried by _data, so if several rows share that path the first one returned wins. That
     * re-read Record is what RecordManager caches.
     */
    public static long insertRecord(Context context, Record record) {
        if (record == null) {
            return -1;
        }
        ContentValues cv = new ContentValues();
        cv.put("title", String.valueOf(record.getTitle()));
        cv.put("duration", Long.valueOf(record.getDuration()));
        cv.put("_data", String.valueOf(record.getPath()));
        cv.put("_size", Long.valueOf(record.getSize()));
        cv.put("mime_type", "audio/*");
        cv.put("is_ringtone", Integer.valueOf(record.isRingtone() ? 1 : 0));
        // These three type flags are always written as false; only is_ringtone follows the record.
        cv.put("is_alarm", Boolean.valueOf(false));
        cv.put("is_notification", Boolean.valueOf(false));
        cv.put("is_music", Boolean.valueOf(false));
        cv.put("date_modified", Long.valueOf(record.getDate()));
        cv.put("artist", "VoiceRecorder");
        if (context.getContentResolver().insert(AUDIO_URI, cv) == null) {
            return -1;
        }
        Record temp = queryRecordByPath(context, record.getPath());
        if (temp == null) {
            return -1;
        }
        RecordManager.getInstance().add(temp);
        return temp.getId();
    }

    /**
     * From Oreo on, the intent starts a foreground service, and the platform then requires that
     * service to call startForeground soon after it starts.
     */
    public static PendingIntent createServicePendingIntent(Context context, int requestCode, Intent intent, int flag) {
        if (SdkUtil.isAtLeastOreo()) {
            return PendingIntent.getForegroundService(context, requestCode, intent, flag);
        }
        return PendingIntent.getService(context, requestCode, intent, flag);
    }

    /**
     * Builds a MAIN/LAUNCHER intent for WelcomeActivity with hideEnterAd set to true. NEW_TASK
     * lets it be started from a non-activity context such as a service.
     */
    public static Intent createLauncherIntent(Context context) {
        Intent launchIntent = new Intent("android.intent.action.MAIN");
        launchIntent.putExtra("hideEnterAd", true);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setClass(context, WelcomeActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return launchIntent;
    }

    /**
     * Uses the same int mapping as buildRecordPath: 1 is AAC, 2 is WAV, and every other value,
     * including 0 or a negative, falls back to MP3. The two switches must change together.
     */
    public static AudioEncoder.Format getAudioFormat(int format) {
        switch (format) {
            case 1:
                return AudioEncoder.Format.AAC;
            case 2:
                return AudioEncoder.Format.WAV;
            default:
                return AudioEncoder.Format.MP3;
        }
    }

    /**
     * The timestamp has one-second resolution, so two names made within the same second are equal.
     */
    public static String createRecordFileName() {
        return DateUtil.format(new Date().getTime(), "yyyyMMdd_HHmmss") + "_Recorder";
    }

    /**
     * Turns milliseconds into zero-padded HH:MM:SS and drops leftover milliseconds. Values up to 1
     * give all zeros, while 2 to 999 show as one second. For example, 3725000 ms is 3725 s, which
     * is 1 hour, 2 minutes and 5 seconds, "01:02:05". Hours are not capped, so 100 hours prints
     * three digits.
     */
    public static String formatHms(long time) {
        if (time <= 1) {
            return "00:00:00";
        }
        if (time < 1000) {
            return "00:00:01";
        }
        time /= 1000;
        long hour = time / 3600;
        time %= 3600;
        long minute = time / 60;
        long second = time % 60;
        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        builder.append(":");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        return builder.toString();
    }

    /**
     * Reads the whole asset into memory and decodes it with the platform default charset. Any
     * IOException is printed and yields null, and both streams are closed in every case.
     */
    public static String readAssetText(Context context, String path) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int n = inputStream.read(buffer);
                // read returns -1 at the end of the stream; a count of 0 also ends the loop here.
                if (n <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, n);
            }
            return outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Joins filesDir, the name and the extension exactly as given. No separator is inserted, so
     * dot must include its leading period.
     */
    public static String buildFilePath(String fileName, String dot) {
        return new StringBuffer().append(StoragePaths.filesDir).append(fileName).append(dot).toString();
    }

    public static String buildRecordPath(String fileName, int format) {
        String dot;
        switch (format) {
            case 1:
                dot = ".aac";
                break;
            case 2:
                dot = ".wav";
                break;
            default:
                dot = ".mp3";
                break;
        }
        return new StringBuffer().append(StoragePaths.filesDir).append(fileName).append(dot).toString();
    }

    @SuppressLint({"NewApi"})
    public static void setAsRingtone(Activity activity, int recordId) {
        if (SdkUtil.isAtLeastMarshmallow() && !Settings.System.canWrite(activity)) {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(intent, 33);
                return;
            } catch (Exception e) {
                if (Logger.debug) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(activity, R.string.set_error);
                return;
            }
        }
        applyRingtone(recordId);
    }

    @SuppressLint({"NewApi"})
    public static void updateRingtoneFlag(Context context, int recordId, int setting) {
        int rows = 0;
        try {
            ContentValues values = new ContentValues();
            String[] selectionArgs = new String[]{String.valueOf(recordId)};
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, recordId);
            ContentResolver resolver = MyApplication.appContext.getContentResolver();
            // From API 29 the row is first marked pending in its own update. values then holds
            // is_pending 0 together with the flag, so the second update clears pending and writes
            // the flag in one step.
            if (SdkUtil.isAtLeast(29)) {
                values.put("is_pending", Integer.valueOf(1));
                resolver.update(uri, values, null, null);
                values.put("is_pending", Integer.valueOf(0));
            }
            values.put("is_ringtone", Boolean.valueOf(setting == 0));
            rows = resolver.update(uri, values, "_id=?", selectionArgs);
        } catch (Exception e) {
            Logger.logException("DialogRename", e);
        }
        ToastUtil.showTextRes(context, rows > 0 ? R.string.set_success : R.string.set_error);
    }

    /**
     * Checks free space synchronously on the calling thread, then hands the rename and insert to
     * the IO executor. When space is short, only a long toast is shown: the task never runs, the
     * callback is not called and the temp file stays where it is.
     */
    public static void saveRecordingWithSpaceCheck(Context context, String tempPath, int format, String title, long duration, List<RecordTag> tags, NameCallback callback) {
        if (hasEnoughSpace()) {
            ThreadPools.getIoExecutor().execute(new RecordFinalizeTask(title, format, tempPath, duration, tags, context, callback));
            return;
        }
        Toast.makeText(context, context.getResources().getString(R.string.space_tip), 1).show();
    }

    /**
     * Unlike the temp-file paths, this does no space check and no rename. The file must already be
     * at path, and size is stored as given.
     */
    public static void saveRecordingFile(Context context, String title, String path, long size, long duration, List<RecordTag> tags, ActionCallback callback) {
        ThreadPools.getIoExecutor().execute(new InsertRecordTask(title, path, size, duration, tags, context, callback));
    }

    public static void saveRecordingQuick(Context context, String tempPath, String title, long duration, List<RecordTag> tags) {
        saveRecordingToDefault(context, tempPath, title, duration, tags, null);
    }

    public static void saveRecordingToDefault(Context context, String tempPath, String title, long duration, List<RecordTag> tags, NameCallback callback) {
        // The format, and so the file extension, comes from the saved preference at the moment of
        // this call.
        saveRecordingWithSpaceCheck(context, tempPath, RecordingPreferences.getInstance().getRecordFormat(), title, duration, tags, callback);
    }

    public static void shareRecords(Context context, List<Record> records) {
        try {
            Intent share = new Intent("android.intent.action.SEND_MULTIPLE");
            ArrayList<Uri> imageUris = new ArrayList();
            for (Record record : records) {
                Uri fileUri = null;
                if (SdkUtil.isAtLeastNougat()) {
                    File shareFile = new File(record.getPath());
                    fileUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_name), shareFile);
                }
                // Below Nougat fileUri is still null at this point, so this fallback applies.
                if (fileUri == null) {
                    fileUri = Uri.fromFile(new File(record.getPath()));
                }
                imageUris.add(fileUri);
                // at most nine files are shared at once
                if (imageUris.size() >= 9) {
                    break;
                }
            }
            share.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
            share.setType("audio/*");
            context.startActivity(Intent.createChooser(share, context.getString(R.string.share_recording)));
        } catch (Exception e) {
            ToastUtil.showToast(context, R.string.share_failed);
            e.printStackTrace();
        }
    }

    /**
     * Resets the player first when it holds this record's id, then hands the file to the file
     * manager's scan. The record leaves RecordManager, and its tags are deleted, only later in
     * DeleteRecordCallback.
     */
    public static void deleteRecord(Record record) {
        if (record.getId() == RecordPlayManager.getInstance().getRecordId()) {
            RecordPlayManager.getInstance().reset();
        }
        ScanItem item = new SimpleFileEntity();
        item.path = record.getPath();
        FileManagerConfig.getInstance().startScan(ListUtils.asList(item), new DeleteRecordCallback(record), new DialogLauncher());
    }

    /**
     * A failed delete is ignored; the boolean it returns is dropped.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A null list returns without scanning. Null entries are skipped when the scan items are
     * built, but they are still in the list given to DeleteRecordsCallback. The player is reset
     * when any record's id matches the one it holds.
     */
    public static void deleteRecords(List<Record> records) {
        List<ScanItem> files = new ArrayList();
        if (records == null) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            Record record = records.get(i);
            if (record != null) {
                if (record.getId() == RecordPlayManager.getInstance().getRecordId()) {
                    RecordPlayManager.getInstance().reset();
                }
                ScanItem item = new SimpleFileEntity();
                item.path = record.getPath();
                files.add(item);
            }
        }
        FileManagerConfig.getInstance().startScan(files, new DeleteRecordsCallback(records), new DialogLauncher());
    }

    public static long getAvailableSpace(String path) {
        StatFs statFs = new StatFs(path);
        // Both StatFs getters return int, so the cast to long happens before the multiply. For
        // example, 4096-byte blocks times 1,000,000 free blocks would overflow an int.
        return ((long) statFs.getBlockSize()) * statFs.getAvailableBlocks();
    }

    /**
     * Returns the first media-store row whose _data equals path exactly, or null when the query
     * fails or matches nothing; the cursor is closed on both non-null paths. The date is the
     * file's last-modified time, not the stored date_modified column.
     */
    public static Record queryRecordByPath(Context context, String path) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(AUDIO_URI, RECORD_PROJECTION, "_data=?", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            Record record = new Record();
            record.setId(cursor.getInt(0));
            record.setTitle(cursor.getString(1));
            record.setDuration(cursor.getLong(2));
            record.setPath(path);
            record.setSize(cursor.getLong(4));
            record.setRingtone(cursor.getInt(5) == 1);
            record.setDate(getFileLastModified(record.getPath()));
            cursor.close();
            return record;
        } else if (cursor == null) {
            return null;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * 0 maps to MIDDLE, 2 to LOW, and every other value, 1 included, to NORAML.
     */
    public static AudioEncoder.Quality getQuality(int quality) {
        switch (quality) {
            case 0:
                return AudioEncoder.Quality.MIDDLE;
            case 2:
                return AudioEncoder.Quality.LOW;
            default:
                return AudioEncoder.Quality.NORAML;
        }
    }

    /**
     * Formats milliseconds as MM:SS.cc, with hundredths of a second. Values up to 1 give
     * "00:00.00". Under one second only the hundredths show, so 50 gives "00:00.05" and 450 gives
     * "00:00.45". From one second on, 65430 is 65 s, which is minute 1, second 5 and hundredths
     * 43, "01:05.43". Minutes do not wrap at 60, which is why formatDuration sends an hour or more
     * to formatHms.
     */
    public static String formatShortDuration(long time) {
        if (time <= 1) {
            return "00:00.00";
        }
        if (time < 1000) {
            StringBuilder append;
            // Values 2 to 9 also land here, with time / 10 equal to 0, and give "00:00.00".
            if (time / 10 < 10) {
                append = new StringBuilder().append("00:00.");
                append = append.append("0").append(time / 10);
            } else {
                append = new StringBuilder().append("00:00.");
                append = append.append(time / 10);
            }
            return append.toString();
        }
        long seconds = time / 1000;
        long minute = seconds / 60;
        long second = seconds % 60;
        long msec = (time % 1000) / 10;
        StringBuilder append = new StringBuilder();
        if (minute < 10) {
            append.append("0");
        }
        append.append(minute);
        append.append(":");
        if (second < 10) {
            append.append("0");
        }
        append.append(second);
        append.append(".");
        if (msec < 10) {
            append.append("0");
        }
        append.append(msec);
        return append.toString();
    }

    /**
     * Lists media-store rows with a positive size whose path contains /VoiceRecorder/files/,
     * sorted by title ascending. Only rows whose file still exists and ends in .mp3, .aac or .wav
     * are kept, each dated by the file's last-modified time. An exception ends the scan and
     * returns the records gathered so far, possibly none.
     */
    public static List<Record> queryAllRecords(Context context) {
        List<Record> records = new ArrayList();
        Record record = null;
        ContentResolver cr = context.getContentResolver();
        try {
            Cursor cursor = cr.query(AUDIO_URI, RECORD_PROJECTION, "_size> 0 and _data like ?", new String[]{"%" + "/VoiceRecorder/files/" + "%"}, "title asc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(3);
                    if (FileUtil.exists(path) && isAudioFile(path)) {
                        record = new Record();
                        record.setId(cursor.getInt(0));
                        record.setTitle(cursor.getString(1));
                        record.setDuration(cursor.getLong(2));
                        record.setPath(path);
                        record.setSize(cursor.getLong(4));
                        record.setRingtone(cursor.getInt(5) == 1);
                        record.setDate(getFileLastModified(record.getPath()));
                        records.add(record);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * Writes the is_ringtone flag first (setting 0 means true), then tries to make the record the
     * default ringtone. The context must be an Activity; otherwise the cast throws and the catch
     * shows the error toast. One call can therefore show two toasts.
     */
    public static void setRecordAsRingtone(Context context, Record record) {
        if (record != null) {
            try {
                updateRingtoneFlag(context, (int) record.getId(), 0);
                setAsRingtone((Activity) context, (int) record.getId());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(context, R.string.set_error);
            }
        }
    }

    // true when more than 100 MB are free on external storage
    public static boolean hasEnoughSpace() {
        // Integer division drops the fraction: 100.9 MB free gives 100, which is not more than
        // 100, so the result is false.
        return getAvailableSpace(Environment.getExternalStorageDirectory().getPath()) / 1048576 > 100;
    }

    /**
     * File.lastModified returns 0 when the file is missing or cannot be read.
     */
    public static long getFileLastModified(String path) {
        return new File(path).lastModified();
    }

    /**
     * Below 3600000 ms (one hour) the result is MM:SS.cc; exactly 3600000 already goes to
     * formatHms and gives "01:00:00".
     */
    public static String formatDuration(long duration) {
        return duration < 3600000 ? formatShortDuration(duration) : formatHms(duration);
    }

    /**
     * Does nothing when no current activity is known. It sets is_ringtone on the row, then stores
     * the row's content URI as the default for type 1, which is RingtoneManager.TYPE_RINGTONE.
     * Either step failing shows the error toast.
     */
    private static void applyRingtone(int recordId) {
        ContextWrapper activity = ContextHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("is_ringtone", Boolean.valueOf(true));
                activity.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "_id=?", new String[]{String.valueOf(recordId)});
                RingtoneManager.setActualDefaultRingtoneUri(activity, 1, Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(recordId)));
                ToastUtil.showToast(activity, R.string.set_success);
            } catch (Exception e) {
                if (Logger.debug) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(activity, R.string.set_error);
            }
        }
    }

    /**
     * A null record or an empty path returns silently, with no toast. The URI is chosen as in
     * shareRecords, for a single file.
     */
    public static void shareRecord(Context context, Record record) {
        if (record != null && !TextUtils.isEmpty(record.getPath())) {
            try {
                Intent share = new Intent("android.intent.action.SEND");
                Uri fileUri = null;
                if (SdkUtil.isAtLeastNougat()) {
                    File shareFile = new File(record.getPath());
                    fileUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_name), shareFile);
                }
                share.putExtra("android.intent.extra.STREAM", fileUri == null ? Uri.fromFile(new File(record.getPath())) : fileUri);
                share.setType("audio/*");
                context.startActivity(Intent.createChooser(share, context.getString(R.string.share_recording)));
            } catch (Exception e) {
                ToastUtil.showToast(context, R.string.share_failed);
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes a bare path instead of a Record; a null or empty path returns silently.
     */
    public static void shareFile(Context context, String path) {
        if (path != null && !TextUtils.isEmpty(path)) {
            try {
                Intent share = new Intent("android.intent.action.SEND");
                Uri fileUri = null;
                if (SdkUtil.isAtLeastNougat()) {
                    File shareFile = new File(path);
                    fileUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_name), shareFile);
                }
                share.putExtra("android.intent.extra.STREAM", fileUri == null ? Uri.fromFile(new File(path)) : fileUri);
                share.setType("audio/*");
                context.startActivity(Intent.createChooser(share, context.getString(R.string.share_recording)));
            } catch (Exception e) {
                ToastUtil.showToast(context, R.string.share_failed);
                e.printStackTrace();
            }
        }
    }

    /**
     * True only on the thread of the main looper, which is the UI thread.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Uses the same HH:MM:SS layout as formatHms, but anything under 1000 ms, including 2 to 999,
     * gives "00:00:00" instead of one second.
     */
    public static String formatHmsZero(long time) {
        if (time >= 1000) {
            time /= 1000;
            long hour = time / 3600;
            time %= 3600;
            long minute = time / 60;
            long second = time % 60;
            StringBuilder builder = new StringBuilder();
            if (hour < 10) {
                builder.append("0");
            }
            builder.append(hour);
            builder.append(":");
            if (minute < 10) {
                builder.append("0");
            }
            builder.append(minute);
            builder.append(":");
            if (second < 10) {
                builder.append("0");
            }
            builder.append(second);
            return builder.toString();
        }
        return "00:00:00";
    }

    /**
     * The suffix check is case-sensitive, so "a.MP3" is rejected; a null path throws
     * NullPointerException.
     */
    public static boolean isAudioFile(String path) {
        return path.endsWith(".mp3") || path.endsWith(".aac") || path.endsWith(".wav");
    }
}
