/*
 * Owns one BASS playback handle. setResource opens a path as a decode stream, wraps it in a tempo
 * stream, reads its duration, installs an end sync and enables effects; release undoes all of that
 * and resets the fields. The sync callback posts message 3 to the handler given at construction,
 * which BassPlayer's handler treats as completion.
 */
package app.audio.bass;

import android.os.Handler;
import android.util.Log;

import app.audio.control.EffectPresetManager;

import com.lb.library.Logger;
import com.lb.library.executor.KeyedMainHandler;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class BassPlayerSource implements BASS.SYNCPROC
{

    private final BASS.BASS_CHANNELINFO channelInfo;
    private final ChainDecoder streamCreator;

    private String path;
    private final Handler handler;
    /**
     * Length in ms of the loaded stream, 0 when nothing is loaded.
     */
    private int duration;

    //对应的用BassPlayer播放的句柄
    private int handle;

    //回调函数同步句柄
    private int syncHandle;

    public BassPlayerSource(Handler handler)
    {
        this.channelInfo = new BASS.BASS_CHANNELINFO();
        this.streamCreator = new ChainDecoder();
        this.handler = handler;
    }

    /**
     * BASS calls this when the channel reaches its end; the event is forwarded as message 3.
     */
    @Override
    public void SYNCPROC(int handle, int channel, int data, Object user)
    {
        if (Logger.debug)
        {
            Log.i("BassPlayerSource", "onComplete");
        }
        if (handler != null)
        {
            handler.sendEmptyMessage(3);
        }
    }

    public int getDuration()
    {
        return duration;
    }

    /**
     * Releases any previous stream first. The tempo stream takes ownership of the decoder through
     * FREESOURCE, so the decoder is freed here only when wrapping fails. A stream measuring
     * between 1 and 99 ms is released and -1 returned; for example 50 ms is rejected while 0 ms
     * passes. Otherwise it returns what logLastError gave right after creation.
     */
    public int setResource(String path)
    {
        release();
        BassInitializer.initialize();
        this.path = path;
        handle = streamCreator.createStream(path, 0, 0, BASS.BASS_STREAM_DECODE);
        int decodeHandle = handle;
        if (Logger.debug)
        {
            Log.e("BassPlayerSource", "setResource->handle1:" + handle);
        }
        if (handle != 0)
        {
            handle = BASS_FX.BASS_FX_TempoCreate(handle, BASS_FX.BASS_FX_FREESOURCE);
            if (Logger.debug)
            {
                Log.e("BassPlayerSource", "setResource->handle2:" + handle);
            }
        }
        int error = BassErrorUtil.logLastError("BassPlayerSource->createFile");
        if (handle == 0 && decodeHandle != 0)
        {
            BASS.BASS_StreamFree(decodeHandle);
        }
        if (isLoaded())
        {
            duration = (int) (BASS.BASS_ChannelBytes2Seconds(handle, BASS.BASS_ChannelGetLength(handle, BASS.BASS_POS_BYTE)) * 1000);
            BassErrorUtil.logLastError("BassPlayerSource->getDuration");
            if (duration > 0 && duration < 100)
            {
                release();
                return -1;
            }
            BASS.BASS_ChannelGetInfo(handle, channelInfo);
            BassErrorUtil.logLastError("BassPlayerSource->getInfo");
            syncHandle = BASS.BASS_ChannelSetSync(handle, BASS.BASS_SYNC_END, 0, this, 0);
            BassErrorUtil.logLastError("BassPlayerSource->setSync");
            // Sets BASS_SAMPLE_FX on the channel so effects can be attached, then hands the handle
            // to the preset manager.
            BASS.BASS_ChannelFlags(handle, BASS.BASS_SAMPLE_FX, BASS.BASS_SAMPLE_FX);
            BassErrorUtil.logLastError("BassPlayerSource->openFx");
            EffectPresetManager.getInstance().setChannelMode(handle);
        }
        return error;
    }

    public int getHandle()
    {
        return handle;
    }

    public boolean isLoaded()
    {
        return handle != 0;
    }

    /**
     * Can be called when nothing is loaded: the BASS teardown is skipped, but the fields are still
     * zeroed and any queued TAG_PLAY_NEXT callback is cancelled.
     */
    public void release()
    {
        if (isLoaded())
        {
            BASS.BASS_FXReset(handle);
            BassErrorUtil.logLastError("BassPlayerSource->resetFx");
            BASS.BASS_ChannelFlags(handle, 0, BASS.BASS_SAMPLE_FX);
            BassErrorUtil.logLastError("BassPlayerSource->closeFx");
            BASS.BASS_ChannelRemoveSync(handle, syncHandle);
            BassErrorUtil.logLastError("BassPlayerSource->removeSync");
            BASS.BASS_StreamFree(handle);
            BassErrorUtil.logLastError("BassPlayerSource->streamFree");
            EffectPresetManager.getInstance().setChannelMode(0);
        }
        handle = 0;
        syncHandle = 0;
        duration = 0;
        path = null;
        KeyedMainHandler.cancel("TAG_PLAY_NEXT");
    }
}
