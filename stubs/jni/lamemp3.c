/*
 * Stand-in for the native library bassenc_lamemp3 (not available here): JNI glue for the app's
 * com.un4seen.bass.LameMp3Enc that hands the work to LAME (Debian's libmp3lame).
 */
#include <jni.h>
#include <stdint.h>
#include <lame/lame.h>

/* Opens an encoder for 16-bit PCM; flags is the bitrate in bit/s. 0 on failure. */
JNIEXPORT jlong JNICALL Java_com_un4seen_bass_LameMp3Enc_lameInit(JNIEnv *env, jclass cls, jint freq, jint chans, jint flags) {
    lame_global_flags *gf = lame_init();
    if (gf == NULL) {
        return 0;
    }
    lame_set_in_samplerate(gf, freq);
    lame_set_out_samplerate(gf, freq);
    lame_set_num_channels(gf, chans);
    lame_set_brate(gf, flags / 1000);
    if (chans == 1) {
        lame_set_mode(gf, MONO);
    }
    if (lame_init_params(gf) < 0) {
        lame_close(gf);
        return 0;
    }
    return (jlong) (intptr_t) gf;
}

/* Samples per channel that make one MPEG frame. */
JNIEXPORT jint JNICALL Java_com_un4seen_bass_LameMp3Enc_getInputSamples(JNIEnv *env, jclass cls, jlong handle) {
    return lame_get_framesize((lame_global_flags *) (intptr_t) handle);
}

/* Encodes samplesInput samples per channel of interleaved PCM; returns the MP3 bytes written. */
JNIEXPORT jint JNICALL Java_com_un4seen_bass_LameMp3Enc_encode(JNIEnv *env, jclass cls, jlong handle, jbyteArray input,
                                                             jint samplesInput, jbyteArray output) {
    lame_global_flags *gf = (lame_global_flags *) (intptr_t) handle;
    jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, output, NULL);
    jsize outSize = (*env)->GetArrayLength(env, output);
    int written = lame_get_num_channels(gf) == 1
            ? lame_encode_buffer(gf, (short *) in, (short *) in, samplesInput, (unsigned char *) out, outSize)
            : lame_encode_buffer_interleaved(gf, (short *) in, samplesInput, (unsigned char *) out, outSize);
    (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, output, out, 0);
    return written;
}

JNIEXPORT void JNICALL Java_com_un4seen_bass_LameMp3Enc_close(JNIEnv *env, jclass cls, jlong handle) {
    lame_close((lame_global_flags *) (intptr_t) handle);
}
