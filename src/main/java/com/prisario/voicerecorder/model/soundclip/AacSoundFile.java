/*
 * Scans an ADTS AAC file frame by frame, recording each frame's byte offset, length and a 0–255
 * height taken from its last byte, then copies chosen frame ranges back out as raw bytes. readFile
 * drives findSyncWord, which slides a 7-byte window through the stream and passes candidates to
 * parseHeader; readFile then skips the frame body and fills parallel offset, size and height
 * arrays. writeFile relies on a prior successful readFile, since writeFrames reads those arrays
 * and reopens the input file by byte position. mBytesRead is the stream position counter that both
 * findSyncWord and readFile advance.
 */
package com.prisario.voicerecorder.model.soundclip;

import clip.FrameRange;

import com.lb.library.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SoundFile for aac file.
 */
public class AacSoundFile extends SoundFile {

    /**
     * Used only for the 128-byte minimum check in readFile.
     */
    private int mFileSize;
    /**
     * Bytes consumed from the input stream so far; readFile subtracts a frame's length from it to
     * get that frame's start offset.
     */
    private int mBytesRead;
    private int mNumFrames;
    /**
     * mFrameOffsets, mFrameSizes and mFrameHeights are parallel arrays indexed by frame number,
     * each mNumFrames long after readFile succeeds.
     */
    private int[] mFrameOffsets;
    private int[] mFrameSizes;
    private int mChannels;
    private int mSampleRate;
    private int[] mFrameHeights;

    /**
     * Indexed by the 4-bit sampling index of the ADTS header, so index 4 gives 44100; parseHeader
     * rejects indices above 12, the last entry.
     */
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    public static SoundFile.SoundFileFactory createFactory() {
        return new AacFormatFactory();
    }

    /**
     * Decoded fields of the 7-byte ADTS header; this class reads only syncword, samplingIndex,
     * channelConfiguration and frameLength.
     */
    public static class AdtsHeader {
        int syncword;
        int mpegId;
        int layer;
        int protectionAbsent;
        int profile;
        int samplingIndex;
        int privateBit;
        int channelConfiguration;
        int originality;
        int home;
        int copyrightIdBit;
        int copyrightIdStart;
        int frameLength;
        int bufferFullness;
        int rawBlockCount;
    }

    /**
     * Returns true only when the buffer starts with a valid header and the stream sits just past
     * those bytes. Returns false at end of stream or on a short read; a read error is thrown.
     */
    private boolean findSyncWord(FileInputStream stream, AdtsHeader header, byte[] bytes) {
        try {
            int nread = bytes.length;
            int offset = 0;
            int i;

            // A short read or end of stream ends the loop and the method returns false.
            while (stream.read(bytes, offset, nread) == nread) {
                // Counts every byte pulled in, including ones the shift later discards, so
                // mBytesRead equals the stream position.
                mBytesRead += nread;
                // 同步字为开头的12bit 1
                for (i = 0; i < bytes.length - 1; i++) {
                    // 取相邻两个字节，判断前12位是否都是1
                    int syncWord = ((bytes[i] & 0xFF) << 8) | (bytes[i + 1] & 0xFF);
                    if (((syncWord & 0xFFFF & 0xFFF0) == 0xFFF0)) {
                        if (i == 0) { // header位于缓冲区开头，进行header解析
                            if (parseHeader(header, bytes)) {
                                return true;
                            }
                        } else {// 同步字不在开头，前移后重读
                            break;
                        }
                    }
                }
                // 数组前移i个字节。(前面已经校验了前i个字节都不是所需的数据)
                shiftBuffer(bytes, i);

                // 前移i个字节后，剩余i个字节留给下次读取
                offset = bytes.length - i;
                // 读取每次按照前次剩余来重新设置
                nread = bytes.length - offset;
            }
        } catch (Exception e) {
            // Read errors leave as an unchecked IllegalStateException, which readFile's catch
            // turns into an IOException.
            throw new IllegalStateException(e);
        }
        return false;
    }

    /**
     * 数组前移
     */
    private void shiftBuffer(byte[] buffer, int offset) {
        // i is how many bytes survive the shift; nothing moves when offset is 0 or spans the whole
        // buffer.
        int i = buffer.length - offset;
        if (i > 0 && offset > 0) {
            for (int j = 0; j < i; j++) {
                buffer[j] = buffer[j + offset];
            }
        }
    }

    /**
     * 解析aac帧头
     */
    private boolean parseHeader(AdtsHeader header, byte[] bytes) {
        // 可以参看 adts的消息头格式
        header.syncword = ((bytes[0] & 0xFF) << 4) | ((bytes[1] & 0xF0) >> 4);
        header.mpegId = (bytes[1] & 0x08) >> 3;
        header.layer = (bytes[1] & 0x6) >> 1;
        header.protectionAbsent = bytes[1] & 0x1;

        header.profile = (bytes[2] & 0xC0) >> 6;
        header.samplingIndex = (bytes[2] & 0x3C) >> 2;
        header.privateBit = (bytes[2] & 0x2) >> 1;
        header.channelConfiguration = ((bytes[2] & 0x1) << 2) | ((bytes[3] & 0xC0) >> 6);

        header.originality = (bytes[3] & 0x20) >> 5;
        header.home = (bytes[3] & 0x10) >> 4;
        header.copyrightIdBit = (bytes[3] & 0x8) >> 3;
        header.copyrightIdStart = (bytes[3] & 0x4) >> 2;

        // [13位]
        header.frameLength = (((bytes[3] & 0x3) << 11) | ((bytes[4] & 0xFF) << 3) | (bytes[5] & 0xE0) >> 5);

        header.bufferFullness = ((bytes[5] & 0x1f) << 6 | ((bytes[6] & 0xFC) >> 2));
        header.rawBlockCount = bytes[6] & 0x3;

        // 同步字(12bit) syncword固定为0xFFF
        // 对应换成10进制为4095
        // 采样率索引(4bit)
        // 信道配置(3bit) 1是mono,2是stereo
        if (header.syncword != 4095
                || header.samplingIndex > 12
                || header.channelConfiguration == 0
                || header.channelConfiguration > 7) {
            // A wrong sync pattern, a sampling index with no SAMPLE_RATES entry or a channel
            // configuration of 0 makes findSyncWord keep scanning.
            return false;
        }
        return true;
    }

    // 此方法会读取所有数据
    @Override
    public void readFile(File inputFile) throws IOException {
        super.readFile(inputFile);
        mFileSize = (int) inputFile.length();
        if (mFileSize < 128) {
            throw new IOException("File too small to parse");
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(inputFile);
            AdtsHeader header = new AdtsHeader();
            byte[] buffer = new byte[7];

            byte[] byteValue = new byte[1];

            // Frame lists start empty; sample rate and channel count are taken from the first
            // accepted header only.
            mNumFrames = 0;

            List<Integer> offsets = new ArrayList<>();
            List<Integer> sizes = new ArrayList<>();
            List<Integer> heights = new ArrayList<>();

            boolean channelParamsAreSet = false;

            // look for sync words
            while (findSyncWord(fis, header, buffer)) {

                // now we are at the syncword, skip the rest of the frame
                if (!channelParamsAreSet) {
                    mSampleRate = SAMPLE_RATES[header.samplingIndex];
                    mChannels = header.channelConfiguration;
                    channelParamsAreSet = true;
                }

                // frameLength includes the header already read, so for 371 bytes 364 remain: 363
                // are skipped and the final one is read as the height.
                int bytesRemaining = header.frameLength - buffer.length;
                long skipLength = bytesRemaining - 1;
                if (fis.skip(skipLength) != skipLength) {
                    throw new IllegalStateException();
                }

                // 读取帧的最后一个字节, 作为height.
                // 包含了-128
                if (fis.read(byteValue, 0, 1) != 1) {
                    throw new IllegalStateException();
                }

                // mBytesRead now sits at the frame's end, so the stored offset is end minus
                // frameLength, e.g. 1371 − 371 = 1000.
                mBytesRead += bytesRemaining;
                // Shifts the signed byte range −128..127 onto 0..255, so −128 becomes 0 and 127
                // becomes 255.
                int height = byteValue[0] + 128;
                if (height < 0) {
                    height = 0;
                }

                if (height > 255) {
                    height = 255;
                }

                heights.add(height);
                offsets.add(mBytesRead - header.frameLength);

                sizes.add(header.frameLength);
                mNumFrames++;
            }

            // A file with no accepted frame fails; like every exception in this block it is
            // rethrown as an IOException with no cause attached.
            if (mNumFrames == 0) {
                throw new IllegalStateException("invalid aac format!");
            }

            mFrameOffsets = new int[mNumFrames];
            mFrameSizes = new int[mNumFrames];
            mFrameHeights = new int[mNumFrames];
            for (int i = 0; i < mNumFrames; i++) {
                mFrameOffsets[i] = offsets.get(i);
                mFrameSizes[i] = sizes.get(i);
                mFrameHeights[i] = heights.get(i);
            }
        } catch (Exception exception) {
            throw new IOException();
        } finally {
            IoUtils.closeQuietly(fis);
        }
    }

    private void writeFrames(FileOutputStream outputStream, int startFrame, int numFrames) throws IOException {
        FileInputStream inputStream = null;
        try {
            // Requires frames to be loaded, a non-negative start and a positive count.
            if (mNumFrames == 0 || startFrame < 0 || numFrames <= 0) {
                throw new IllegalArgumentException();
            }
            // Example: start 95 with 10 frames in a 100-frame file copies only 5.
            if ((startFrame + numFrames) > mNumFrames) {
                // 截断到最后一帧
                numFrames = mNumFrames - startFrame;
            }

            inputStream = new FileInputStream(getInputFile());
            // A startFrame at or past mNumFrames fails on this array index and comes out as an
            // IOException.
            inputStream.skip(mFrameOffsets[startFrame]);
            // 起始帧到末帧结尾的总字节数
            int endFrame = startFrame + numFrames - 1;
            // Example: frames 10–12 at offsets 1000, 1371, 1742, each 371 bytes, give 1742 − 1000
            // + 371 = 1113 bytes; any bytes the scan skipped between frames are copied too.
            int numBytes = (mFrameOffsets[endFrame] - mFrameOffsets[startFrame])
                    + mFrameSizes[endFrame];

            byte[] buffer = new byte[1024];
            int pos = 0;
            // Copies in chunks of at most 1024 bytes, so 1113 bytes go as 1024 then 89; a short
            // read aborts the copy.
            while (numBytes > 0 && pos < numBytes) {
                int read = numBytes - pos;
                if (read >= buffer.length) {
                    read = buffer.length;
                }

                if (inputStream.read(buffer, 0, read) != read) {
                    throw new IllegalStateException();
                }

                outputStream.write(buffer, 0, read);
                pos += read;
            }
        } catch (Exception exception) {
            throw new IOException(exception);
        } finally {
            IoUtils.closeQuietly((inputStream));
        }
    }

    /**
     * Truncates or creates the output and writes the ranges back to back in list order; failures
     * leave unchecked through sneakyThrow because this method declares no checked exception.
     */
    @Override
    public void writeFile(File outputFile, List<FrameRange> frameRangeList) {
        FileOutputStream outputStream = null;
        try {
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }

            outputStream = new FileOutputStream(outputFile);
            for (FrameRange frameRange : frameRangeList) {
                writeFrames(outputStream, frameRange.startFrame, frameRange.frameCount);
            }
            outputStream.flush();
        } catch (Exception exception) {
            throw sneakyThrow(new IOException(exception));
        } finally {
            IoUtils.closeQuietly((outputStream));
        }
    }

    @Override
    public int[] getFrameHeights() {
        return mFrameHeights;
    }

    @Override
    public int getNumFrames() {
        return mNumFrames;
    }

    @Override
    public int getSampleRate() {
        return mSampleRate;
    }

    @Override
    public int getSamplesPerFrame() {
        // Each AAC raw data block carries 1024 samples per channel, so this value is fixed rather
        // than read from headers.
        return 1024;
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the checked exception escapes
        // without a throws clause; the RuntimeException return type lets callers write throw so
        // their code path ends there.
        throw (T) thrown;
    }
}
