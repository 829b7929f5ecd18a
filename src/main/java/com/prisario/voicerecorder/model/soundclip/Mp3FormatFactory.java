/*
 * Supplies new Mp3SoundFile objects through SoundFile.SoundFileFactory and claims the single
 * extension mp3.
 */
package com.prisario.voicerecorder.model.soundclip;

/**
 * Mp3 file loader.
 */
final class Mp3FormatFactory implements SoundFile.SoundFileFactory {

	@Override
	public SoundFile createSoundFile() {
		return new Mp3SoundFile();
	}

	@Override
	public String[] getSupportedExtensions() {
		return new String[] { "mp3" };
	}
}
