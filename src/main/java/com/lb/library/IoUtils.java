package com.lb.library;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.LongConsumer;

public class IoUtils {

	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static void closeQuietly(Closeable closeable) {
		close(closeable);
	}

	/** The whole stream as UTF-8 text, or null when it can't be read. */
	public static String readString(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out, null, null);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Logger.error("IoUtils", e);
			return null;
		}
	}

	/** encoding is the response's Content-Encoding (the stream is already decoded): the text is UTF-8. */
	public static String readString(InputStream in, String encoding) {
		return readString(in);
	}

	/** Copies until the end or until the signal is cancelled; the listener, if any, hears the bytes copied so far. */
	public static long copy(InputStream in, OutputStream out, CancelSignal signal, LongConsumer listener) throws IOException {
		byte[] buffer = new byte[8192];
		long total = 0;
		int n;
		while ((signal == null || !signal.isCancelled()) && (n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			total += n;
			if (listener != null) {
				listener.accept(total);
			}
		}
		out.flush();
		return total;
	}
}
