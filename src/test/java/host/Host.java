package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.MainActivity;
import com.prisario.voicerecorder.activity.WelcomeActivity;
import com.prisario.voicerecorder.utils.StoragePaths;
import com.prisario.voicerecorder.utils.WavOutputStream;
import com.un4seen.bass.LameMp3Enc;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;

/**
 * The host's part of a run, shared by the start and the tests: the MediaStore audio provider, free
 * space on the external storage, a sound source for AudioRecord, and the app wall's server.
 */
public final class Host {
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private static GiftServer server;

    private Host() {
    }

    /** Registers the device pieces Robolectric lacks; the sound source plays a tone of toneHz. */
    public static void setUp(final int toneHz) {
        Robolectric.setupContentProvider(MediaAudioProvider.class, "media");
        Robolectric.setupContentProvider(ExternalStorageDocuments.class, ExternalStorageDocuments.AUTHORITY);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int rate = record.getSampleRate();
                int chans = record.getChannelCount();
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    short v = (short) (12000 * Math.sin(2 * Math.PI * toneHz * (sample / chans) / rate));
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                return size - size % 2;
            }
        });
    }

    /**
     * Serves the app wall's files on this machine at the port that the setting appwall.base_url
     * names, if it names one and nothing serves it yet.
     */
    public static void startGiftServer() throws Exception {
        String base = System.getProperty("appwall.base_url");
        if (server == null && base != null) {
            server = new GiftServer(new File("../stubs/host/appwall"));
            server.start(java.net.URI.create(base).getPort());
        }
    }

    /** Stereo 16-bit PCM at 44100 Hz, the format the app records in. */
    private static byte[] tone(int seconds, int toneHz) {
        byte[] pcm = new byte[44100 * 4 * seconds];
        for (int i = 0; i < pcm.length / 4; i++) {
            short v = (short) (12000 * Math.sin(2 * Math.PI * toneHz * i / 44100.0));
            pcm[4 * i] = pcm[4 * i + 2] = (byte) v;
            pcm[4 * i + 1] = pcm[4 * i + 3] = (byte) (v >> 8);
        }
        return pcm;
    }

    /**
     * Puts a recording of a tone on the device, as an earlier run of the app left it: a WAV
     * or MP3 file (by the extension) in the records folder and its MediaStore row. Returns its path.
     */
    public static String addRecording(String fileName, int seconds, int toneHz) throws IOException {
        return addRecording(StoragePaths.filesDir, fileName, seconds, toneHz);
    }

    /** The same, in the folder given (ending with a separator). */
    public static String addRecording(String folder, String fileName, int seconds, int toneHz) throws IOException {
        String path = folder + fileName;
        new File(folder).mkdirs();
        new File(StoragePaths.tempDir).mkdirs();
        byte[] pcm = tone(seconds, toneHz);
        if (fileName.endsWith(".mp3")) {
            LameMp3Enc encoder = LameMp3Enc.create(44100, 2, 96000);
            try (FileOutputStream out = new FileOutputStream(path)) {
                ByteBuffer buffer = ByteBuffer.allocateDirect(16384);
                for (int offset = 0; offset < pcm.length; offset += 4608) {
                    int length = Math.min(4608, pcm.length - offset);
                    buffer.clear();
                    buffer.put(pcm, offset, length);
                    buffer.position(0);
                    int n = encoder.encode(buffer, length, 0);
                    byte[] mp3 = new byte[n];
                    buffer.position(0);
                    buffer.get(mp3);
                    out.write(mp3);
                }
            }
            encoder.release();
        } else {
            WavOutputStream out = new WavOutputStream(path, 44100, 2, 16);
            out.write(pcm);
            out.close();
        }
        ContentValues values = new ContentValues();
        values.put("title", fileName.substring(0, fileName.lastIndexOf('.')));
        values.put("_data", path);
        values.put("_size", new File(path).length());
        values.put("duration", seconds * 1000L);
        values.put("date_modified", System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return path;
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /** Runs the main looper for the time given; activities that finished are then destroyed, as the system does. */
    public static void stopGiftServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (java.util.Iterator<org.robolectric.android.controller.ActivityController<?>> it = started.iterator(); it.hasNext(); ) {
            org.robolectric.android.controller.ActivityController<?> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                controller.pause().stop().destroy();
            }
        }
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (controller.get().isFinishing()) {
            // finished in onCreate: the system destroys it without starting it
            controller.destroy();
        } else {
            started.add(controller.start().postCreate(null).resume().visible().windowFocusChanged(true));
        }
        return controller.get();
    }

    /**
     * Starts the app from its launcher entry and answers it as a user would: accepts the privacy
     * policy, allows the permissions. Returns the main screen, or null when the app did not get
     * there.
     */
    public static MainActivity startAsUser() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        started.clear();
        Activity welcome = launch(WelcomeActivity.class, launcher);
        idle(2000);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dialog_agree).performClick();
            idle(500);
        }
        allowPermissions(welcome);
        MainActivity main = nextActivity(MainActivity.class);
        if (main != null) {
            // the record list loads in the background
            androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.recyclerview);
            waitFor(() -> com.prisario.voicerecorder.utils.RecordManager.getInstance().getRecords().isEmpty()
                    || list.findViewHolderForAdapterPosition(0) != null);
        }
        return main;
    }

    /** Runs the main looper until the condition holds (background work included), at most ten seconds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The activity the app started last, built and resumed, or null when it started none of that class. */
    public static <T extends Activity> T nextActivity(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName())) {
            return null;
        }
        T activity = launch(type, next);
        idle(500);
        return activity;
    }

    /** Taps the item with this label in the list menu that is showing, as a user would. */
    public static void clickMenuItem(int label) throws Exception {
        java.lang.reflect.Field field = com.prisario.voicerecorder.activity.base.PopupMenu.class.getDeclaredField("allMenus");
        field.setAccessible(true);
        java.util.List<?> menus = (java.util.List<?>) field.get(null);
        android.widget.PopupWindow menu = (android.widget.PopupWindow) menus.get(menus.size() - 1);
        android.widget.ListView list = menu.getContentView().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Integer) list.getAdapter().getItem(i)) == label) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle(300);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** Answers a pending permission request of the activity with "allow". */
    public static void allowPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(500);
    }
}
