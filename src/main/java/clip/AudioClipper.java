/*
 * Cuts a decoded sound file into a new file, keeping either the selected span or everything
 * outside it. One shared instance is used. init stores a context and empties the edit temp
 * directory, and setup turns a millisecond selection into frame positions through the wave view
 * and captures its SoundFile. createClip then writes frames through that SoundFile and reports
 * name, path, duration and size. setup must run before createClip, because createClip reads the
 * frame fields and the SoundFile that setup fills in.
 */
package clip;

import android.content.Context;

import com.prisario.voicerecorder.model.soundclip.SoundFile;
import com.prisario.voicerecorder.model.soundclip.TrimWaveView;
import com.prisario.voicerecorder.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioClipper {

    private Context context;

    public static class ClipInfo {
        public String name;
        public long duration;
        public long size;
        public String path;
    }

    private double startMs;
    private double endMs;
    private int durationMs;
    private double durationSeconds;
    private int minFrames;
    private int endFrames;
    private int totalFrames;
    private String clipName;
    private SoundFile soundFile;
    private String outputPath;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AudioClipper instance;

    public static AudioClipper getInstance() {
        if (instance == null) {
            synchronized (AudioClipper.class) {
                if (instance == null) {
                    instance = new AudioClipper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        clearTempFiles();
    }

    public void setup(String clipName, String outputPath, TrimWaveView trimWaveView, int startMs, int endMs) {
        this.clipName = clipName;
        this.outputPath = outputPath;
        this.startMs = startMs;
        this.endMs = endMs;
        double startSecond = this.startMs / 1000.0;
        double endSeconde = this.endMs / 1000.0;
        // A frame position of 0 or less becomes 1, so a selection that starts at 0 ms still starts
        // at frame 1, matching the leading range in saveFrames.
        int minPosition = trimWaveView.secondsToFrames(startSecond) > 0 ? trimWaveView.secondsToFrames(startSecond) : 1;
        minFrames = minPosition;
        endFrames = trimWaveView.secondsToFrames(endSeconde);
        // Selection length in ms; for example, startMs 1000 and endMs 3500 give 2500.
        durationMs = (int) (this.endMs - this.startMs + 0.5);
        totalFrames = trimWaveView.secondsToFrames(trimWaveView.getDuration() / 1000.0);
        // Stores getDuration unchanged, the same value that the line above divides by 1000;
        // createClip combines it with the millisecond bounds.
        durationSeconds = trimWaveView.getDuration();
        soundFile = trimWaveView.getSoundFile();
    }

    //    合并两块选区
    private void saveFrames(File outputFile) {
        // Keeps the frames before and after the selection. For example, minFrames 40, endFrames
        // 100 and totalFrames 250 give ranges (1, 40) and (100, 150); a selection reaching the end
        // adds no second range.
        List<FrameRange> frames = new ArrayList<>();
        FrameRange range1 = new FrameRange();
        range1.startFrame = 1;
        range1.frameCount = minFrames;
        frames.add(range1);

        FrameRange range = new FrameRange();
        if (endFrames < totalFrames) {
            range.startFrame = endFrames;
            range.frameCount = totalFrames - endFrames;
            frames.add(range);
        }

        soundFile.writeRanges(outputFile, frames);
    }


    // 0：保存选区；1：保存选区以外的部分
    public ClipInfo createClip(int stype, File outputFile) {
        ClipInfo clipInfo = new ClipInfo();
        clipInfo.name = clipName;
        clipInfo.path = outputFile.getAbsolutePath();
        // For any stype other than 0 or 1, nothing is written and duration stays 0.
        if (stype == 0) {
            FrameRange range = new FrameRange();
            range.startFrame = minFrames;
            range.frameCount = endFrames - minFrames;
            soundFile.writeRange(outputFile, range);
            clipInfo.duration = durationMs;
        } else if (stype == 1) {
            saveFrames(outputFile);
            // Total length minus the selection; for example, startMs 2000, endMs 5000 and a total
            // of 10000 give 7000.
            clipInfo.duration = (long) (startMs + durationSeconds - endMs);
        }
        // File.length returns 0 when the file was never written.
        clipInfo.size = outputFile.length();
        return clipInfo;
    }


    public void clearTempFiles() {
        try {
            File file = new File(StoragePaths.editTempDir);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    // Only direct entries are removed, and File.delete fails on non-empty
                    // subdirectories.
                    for (File tempFile : files) {
                        if (tempFile != null && tempFile.exists()) {
                            tempFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
