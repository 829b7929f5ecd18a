/*
 * Stand-in for the BASSenc add-on of the BASS audio engine (not rebuilt): user encoders on a
 * channel. Each block of the channel's PCM goes to the ENCODERPROC in a writable buffer, which
 * the proc may overwrite with its output; when a file is given, the bytes the proc returns are
 * written to it. Stopping (or freeing the channel) makes a last call with length -1.
 */
package com.un4seen.bass;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BASSenc {

	public static final int BASS_ENCODE_PAUSE = 0x20;

	public interface ENCODERPROC {
		int ENCODERPROC(int handle, int channel, ByteBuffer buffer, int length, int maxout, Object user);
	}

	private static class Encoder {
		int handle;
		int channel;
		FileOutputStream out;
		ENCODERPROC proc;
		Object user;
		boolean paused;
	}

	private static final List<Encoder> encoders = new ArrayList<>();

	public static int BASS_Encode_StartUser(int chan, String file, int flags, ENCODERPROC proc, Object user) {
		if (BASS.channel(chan) == null) {
			return BASS.error(BASS.BASS_ERROR_HANDLE, 0);
		}
		Encoder encoder = new Encoder();
		if (file != null) {
			try {
				encoder.out = new FileOutputStream(file);
			} catch (IOException e) {
				return BASS.error(BASS.BASS_ERROR_CREATE, 0);
			}
		}
		encoder.handle = BASS.newHandle();
		encoder.channel = chan;
		encoder.proc = proc;
		encoder.user = user;
		encoder.paused = (flags & BASS_ENCODE_PAUSE) != 0;
		synchronized (encoders) {
			encoders.add(encoder);
		}
		return BASS.ok(encoder.handle);
	}

	private static List<Encoder> matching(int handle) {
		List<Encoder> found = new ArrayList<>();
		synchronized (encoders) {
			for (Encoder encoder : encoders) {
				if (encoder.handle == handle || encoder.channel == handle) {
					found.add(encoder);
				}
			}
		}
		return found;
	}

	public static boolean BASS_Encode_SetPaused(int handle, boolean paused) {
		List<Encoder> found = matching(handle);
		for (Encoder encoder : found) {
			encoder.paused = paused;
		}
		return found.isEmpty() ? BASS.error(BASS.BASS_ERROR_HANDLE, false) : BASS.ok(true);
	}

	public static boolean BASS_Encode_Stop(int handle) {
		List<Encoder> found = matching(handle);
		synchronized (encoders) {
			encoders.removeAll(found);
		}
		for (Encoder encoder : found) {
			ByteBuffer buffer = ByteBuffer.allocateDirect(8192);
			int written = encoder.proc.ENCODERPROC(encoder.handle, encoder.channel, buffer, -1, buffer.capacity(), encoder.user);
			write(encoder, buffer, written);
			if (encoder.out != null) {
				try {
					encoder.out.close();
				} catch (IOException ignored) {
				}
			}
		}
		return found.isEmpty() ? BASS.error(BASS.BASS_ERROR_HANDLE, false) : BASS.ok(true);
	}

	/** Hands a block of the channel's PCM to each running encoder, each with its own copy. */
	static void feed(int channel, byte[] pcm, int length) {
		for (Encoder encoder : matching(channel)) {
			if (encoder.paused) {
				continue;
			}
			int maxout = length + 8192;
			ByteBuffer buffer = ByteBuffer.allocateDirect(maxout);
			buffer.put(pcm, 0, length);
			buffer.position(0);
			buffer.limit(length);
			int written = encoder.proc.ENCODERPROC(encoder.handle, channel, buffer, length, maxout, encoder.user);
			write(encoder, buffer, written);
		}
	}

	private static void write(Encoder encoder, ByteBuffer buffer, int count) {
		if (encoder.out == null || count <= 0) {
			return;
		}
		byte[] bytes = new byte[count];
		buffer.limit(buffer.capacity());
		buffer.position(0);
		buffer.get(bytes, 0, count);
		try {
			encoder.out.write(bytes);
		} catch (IOException e) {
			BASS.error(BASS.BASS_ERROR_UNKNOWN, 0);
		}
	}
}
