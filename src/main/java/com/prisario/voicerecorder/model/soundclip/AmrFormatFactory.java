/*
 * Supplies new AmrSoundFile objects through SoundFile.SoundFileFactory and claims the extensions
 * 3gpp, 3gp and amr.
 */
package com.prisario.voicerecorder.model.soundclip;

/**
 * AMR file loader.
 */
final class AmrFormatFactory implements SoundFile.SoundFileFactory {
	
	@Override
	public SoundFile createSoundFile() {
		return new AmrSoundFile();
	}

	@Override
	public String[] getSupportedExtensions() {
		return new String[] {"3gpp", "3gp", "amr"};
	}

}
