/*
 * Part of the BASS stand-in: reads a WAV file's PCM, and an MP3 or ADTS-AAC file's format and
 * length from its frame headers (their sound is not decoded: the channel plays silence).
 */
package com.un4seen.bass;

final class AudioFiles {

	private AudioFiles() {
	}

	private static int le16(byte[] d, int i) {
		return (d[i] & 0xff) | (d[i + 1] & 0xff) << 8;
	}

	private static int le32(byte[] d, int i) {
		return le16(d, i) | le16(d, i + 2) << 16;
	}

	private static boolean tag(byte[] d, int i, String tag) {
		if (i + 4 > d.length) {
			return false;
		}
		for (int k = 0; k < 4; k++) {
			if (d[i + k] != tag.charAt(k)) {
				return false;
			}
		}
		return true;
	}

	/** RIFF/WAVE with PCM (8, 16, 24 or 32 bits) or 32-bit float samples, converted to 16 bits. */
	static boolean readWav(byte[] d, BASS.Channel ch) {
		if (!tag(d, 0, "RIFF") || !tag(d, 8, "WAVE")) {
			return false;
		}
		int format = 0, chans = 0, rate = 0, bits = 0;
		int i = 12;
		while (i + 8 <= d.length) {
			int size = le32(d, i + 4);
			int body = i + 8;
			if (tag(d, i, "fmt ")) {
				format = le16(d, body);
				chans = le16(d, body + 2);
				rate = le32(d, body + 4);
				bits = le16(d, body + 14);
			} else if (tag(d, i, "data")) {
				if (chans <= 0 || rate <= 0 || (format != 1 && format != 3 && format != 0xfffe)) {
					return false;
				}
				int bytes = bits / 8;
				int end = size < 0 || body + size > d.length ? d.length : body + size;
				int samples = (end - body) / bytes;
				samples -= samples % chans;
				byte[] pcm = new byte[samples * 2];
				for (int s = 0; s < samples; s++) {
					int p = body + s * bytes;
					int v;
					if (format == 3 && bits == 32) {
						float f = Float.intBitsToFloat(le32(d, p));
						v = (int) Math.max(-32768, Math.min(32767, f * 32767));
					} else if (bits == 8) {
						v = ((d[p] & 0xff) - 128) << 8;
					} else {
						v = (d[p + bytes - 1] << 8) | (d[p + bytes - 2] & 0xff);
					}
					pcm[2 * s] = (byte) v;
					pcm[2 * s + 1] = (byte) (v >> 8);
				}
				ch.freq = rate;
				ch.chans = chans;
				ch.pcm = pcm;
				ch.length = pcm.length;
				ch.ctype = BASS.CTYPE_WAV;
				return true;
			}
			i = body + size + (size & 1);
		}
		return false;
	}

	private static final int[][] MP3_BITRATES = {
			// MPEG 1 layer III, MPEG 2/2.5 layer III (kbit/s by index)
			{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
			{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
	private static final int[] MP3_RATES = {44100, 48000, 32000};

	/** The size of the MPEG layer III frame at i, or 0 when no frame starts there; out[0..2] get rate, channels, samples. */
	static int mp3Frame(byte[] d, int i, int[] out) {
		if (i + 4 > d.length || (d[i] & 0xff) != 0xff || (d[i + 1] & 0xe0) != 0xe0) {
			return 0;
		}
		int version = (d[i + 1] >> 3) & 3;       // 3 = MPEG 1, 2 = MPEG 2, 0 = MPEG 2.5
		int layer = (d[i + 1] >> 1) & 3;         // 1 = layer III
		int bitrateIndex = (d[i + 2] >> 4) & 15;
		int rateIndex = (d[i + 2] >> 2) & 3;
		int padding = (d[i + 2] >> 1) & 1;
		if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
			return 0;
		}
		boolean mpeg1 = version == 3;
		int rate = MP3_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
		int bitrate = MP3_BITRATES[mpeg1 ? 0 : 1][bitrateIndex] * 1000;
		int samples = mpeg1 ? 1152 : 576;
		out[0] = rate;
		out[1] = ((d[i + 3] >> 6) & 3) == 3 ? 1 : 2;
		out[2] = samples;
		return samples / 8 * bitrate / rate + padding;
	}

	/** Offset of the first MPEG frame, past an ID3v2 tag. */
	static int mp3Start(byte[] d) {
		if (d.length > 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
			return 10 + ((d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | (d[9] & 0x7f));
		}
		return 0;
	}

	static boolean scanMp3(byte[] d, BASS.Channel ch) {
		int[] f = new int[3];
		int i = mp3Start(d);
		int first = -1;
		// the first frame is where two frames follow each other
		for (; i + 4 <= d.length; i++) {
			int size = mp3Frame(d, i, f);
			if (size > 0 && (i + size == d.length || mp3Frame(d, i + size, new int[3]) > 0)) {
				first = i;
				break;
			}
		}
		if (first < 0) {
			return false;
		}
		int rate = f[0], chans = f[1], spf = f[2];
		long frames = 0;
		for (i = first; ; ) {
			int size = mp3Frame(d, i, f);
			if (size <= 0 || i + size > d.length) {
				break;
			}
			frames++;
			i += size;
		}
		ch.freq = rate;
		ch.chans = chans;
		ch.length = frames * spf * chans * 2;
		ch.ctype = BASS.CTYPE_MP3;
		return true;
	}

	private static final int[] AAC_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

	/** The size of the ADTS frame at i, or 0; out[0..1] get rate and channels. */
	static int adtsFrame(byte[] d, int i, int[] out) {
		if (i + 7 > d.length || (d[i] & 0xff) != 0xff || (d[i + 1] & 0xf6) != 0xf0) {
			return 0;
		}
		int rateIndex = (d[i + 2] >> 2) & 15;
		int chans = ((d[i + 2] & 1) << 2) | ((d[i + 3] >> 6) & 3);
		int size = ((d[i + 3] & 3) << 11) | ((d[i + 4] & 0xff) << 3) | ((d[i + 5] >> 5) & 7);
		if (rateIndex >= AAC_RATES.length || chans == 0 || size < 7) {
			return 0;
		}
		out[0] = AAC_RATES[rateIndex];
		out[1] = chans;
		return size;
	}

	static boolean scanAdts(byte[] d, BASS.Channel ch) {
		int[] f = new int[2];
		long frames = 0;
		int i = 0;
		int rate = 0, chans = 0;
		while (true) {
			int size = adtsFrame(d, i, f);
			if (size <= 0 || i + size > d.length) {
				break;
			}
			rate = f[0];
			chans = f[1];
			frames++;
			i += size;
		}
		if (frames == 0) {
			return false;
		}
		ch.freq = rate;
		ch.chans = chans;
		ch.length = frames * 1024 * chans * 2;
		ch.ctype = BASS.CTYPE_AAC;
		return true;
	}
}
