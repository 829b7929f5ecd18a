/*
 * Maps the "wav" extension to WavSoundFile for SoundFile.create, which lowercases names first.
 */
package com.prisario.voicerecorder.model.soundclip;

/**
 * WAV file loader.
 */
final class WavFormatFactory implements SoundFile.SoundFileFactory {

    @Override
    public SoundFile createSoundFile() {
        return new WavSoundFile();
    }

    @Override
    public String[] getSupportedExtensions() {
        return new String[]{"wav"};
    }
}
