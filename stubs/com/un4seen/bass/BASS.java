/*
 * Stand-in for the BASS audio engine (a native engine that is not rebuilt here), with the members
 * the app calls. It does the simple real work: WAV files are read into 16-bit PCM; MP3 and ADTS-AAC
 * files get their length and format from their frame headers and decode as silence; play positions
 * advance with the clock (SystemClock, through a main-looper Handler) and the tempo attribute, and
 * the end sync fires at the end; effects only keep their parameters (no sound processing);
 * recording reads 16-bit PCM from android.media.AudioRecord every 100 ms and hands it to the
 * RECORDPROC and to the channel's encoders (BASSenc).
 */
package com.un4seen.bass;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channels live in one static map, keyed by handles from a single counter that syncs and effects
 * also draw from. Each public call stores its result code as a per-thread last error, which
 * BASS_ErrorGetCode reads back. Unlike the real engine, no sound reaches an output device.
 * Playback is only a clock. The end task posted on the main looper is what stops a channel and
 * runs its syncs, so a channel ends only while that looper is run.
 */
public class BASS {

	public static final int BASS_OK = 0;
	public static final int BASS_ERROR_UNKNOWN = -1;
	public static final int BASS_ERROR_FILEOPEN = 2;
	public static final int BASS_ERROR_HANDLE = 5;
	public static final int BASS_ERROR_POSITION = 7;
	public static final int BASS_ERROR_INIT = 8;
	public static final int BASS_ERROR_ILLPARAM = 20;
	public static final int BASS_ERROR_NOPLAY = 24;
	public static final int BASS_ERROR_CREATE = 33;
	public static final int BASS_ERROR_DECODE = 38;
	public static final int BASS_ERROR_FILEFORM = 41;
	public static final int BASS_ERROR_ENDED = 45;

	public static final int BASS_POS_BYTE = 0;
	public static final int BASS_STREAM_DECODE = 0x200000;
	public static final int BASS_SAMPLE_FX = 0x80;
	public static final int BASS_SYNC_END = 2;
	public static final int BASS_ACTIVE_STOPPED = 0;
	public static final int BASS_ACTIVE_PLAYING = 1;
	public static final int BASS_ACTIVE_PAUSED = 3;
	public static final int BASS_ATTRIB_PAN = 3;
	public static final int BASS_RECORD_PAUSE = 0x8000;

	public static final int BASS_FX_DX8_CHORUS = 0;
	public static final int BASS_FX_DX8_DISTORTION = 2;
	public static final int BASS_FX_DX8_FLANGER = 4;
	public static final int BASS_FX_DX8_PARAMEQ = 7;
	public static final int BASS_FX_DX8_REVERB = 8;

	static final int CTYPE_WAV = 0x10001;
	static final int CTYPE_MP3 = 0x10005;
	static final int CTYPE_AAC = 0x10b00;

	public interface SYNCPROC {
		void SYNCPROC(int handle, int channel, int data, Object user);
	}

	public interface RECORDPROC {
		boolean RECORDPROC(int handle, ByteBuffer buffer, int length, Object user);
	}

	public static class FloatValue {
		public float value;
	}

	public static class BASS_DEVICEINFO {
		public String name;
		public String driver;
		public int flags;
	}

	public static class BASS_CHANNELINFO {
		public int freq;
		public int chans;
		public int flags;
		public int ctype;
		public int origres;
		public int plugin;
		public int sample;
		public String filename;
	}

	public static class BASS_DX8_CHORUS {
		public float fWetDryMix, fDepth, fFeedback, fFrequency;
		public int lWaveform;
		public float fDelay;
		public int lPhase;
	}

	public static class BASS_DX8_FLANGER {
		public float fWetDryMix, fDepth, fFeedback, fFrequency;
		public int lWaveform;
		public float fDelay;
		public int lPhase;
	}

	public static class BASS_DX8_DISTORTION {
		public float fGain, fEdge, fPostEQCenterFrequency, fPostEQBandwidth, fPreLowpassCutoff;
	}

	public static class BASS_DX8_PARAMEQ {
		public float fCenter, fBandwidth, fGain;
	}

	public static class BASS_DX8_REVERB {
		public float fInGain, fReverbMix, fReverbTime, fHighFreqRTRatio;
	}

	/** A stream, a tempo stream over one, or a recording. PCM is 16-bit little-endian. */
	static class Channel {
		final int handle;
		int freq;
		int chans;
		int flags;
		int ctype;
		String filename;
		byte[] pcm;          // null: silence of the given length
		long length;         // bytes of 16-bit PCM
		long pos;
		int state = BASS_ACTIVE_STOPPED;
		long anchorTime;
		long anchorPos;
		Channel source;
		boolean freeSource;
		final Map<Integer, Float> attribs = new HashMap<>();
		final Map<Integer, SYNCPROC> syncs = new HashMap<>();
		final Map<Integer, Object> syncUsers = new HashMap<>();
		final Map<Integer, Object[]> fx = new HashMap<>();
		Runnable endTask;
		// recording
		RECORDPROC recordProc;
		Object recordUser;
		AudioRecord audioRecord;
		Runnable recordTask;

		Channel(int handle) {
			this.handle = handle;
		}

		boolean isDecode() {
			return (flags & BASS_STREAM_DECODE) != 0;
		}

		int blockAlign() {
			return chans * 2;
		}

		double rate() {
			Float tempo = attribs.get(BASS_FX.BASS_ATTRIB_TEMPO);
			return tempo == null ? 1 : Math.max(0.05, 1 + tempo / 100.0);
		}

		/** Bytes played per millisecond of the clock. */
		double bytesPerMs() {
			return freq * blockAlign() / 1000.0 * rate();
		}

		long position() {
			if (state == BASS_ACTIVE_PLAYING && recordProc == null) {
				long p = anchorPos + (long) ((SystemClock.uptimeMillis() - anchorTime) * bytesPerMs());
				return Math.min(p, length);
			}
			return pos;
		}
	}

	private static final Map<Integer, Channel> channels = new HashMap<>();
	private static int nextHandle = 1;
	private static boolean initialized;
	private static final ThreadLocal<Integer> lastError = new ThreadLocal<>();
	private static Handler handler;

	static synchronized int newHandle() {
		return nextHandle++;
	}

	static Handler handler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	static <T> T error(int code, T result) {
		lastError.set(code);
		return result;
	}

	static <T> T ok(T result) {
		lastError.set(BASS_OK);
		return result;
	}

	static synchronized Channel channel(int handle) {
		return channels.get(handle);
	}

	public static int BASS_ErrorGetCode() {
		Integer code = lastError.get();
		return code == null ? BASS_OK : code;
	}

	/**
	 * The device, rate and flags are ignored and this always succeeds, unlike the real BASS_Init,
	 * which opens an output device and can fail; here it only lets BASS_StreamCreateFile proceed.
	 */
	public static boolean BASS_Init(int device, int freq, int flags) {
		initialized = true;
		return ok(true);
	}

	/**
	 * The offset and length arguments are ignored, unlike BASS, which reads the file from the
	 * given offset. The whole file is read into memory and tried as WAV, then MP3, then ADTS-AAC.
	 */
	public static synchronized int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
		if (!initialized) {
			return error(BASS_ERROR_INIT, 0);
		}
		File f = new File(file);
		if (!f.isFile()) {
			return error(BASS_ERROR_FILEOPEN, 0);
		}
		Channel ch = new Channel(newHandle());
		ch.flags = flags;
		ch.filename = file;
		try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
			byte[] data = new byte[(int) in.length()];
			in.readFully(data);
			if (!AudioFiles.readWav(data, ch) && !AudioFiles.scanMp3(data, ch) && !AudioFiles.scanAdts(data, ch)) {
				return error(BASS_ERROR_FILEFORM, 0);
			}
		} catch (IOException e) {
			return error(BASS_ERROR_FILEOPEN, 0);
		}
		channels.put(ch.handle, ch);
		return ok(ch.handle);
	}

	/** A tempo stream over a decoding channel: same format and length (used by BASS_FX). */
	static synchronized int tempoCreate(int chan, int flags) {
		Channel src = channels.get(chan);
		if (src == null) {
			return error(BASS_ERROR_HANDLE, 0);
		}
		if (!src.isDecode()) {
			return error(BASS_ERROR_DECODE, 0);
		}
		Channel ch = new Channel(newHandle());
		ch.freq = src.freq;
		ch.chans = src.chans;
		ch.ctype = src.ctype;
		ch.filename = src.filename;
		ch.pcm = src.pcm;
		ch.length = src.length;
		ch.flags = flags & BASS_STREAM_DECODE;
		ch.source = src;
		ch.freeSource = (flags & BASS_FX.BASS_FX_FREESOURCE) != 0;
		channels.put(ch.handle, ch);
		return ok(ch.handle);
	}

	/**
	 * The mode is ignored here and in BASS_ChannelGetPosition, so the result is always in bytes,
	 * unlike BASS, which also accepts other position modes.
	 */
	public static long BASS_ChannelGetLength(int handle, int mode) {
		Channel ch = channel(handle);
		return ch == null ? error(BASS_ERROR_HANDLE, -1L) : ok(ch.length);
	}

	public static synchronized long BASS_ChannelGetPosition(int handle, int mode) {
		Channel ch = channels.get(handle);
		return ch == null ? error(BASS_ERROR_HANDLE, -1L) : ok(ch.position());
	}

	public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		if (pos < 0 || pos > ch.length) {
			return error(BASS_ERROR_POSITION, false);
		}
		ch.pos = pos - pos % ch.blockAlign();
		if (ch.state == BASS_ACTIVE_PLAYING) {
			anchor(ch);
		}
		return ok(true);
	}

	public static double BASS_ChannelBytes2Seconds(int handle, long bytes) {
		Channel ch = channel(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, -1d);
		}
		return ok(bytes / (double) (ch.freq * ch.blockAlign()));
	}

	public static long BASS_ChannelSeconds2Bytes(int handle, double seconds) {
		Channel ch = channel(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, -1L);
		}
		long bytes = (long) (seconds * ch.freq) * ch.blockAlign();
		return ok(bytes);
	}

	/** Restarts the clock from the current position and schedules the end. */
	private static void anchor(final Channel ch) {
		ch.anchorPos = ch.pos;
		ch.anchorTime = SystemClock.uptimeMillis();
		if (ch.endTask != null) {
			handler().removeCallbacks(ch.endTask);
		}
		ch.endTask = new Runnable() {
			@Override
			public void run() {
				reachEnd(ch);
			}
		};
		long remaining = (long) Math.ceil((ch.length - ch.pos) / ch.bytesPerMs());
		handler().postDelayed(ch.endTask, Math.max(0, remaining));
	}

	private static void reachEnd(Channel ch) {
		List<Object[]> calls = new ArrayList<>();
		synchronized (BASS.class) {
			if (channels.get(ch.handle) != ch || ch.state != BASS_ACTIVE_PLAYING) {
				return;
			}
			if (ch.position() < ch.length) {
				ch.pos = ch.position();
				anchor(ch);
				return;
			}
			ch.pos = ch.length;
			ch.state = BASS_ACTIVE_STOPPED;
			ch.endTask = null;
			for (Map.Entry<Integer, SYNCPROC> e : ch.syncs.entrySet()) {
				calls.add(new Object[]{e.getValue(), e.getKey(), ch.syncUsers.get(e.getKey())});
			}
		}
		for (Object[] call : calls) {
			((SYNCPROC) call[0]).SYNCPROC((Integer) call[1], ch.handle, 0, call[2]);
		}
	}

	private static void stopClock(Channel ch) {
		ch.pos = ch.position();
		if (ch.endTask != null) {
			handler().removeCallbacks(ch.endTask);
			ch.endTask = null;
		}
	}

	public static synchronized boolean BASS_ChannelPlay(int handle, boolean restart) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		if (ch.isDecode()) {
			return error(BASS_ERROR_DECODE, false);
		}
		if (restart) {
			ch.pos = 0;
		}
		if (ch.recordProc == null && ch.pos >= ch.length) {
			ch.pos = 0;
		}
		ch.state = BASS_ACTIVE_PLAYING;
		if (ch.recordProc == null) {
			anchor(ch);
		}
		return ok(true);
	}

	public static synchronized boolean BASS_ChannelPause(int handle) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		if (ch.state != BASS_ACTIVE_PLAYING) {
			return error(BASS_ERROR_NOPLAY, false);
		}
		stopClock(ch);
		ch.state = BASS_ACTIVE_PAUSED;
		return ok(true);
	}

	public static synchronized boolean BASS_ChannelStop(int handle) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		stopClock(ch);
		ch.state = BASS_ACTIVE_STOPPED;
		return ok(true);
	}

	public static synchronized int BASS_ChannelIsActive(int handle) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, BASS_ACTIVE_STOPPED);
		}
		if (ch.isDecode()) {
			return ok(ch.pos < ch.length ? BASS_ACTIVE_PLAYING : BASS_ACTIVE_STOPPED);
		}
		return ok(ch.state);
	}

	/**
	 * The type and param are ignored: every sync is kept as an end sync and runs only from
	 * reachEnd, unlike BASS, which honours the sync type, for example a sync at a given position.
	 */
	public static synchronized int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, 0);
		}
		int sync = newHandle();
		ch.syncs.put(sync, proc);
		ch.syncUsers.put(sync, user);
		return ok(sync);
	}

	public static synchronized boolean BASS_ChannelRemoveSync(int handle, int sync) {
		Channel ch = channels.get(handle);
		if (ch == null || ch.syncs.remove(sync) == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		ch.syncUsers.remove(sync);
		return ok(true);
	}

	public static synchronized int BASS_ChannelFlags(int handle, int flags, int mask) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, -1);
		}
		ch.flags = (ch.flags & ~mask) | (flags & mask);
		return ok(ch.flags);
	}

	public static synchronized boolean BASS_ChannelGetInfo(int handle, BASS_CHANNELINFO info) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		info.freq = ch.freq;
		info.chans = ch.chans;
		info.flags = ch.flags;
		info.ctype = ch.ctype;
		// This is always 16, whatever the file's sample size, unlike BASS, which reports the
		// file's original resolution here.
		info.origres = 16;
		info.filename = ch.filename;
		return ok(true);
	}

	public static synchronized boolean BASS_ChannelGetAttribute(int handle, int attrib, FloatValue value) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		Float v = ch.attribs.get(attrib);
		value.value = v == null ? 0 : v;
		return ok(true);
	}

	public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		boolean playing = ch.state == BASS_ACTIVE_PLAYING && ch.recordProc == null;
		if (playing) {
			stopClock(ch);
		}
		ch.attribs.put(attrib, value);
		if (playing) {
			anchor(ch);
		}
		return ok(true);
	}

	/** Copies PCM from the position of a decoding channel and feeds its encoders; -1 at the end. */
	public static int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
		byte[] chunk;
		synchronized (BASS.class) {
			Channel ch = channels.get(handle);
			if (ch == null) {
				return error(BASS_ERROR_HANDLE, -1);
			}
			if (!ch.isDecode()) {
				return error(BASS_ERROR_DECODE, -1);
			}
			// The length is taken as a plain byte count, unlike BASS, which also reads BASS_DATA
			// flags such as FFT requests from it.
			int n = (int) Math.min(length - length % ch.blockAlign(), ch.length - ch.pos);
			if (n <= 0) {
				return error(BASS_ERROR_ENDED, -1);
			}
			chunk = new byte[n];
			if (ch.pcm != null) {
				System.arraycopy(ch.pcm, (int) ch.pos, chunk, 0, n);
			}
			ch.pos += n;
		}
		buffer.clear();
		buffer.put(chunk);
		buffer.position(0);
		BASSenc.feed(handle, chunk, chunk.length);
		return ok(chunk.length);
	}

	public static synchronized int BASS_ChannelSetFX(int handle, int type, int priority) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, 0);
		}
		int fx = newHandle();
		ch.fx.put(fx, new Object[]{type, null});
		return ok(fx);
	}

	public static synchronized boolean BASS_ChannelRemoveFX(int handle, int fx) {
		Channel ch = channels.get(handle);
		if (ch == null || ch.fx.remove(fx) == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		return ok(true);
	}

	private static Object[] findFx(int fx) {
		for (Channel ch : channels.values()) {
			Object[] entry = ch.fx.get(fx);
			if (entry != null) {
				return entry;
			}
		}
		return null;
	}

	private static Class<?> paramsClass(int type) {
		switch (type) {
			case BASS_FX_DX8_CHORUS:
				return BASS_DX8_CHORUS.class;
			case BASS_FX_DX8_DISTORTION:
				return BASS_DX8_DISTORTION.class;
			case BASS_FX_DX8_FLANGER:
				return BASS_DX8_FLANGER.class;
			case BASS_FX_DX8_PARAMEQ:
				return BASS_DX8_PARAMEQ.class;
			case BASS_FX_DX8_REVERB:
				return BASS_DX8_REVERB.class;
			case BASS_FX.BASS_FX_BFX_ROTATE:
				return BASS_FX.BASS_BFX_ROTATE.class;
			case BASS_FX.BASS_FX_BFX_AUTOWAH:
				return BASS_FX.BASS_BFX_AUTOWAH.class;
			case BASS_FX.BASS_FX_BFX_ECHO2:
				return BASS_FX.BASS_BFX_ECHO2.class;
			case BASS_FX.BASS_FX_BFX_CHORUS:
				return BASS_FX.BASS_BFX_CHORUS.class;
			case BASS_FX.BASS_FX_BFX_FREEVERB:
				return BASS_FX.BASS_BFX_FREEVERB.class;
			default:
				return null;
		}
	}

	private static void copyFields(Object from, Object to) {
		try {
			for (Field field : from.getClass().getFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.set(to, field.get(from));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Keeps a copy of the parameters when they are the effect type's own structure. */
	public static synchronized boolean BASS_FXSetParameters(int fx, Object params) {
		Object[] entry = findFx(fx);
		if (entry == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		Class<?> type = paramsClass((Integer) entry[0]);
		if (params == null || type != params.getClass()) {
			return error(BASS_ERROR_ILLPARAM, false);
		}
		try {
			Object copy = type.getDeclaredConstructor().newInstance();
			copyFields(params, copy);
			entry[1] = copy;
		} catch (ReflectiveOperationException e) {
			return error(BASS_ERROR_UNKNOWN, false);
		}
		return ok(true);
	}

	public static synchronized boolean BASS_FXGetParameters(int fx, Object params) {
		Object[] entry = findFx(fx);
		if (entry == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		if (entry[1] == null || params == null || entry[1].getClass() != params.getClass()) {
			return error(BASS_ERROR_ILLPARAM, false);
		}
		copyFields(entry[1], params);
		return ok(true);
	}

	/** Sets every effect on the channel back to its defaults. */
	public static synchronized boolean BASS_FXReset(int handle) {
		Channel ch = channels.get(handle);
		if (ch == null) {
			return error(BASS_ERROR_HANDLE, false);
		}
		for (Object[] entry : ch.fx.values()) {
			entry[1] = null;
		}
		return ok(true);
	}

	public static boolean BASS_StreamFree(int handle) {
		Channel ch;
		synchronized (BASS.class) {
			ch = channels.remove(handle);
			if (ch == null) {
				return error(BASS_ERROR_HANDLE, false);
			}
			stopClock(ch);
			ch.state = BASS_ACTIVE_STOPPED;
			if (ch.recordTask != null) {
				handler().removeCallbacks(ch.recordTask);
				ch.audioRecord.stop();
				ch.audioRecord.release();
			}
		}
		BASSenc.BASS_Encode_Stop(handle);
		if (ch.freeSource && ch.source != null) {
			BASS_StreamFree(ch.source.handle);
		}
		return ok(true);
	}

	/**
	 * This always succeeds without opening a recording device; the microphone is only opened
	 * later, by BASS_RecordStart through AudioRecord.
	 */
	public static boolean BASS_RecordInit(int device) {
		return ok(true);
	}

	public static boolean BASS_RecordFree() {
		return ok(true);
	}

	/**
	 * A recording channel of 16-bit PCM. Every 100 ms of the clock while it is playing, one period
	 * is read from AudioRecord and handed to the RECORDPROC and to the channel's encoders.
	 */
	public static synchronized int BASS_RecordStart(int freq, int chans, int flags, RECORDPROC proc, Object user) {
		final Channel ch = new Channel(newHandle());
		ch.freq = freq;
		ch.chans = chans;
		ch.recordProc = proc;
		ch.recordUser = user;
		ch.state = (flags & BASS_RECORD_PAUSE) != 0 ? BASS_ACTIVE_PAUSED : BASS_ACTIVE_PLAYING;
		final int period = freq * chans * 2 / 10;
		int config = chans == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
		try {
			ch.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, freq, config, AudioFormat.ENCODING_PCM_16BIT,
					Math.max(period * 2, AudioRecord.getMinBufferSize(freq, config, AudioFormat.ENCODING_PCM_16BIT)));
			ch.audioRecord.startRecording();
		} catch (RuntimeException e) {
			return error(BASS_ERROR_UNKNOWN, 0);
		}
		ch.recordTask = new Runnable() {
			@Override
			public void run() {
				boolean playing;
				synchronized (BASS.class) {
					if (channels.get(ch.handle) != ch) {
						return;
					}
					playing = ch.state == BASS_ACTIVE_PLAYING;
				}
				handler().postDelayed(this, 100);
				if (!playing) {
					return;
				}
				byte[] data = new byte[period];
				int read = 0;
				while (read < period) {
					int n = ch.audioRecord.read(data, read, period - read);
					if (n <= 0) {
						break;
					}
					read += n;
				}
				ch.pos += period;
				ByteBuffer buffer = ByteBuffer.allocateDirect(period);
				buffer.put(data);
				buffer.position(0);
				if (!ch.recordProc.RECORDPROC(ch.handle, buffer, period, ch.recordUser)) {
					BASS_ChannelStop(ch.handle);
				}
				BASSenc.feed(ch.handle, data, period);
			}
		};
		channels.put(ch.handle, ch);
		handler().postDelayed(ch.recordTask, 100);
		return ok(ch.handle);
	}
}
