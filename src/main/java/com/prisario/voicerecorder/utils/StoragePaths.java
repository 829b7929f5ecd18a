/*
 * Fixed paths under a VoiceRecorder folder at the root of external storage, computed once when the
 * class loads. rootDir has no trailing separator, while the subdirectory strings end in '/', so
 * file names are appended directly; every temp file lives in tempDir.
 */
package com.prisario.voicerecorder.utils;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    /**
     * 获得Path Root
     **/
    public static final String rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "VoiceRecorder";

    /**
     * 获得Path Files
     **/
    public static final String filesDir = rootDir + "/files/";

    /**
     * 获得Path Temp
     **/
    public static final String tempDir = rootDir + "/temp/";

    /**
     * 获得Path EditTemp
     **/
    public static final String editTempDir = rootDir + "/edittemp/";

    /**
     * 获得RecordTempFile路径
     **/
    public static final String recordTempFile = tempDir + "record.temp";

    /**
     * 获得RecordTempFile路径
     **/
    public static final String record1TempFile = tempDir + "record1.temp";

    /**
     * 获得TempMP3File路径
     **/
    public static final String testMp3File = tempDir + "test3.mp3";

    /**
     * 获得RecordShareFile路径
     **/
    public static final String recordShareFile = tempDir + "recordshare.mp3";

    /**
     * 获得VoiceEffectFile路径
     **/
    public static final String voiceEffectFile = tempDir + "voice_effect.text";

    /**
     * 获得SceneEffectFile路径
     **/
    public static final String sceneEffectFile = tempDir + "sence_effect.text";

}
