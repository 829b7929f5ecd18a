/*
 * Drives playback of a single Record through BASS. Public calls such as play, pause, resume,
 * seekTo and stop record intent on the calling thread and pass the real work to tasks on a
 * PriorityExecutor, each tagged with a priority value. The BASS handle lives in a
 * BassPlayerSource, and queries for position, duration and playing state read it directly. State
 * changes go to a PlayerHandler on the main looper as numbered messages, which it turns into
 * PlayerListener callbacks while keeping a 100 ms progress tick going during playback.
 */
package app.audio.bass;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prisario.voicerecorder.entity.Record;
import com.lb.library.Logger;
import com.lb.library.executor.PriorityExecutor;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BassPlayer
{

    /**
     * Last record passed to play; it is compared by id with the next one so the data source task
     * knows whether the same record is being reopened.
     */
    private Record currentRecord;

    //显示去Pause停止，为Pause要主动的恢复播放
    private boolean stopped = false;
    /**
     * Target of a seek not yet applied, in ms, with -1 meaning none. While it is above 0,
     * getCurrentPosition reports it instead of the channel position.
     */
    private int pendingSeek = -1;
    /**
     * Base factor that setTempo scales; nothing in this class changes it from 1.0.
     */
    private float tempo = 1.0f;
    //是否要自动播放
    private boolean autoPlay = true;

    final PlayerHandler handler;
    final BassPlayerSource source;
    private final PriorityExecutor executor;

    /**
     * Static, so one lock is shared by every BassPlayer instance; no method of this class takes
     * it.
     */
    final static Lock lock = new ReentrantLock();

    /**
     * The handler is built first because the source needs it to post end-of-stream messages.
     */
    public BassPlayer()
    {
        handler = new PlayerHandler(this);
        source = new BassPlayerSource(handler);
        executor = new PriorityExecutor();
        Log.e("BassPlayer", "BassPlayer: ");
    }

    /**
     * Null-safe match: two nulls count as the same, a single null does not, and otherwise equal
     * ids decide.
     */
    public static boolean isSameRecord(Record record1, Record record2)
    {
        boolean result;
        if (record1 == null)
        {
            result = record2 == null;
        } else if (record2 == null)
        {
            result = false;
        } else
        {
            result = record1.getId() == record2.getId();
        }
        return result;
    }

    /**
     * Pauses only a loaded channel that is playing, then posts message 1 so the handler re-reads
     * the state and stops the progress ticks. Failures are logged, not thrown.
     */
    final void internalPause()
    {
        if (Logger.debug)
        {
            Log.i("BassPlayer", "internalPause");
        }
        clearPendingSeek();
        try
        {
            if (source.isLoaded() && isPlaying())
            {
                BASS.BASS_ChannelPause(source.getHandle());
                BassErrorUtil.logLastError("BassPlayer ->pause");
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e)
        {
            Log.e("BassPlayer", "pause:" + BassErrorUtil.describeError(-1));
        }
    }

    /**
     * Starts a loaded channel that is not playing without restarting it from the beginning, then
     * posts message 1 so progress ticks begin.
     */
    final void internalPlay()
    {
        if (Logger.debug)
        {
            Log.i("BassPlayer", "internalPlay");
        }
        clearPendingSeek();
        try
        {
            if (source.isLoaded() && !isPlaying())
            {
                BASS.BASS_ChannelPlay(source.getHandle(), false);
                BassErrorUtil.logLastError("BassPlayer ->play");
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e)
        {
            Log.e("BassPlayer", "play:" + BassErrorUtil.describeError(-1));
        }
    }

    /**
     * Drops a pending seek, but a pending value of exactly 0 is left as it is; getCurrentPosition
     * only honours values above 0.
     */
    final void clearPendingSeek()
    {
        if (pendingSeek != 0)
        {
            pendingSeek = -1;
        }
    }

    /**
     * Reads the current tempo attribute and writes a new one only if it differs. Below 1.0 the
     * rate maps to a negative value and above it to a positive one scaled by 50: with tempo 1.0, a
     * rate of 0.5 gives -50 × 0.5 = -25 and a rate of 2 gives 50 × 2 = 100. Handle 0 means nothing
     * is loaded, so the method returns early.
     */
    public void setTempo(float tempoRate)
    {
        int channel = getChannel();
        if (channel == 0)
        {
            return;
        }

        BASS.FloatValue tempo2 = new BASS.FloatValue();
        BASS.BASS_ChannelGetAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO, tempo2);
        BassErrorUtil.logLastError("BTempo->getTempoRate");
        float newTempo;
        if (tempoRate < 1.0f)
        {//减速
            newTempo = this.tempo * (-50.0f * (1.0f - tempoRate));
        } else if (tempoRate == 1.0f)
        {//默认
            newTempo = this.tempo;
        } else
        {//加速
            newTempo = (this.tempo * 50.0f) * tempoRate;
        }
        if (Float.compare(newTempo, tempo2.value) != 0)
        {
            BASS.BASS_ChannelSetAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO, newTempo);
            BassErrorUtil.logLastError("BTempo->setTempoRate");
        }
    }

    /**
     * The target is stored at once so getCurrentPosition reports it before the asynchronous
     * SeekTask runs.
     */
    public void seekTo(int ms)
    {
        if (Logger.debug)
        {
            Log.i("BassPlayer", "seekTo");
        }
        pendingSeek = ms;
        executor.execute(new SeekTask(this, 16, ms));
    }

    public void setListener(PlayerListener listener)
    {
        handler.setListener(listener);
    }

    /**
     * A null record or an empty path stops and releases instead. Otherwise it turns auto play on,
     * forgets any pending seek and queues a SetDataSourceTask with the start position and whether
     * this is the same record as before.
     */
    public void play(Record record, int position)
    {
        if (record == null || TextUtils.isEmpty(record.getPath()))
        {
            stop(true, null);
        } else
        {
            autoPlay = true;
            clearPendingSeek();
            boolean isSame = isSameRecord(currentRecord, record);
            currentRecord = record;
            String path = record.getPath();
            executor.execute(new SetDataSourceTask(this, 64, isSame, position, path, record));
        }
    }

    public void stop(boolean release, Runnable callback)
    {
        if (Logger.debug)
        {
            Log.i("BassPlayer", "stop");
        }
        stopped = false;
        clearPendingSeek();
        executor.execute(new StopWithCallbackTask(this, 48, release, callback));
    }

    /**
     * Example: a channel position of 2.5 s becomes 2500 ms. The int cast truncates, and Math.max
     * clamps negative error results to 0.
     */
    public int getCurrentPosition()
    {
        //加载前，播放时间为0
        if (!source.isLoaded())
        {
            return 0;
        }
        //Seek尚未完成时，返回Seek设定的时间
        if (pendingSeek > 0)
        {
            return pendingSeek;
        }
        //Seek已生效
        double length = BASS.BASS_ChannelBytes2Seconds(source.getHandle(),
                BASS.BASS_ChannelGetPosition(source.getHandle(), BASS.BASS_POS_BYTE));
        BassErrorUtil.logLastError("BassPlayer ->getCurrentPosition");
        int position = (int) (length * 1000);
        return Math.max(0, position);
    }

    public int getDuration()
    {
        return source.getDuration();
    }

    public int getChannel()
    {
        return source.getHandle();
    }

    /**
     * False when no channel is loaded; otherwise true only in the BASS playing state, so a paused
     * or stalled channel reports false.
     */
    public boolean isPlaying()
    {
        if (!source.isLoaded())
        {
            return false;
        }
        boolean playing = BASS.BASS_ChannelIsActive(source.getHandle()) == BASS.BASS_ACTIVE_PLAYING;
        BassErrorUtil.logLastError("BassPlayer ->isPlaying");
        return playing;
    }

    public void pause()
    {
        stopped = false;
        clearPendingSeek();
        executor.execute(new PauseTask(this, 32));
    }

    /**
     * Unlike play, this turns auto play off before queuing the PlayTask.
     */
    public void resume()
    {
        autoPlay = false;
        stopped = true;
        clearPendingSeek();
        executor.execute(new PlayTask(this, 32));
    }

    /**
     * Bound to the main looper, so every listener callback runs on the main thread whichever
     * thread posted the message.
     */
    static class PlayerHandler extends Handler
    {

        BassPlayer player;
        PlayerListener listener;

        PlayerHandler(BassPlayer player)
        {
            super(Looper.getMainLooper());
            this.player = player;
        }

        public void setListener(PlayerListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Message 2 is a progress tick. With arg1 at 0 it reposts itself every 100 ms until a
            // message 1 removes it; a nonzero arg1 gives a single update.
            if (msg.what == 2)
            {
                if (msg.arg1 == 0)
                {
                    sendEmptyMessageDelayed(2, 100L);
                }
                if (listener != null)
                {
                    listener.onProgress(player.getCurrentPosition(), player.getDuration());
                }
            } else if (msg.what == 1)
            {
                // Message 1 means the play state may have changed. Old ticks are cleared first so
                // only one chain runs, and a new one starts only if playing. A Boolean in obj is
                // used instead of asking the channel.
                removeMessages(2);
                boolean isPlaying = msg.obj instanceof Boolean ? (boolean) msg.obj : player.isPlaying();
                if (isPlaying)
                {
                    sendEmptyMessage(2);
                }
                if (listener != null)
                {
                    listener.onPlayStateChanged(isPlaying);
                }
            } else if (msg.what == 3)
            {
                // Message 3 is the end of stream reported by the source's sync. It refreshes the
                // play state first, then reports completion.
                sendEmptyMessage(1);
                if (listener != null)
                {
                    listener.onComplete();
                }
            } else if (msg.what == 4)
            {
                // Message 4 carries an ErrorState; after the listener is notified, a progress
                // update shows where playback stood.
                sendEmptyMessage(1);
                ErrorState errorState = (ErrorState) msg.obj;
                if (listener != null)
                {
                    listener.onError(errorState);
                    if (player != null)
                    {
                        listener.onProgress(player.getCurrentPosition(), player.getDuration());
                    }
                }
            } else if (msg.what == 5)
            {
                // Message 5 carries the new Record and is ignored entirely when there is no
                // listener.
                Record record = (Record) msg.obj;
                if (listener == null)
                {
                    return;
                }
                listener.onRecordChanged(record);
                listener.onProgress(player.getCurrentPosition(), player.getDuration());
            }
        }
    }
}
