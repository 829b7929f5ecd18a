/*
 * Supplies new AacSoundFile objects through SoundFile.SoundFileFactory and claims the single file
 * extension "aac".
 */
package com.prisario.voicerecorder.model.soundclip;

/**
 * AAC file loader.
 */
final class AacFormatFactory implements SoundFile.SoundFileFactory {

    @Override
    public SoundFile createSoundFile() {
        return new AacSoundFile();
    }

    @Override
    public String[] getSupportedExtensions() {
        return new String[]{"aac"};
    }
}
