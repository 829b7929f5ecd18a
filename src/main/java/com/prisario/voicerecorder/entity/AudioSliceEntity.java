package com.prisario.voicerecorder.entity;

/**
 * Plain holder for a slice's two positions; nothing here keeps left at or below right.
 */
public class AudioSliceEntity {

    //the start and end position of the audio slice
    public int leftSlicePosition;
    public int righrSlicePosition;

}
