/*
 * Holds one voice-effect setup: tempo rate and pitch, panning, rotation, and a set of BASS and
 * BASS_FX effect parameter objects. It also finds its icon and title in Android resources named
 * after its id. copyOf and createOriginalVoice build new instances, and merger joins strings for
 * the resource and copy names.
 */
package com.prisario.voicerecorder.entity;

import com.prisario.voicerecorder.activity.base.MyApplication;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class EffectEntity {
    public static final String COPY_SUFFIX="_copy";
    //ID
    public String id;
    public String title;

    //tempo
    public float  tempoRate;
    public float  tempoPitch;
    //balance
    public float  panning;
    //rotate
    public float  rotate;
    //DX8
    public BASS.BASS_DX8_CHORUS dx8Chorus;
    public BASS.BASS_DX8_DISTORTION dx8Distortion;
    public BASS.BASS_DX8_FLANGER dx8Flanger;
    public BASS.BASS_DX8_PARAMEQ dx8Parameq;
    public BASS.BASS_DX8_REVERB dx8Reverb;
    //BASS_FX
    public BASS_FX.BASS_BFX_AUTOWAH autowah;
    public BASS_FX.BASS_BFX_CHORUS chorus;
    public BASS_FX.BASS_BFX_FREEVERB freeverb;
    public BASS_FX.BASS_BFX_ECHO2 echo2;
    public  int getImgRes(){
        String resIdName=merger(new StringBuilder(),"img_voice_",id).toString();
        // getIdentifier returns 0 when no drawable named "img_voice_" plus id exists, so an id
        // without an icon yields 0.
        return MyApplication.appContext.getResources().getIdentifier(resIdName,"drawable",MyApplication.appContext.getPackageName());
    }
    public String  getTitle(){
        String resIdName=merger(new StringBuilder(),"voice_",id).toString();
        int ids=MyApplication.appContext.getResources().getIdentifier(resIdName,"string",MyApplication.appContext.getPackageName());
        // When no string resource "voice_" plus id is found, the plain title field is returned.
        return ids>0?MyApplication.appContext.getString(ids):title;
    }

    public static EffectEntity copyOf(EffectEntity from){
        EffectEntity to=new EffectEntity();
        // A null source yields an empty entity whose id and title are null.
        if(from!=null){
            // The copy gets its own id, so "original" becomes "original_copy". The BASS parameter
            // objects below are assigned by reference, so the copy and the source share them, and
            // a change to one's settings shows in the other.
            to.id=merger(new StringBuilder(),from.id,COPY_SUFFIX);
            to.title=from.title;
            to.tempoPitch=from.tempoPitch;
            to.tempoRate=from.tempoRate;
            to.panning=from.panning;
            to.rotate=from.rotate;
            to.autowah=from.autowah;
            to.chorus=from.chorus;
            to.freeverb=from.freeverb;
            to.echo2=from.echo2;

            to.dx8Chorus=from.dx8Chorus;
            to.dx8Distortion=from.dx8Distortion;
            to.dx8Flanger=from.dx8Flanger;
            to.dx8Parameq=from.dx8Parameq;
            to.dx8Reverb=from.dx8Reverb;
        }
        return to;
    }
    public static EffectEntity createOriginalVoice(){
        EffectEntity original=new EffectEntity();
        original.id="original";
        original.title="Original";
        return original;
    }
    public static String merger(StringBuilder builder, String left, String right) {
        return builder.append(left).append(right).toString();
    }
    public static StringBuilder merger(String s) {
        return new StringBuilder().append(s);
    }

}
