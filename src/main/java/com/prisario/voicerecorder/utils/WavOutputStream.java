/*
 * Writes a canonical 44-byte-header PCM WAV file. The constructor deletes any old file at the
 * path; every write method appends sample bytes and adds to dataSize. close seeks back and fills
 * in the header from the final count, because the RIFF and data sizes are known only then.
 */
package com.prisario.voicerecorder.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class WavOutputStream extends OutputStream {
    private int channels;
    private int bitsPerSample;
    private int sampleRate;
    private RandomAccessFile outFile;
    private byte[] buffer;
    /**
     * Count of sample bytes written after the header; it becomes the data chunk size and, plus 36,
     * the RIFF size.
     */
    private int dataSize;

    public WavOutputStream(String fileName, int sampleRate, int channels, int bitsPerSample) throws FileNotFoundException {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.dataSize = 0;
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        this.outFile = new RandomAccessFile(file, "rw");
        this.dataSize = 0;
        try {
            // Reserve space for the 44-byte header, filled in on close
            this.outFile.write(new byte[44], 0, 44);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Byte swap, so that RandomAccessFile's big-endian writes come out little-endian
    private int swapInt(int i) {
        return ((i << 24) & -16777216) + ((i << 8) & 16711680) + ((i >> 8) & 65280) + ((i & -16777216) >> 24);
    }

    private short swapShort(short s) {
        // Swaps the two bytes: 1 (0x0001) becomes 256 (0x0100), which writeShort then emits as 01
        // 00.
        return (short) (((s << 8) & 65280) + ((s >> 8) & 255));
    }

    public void writeHeader() {
        int dataLength = this.dataSize;
        int channelCount = this.channels;
        int rate = this.sampleRate;
        int bits = this.bitsPerSample;
        // 36 covers the header bytes after the RIFF size field: 4 for WAVE, 24 for the fmt chunk
        // and 8 for the data tag and its size.
        int riffSize = swapInt(dataLength + 36);
        int fmtSize = swapInt(16);
        // Format tag 1 marks uncompressed PCM.
        short audioFormat = swapShort((short) 1);
        short numChannels = swapShort((short) channelCount);
        int sampleRateLe = swapInt(rate);
        // For 44100 Hz stereo 16-bit this gives byteRate 44100*2*2 = 176400 and blockAlign 2*2 =
        // 4; bits >> 3 turns bits into bytes.
        int byteRate = swapInt(channelCount * rate * (bits >> 3));
        short blockAlign = swapShort((short) (channelCount * (bits >> 3)));
        short bitsLe = swapShort((short) bits);
        int dataSizeLe = swapInt(dataLength);
        try {
            this.outFile.seek(0);
            this.outFile.write(new byte[]{'R', 'I', 'F', 'F'});
            this.outFile.writeInt(riffSize);
            this.outFile.write(new byte[]{'W', 'A', 'V', 'E'});
            this.outFile.write(new byte[]{'f', 'm', 't', ' '});
            this.outFile.writeInt(fmtSize);
            this.outFile.writeShort(audioFormat);
            this.outFile.writeShort(numChannels);
            this.outFile.writeInt(sampleRateLe);
            this.outFile.writeInt(byteRate);
            this.outFile.writeShort(blockAlign);
            this.outFile.writeShort(bitsLe);
            this.outFile.write(new byte[]{'d', 'a', 't', 'a'});
            this.outFile.writeInt(dataSizeLe);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() throws IOException {
        // The header must be written before closing, because it needs the open RandomAccessFile to
        // seek back to offset 0.
        writeHeader();
        this.outFile.close();
    }

    @Override
    public void write(int b) throws IOException {
        this.outFile.write(b);
        this.dataSize++;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        this.outFile.write(bytes);
        this.dataSize += bytes.length;
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        this.outFile.write(bytes, off, len);
        this.dataSize += len;
    }

    public void writeBuffer(ByteBuffer byteBuffer, int length) throws IOException {
        // The scratch array only grows, so it is reused for any block no larger than the biggest
        // seen so far.
        if (this.buffer == null || this.buffer.length < length) {
            this.buffer = new byte[length];
        }
        // Reads from the buffer's current position, which applyGain left at 0, then resets it; the
        // bytes are counted through write(byte[], int, int).
        byteBuffer.get(this.buffer, 0, length);
        byteBuffer.position(0);
        write(this.buffer, 0, length);
    }
}
