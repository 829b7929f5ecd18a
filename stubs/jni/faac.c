/*
 * Stand-in for the native library bassenc_faac (not available here): JNI glue for the app's
 * com.un4seen.bass.FAACenc that hands the work to the VisualOn AAC encoder (Debian's
 * libvo-aacenc), writing ADTS frames.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <vo-aacenc/voAAC.h>
#include <vo-aacenc/cmnMemory.h>

typedef struct {
    VO_AUDIO_CODECAPI codec;
    VO_HANDLE handle;
    VO_MEM_OPERATOR mem;
    int channels;
} Encoder;

/* Opens an encoder for 16-bit PCM; flags is the bitrate in bit/s. 0 on failure. */
JNIEXPORT jlong JNICALL Java_com_un4seen_bass_FAACenc_faacEncOpen(JNIEnv *env, jclass cls, jint freq, jint chans, jint flags, jint extra) {
    Encoder *e = calloc(1, sizeof(Encoder));
    VO_CODEC_INIT_USERDATA user;
    AACENC_PARAM params = {0};
    if (e == NULL) {
        return 0;
    }
    voGetAACEncAPI(&e->codec);
    e->mem.Alloc = cmnMemAlloc;
    e->mem.Copy = cmnMemCopy;
    e->mem.Free = cmnMemFree;
    e->mem.Set = cmnMemSet;
    e->mem.Check = cmnMemCheck;
    user.memflag = VO_IMF_USERMEMOPERATOR;
    user.memData = &e->mem;
    if (e->codec.Init(&e->handle, VO_AUDIO_CodingAAC, &user) != VO_ERR_NONE) {
        free(e);
        return 0;
    }
    params.sampleRate = freq;
    params.bitRate = flags;
    params.nChannels = chans;
    params.adtsUsed = 1;
    if (e->codec.SetParam(e->handle, VO_PID_AAC_ENCPARAM, &params) != VO_ERR_NONE) {
        e->codec.Uninit(e->handle);
        free(e);
        return 0;
    }
    e->channels = chans;
    return (jlong) (intptr_t) e;
}

/* Samples (all channels) that make one AAC frame. */
JNIEXPORT jint JNICALL Java_com_un4seen_bass_FAACenc_getInputSamples(JNIEnv *env, jclass cls, jlong handle) {
    return 1024 * ((Encoder *) (intptr_t) handle)->channels;
}

JNIEXPORT jint JNICALL Java_com_un4seen_bass_FAACenc_getMaxOutputBytes(JNIEnv *env, jclass cls, jlong handle) {
    return 768 * ((Encoder *) (intptr_t) handle)->channels + 7;
}

/* Encodes one frame of interleaved PCM; returns the ADTS bytes written. */
JNIEXPORT jint JNICALL Java_com_un4seen_bass_FAACenc_faacEncEncode(JNIEnv *env, jclass cls, jlong handle, jbyteArray input,
                                                                 jint samplesInput, jbyteArray output) {
    Encoder *e = (Encoder *) (intptr_t) handle;
    VO_CODECBUFFER in = {0}, out = {0};
    VO_AUDIO_OUTPUTINFO info = {0};
    jint written = 0;
    jbyte *inBytes = (*env)->GetByteArrayElements(env, input, NULL);
    jbyte *outBytes = (*env)->GetByteArrayElements(env, output, NULL);
    in.Buffer = (VO_PBYTE) inBytes;
    in.Length = samplesInput * 2;
    e->codec.SetInputData(e->handle, &in);
    out.Buffer = (VO_PBYTE) outBytes;
    out.Length = (*env)->GetArrayLength(env, output);
    if (e->codec.GetOutputData(e->handle, &out, &info) == VO_ERR_NONE) {
        written = out.Length;
    }
    (*env)->ReleaseByteArrayElements(env, input, inBytes, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, output, outBytes, 0);
    return written;
}

JNIEXPORT void JNICALL Java_com_un4seen_bass_FAACenc_faacEncClose(JNIEnv *env, jclass cls, jlong handle) {
    Encoder *e = (Encoder *) (intptr_t) handle;
    e->codec.Uninit(e->handle);
    free(e);
}
