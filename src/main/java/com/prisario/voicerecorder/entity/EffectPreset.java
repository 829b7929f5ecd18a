/*
 * Describes an effect preset: tempo, pitch, panning, rotation and BASS effect parameters, plus two
 * app-side holders for a parametric EQ and a freeverb. The class can set up those holders, reset
 * them to defaults and test them against those defaults. A family of equal helpers compares
 * parameters field by field with OriginalEffectPreset values or other BASS parameter objects.
 * getImgRes and getTitle find resources named after id. The Parcel constructor and writeToParcel
 * move a preset between components and need the same field order on both sides.
 */
package com.prisario.voicerecorder.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.voicerecorder.activity.base.MyApplication;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public class EffectPreset implements Parcelable {
    public int type;

    //一级信息
    public String id;
    public String  title;

    //tempo
    public double tempoRate;
    public double tempoPitch;
    //balance
    public float  panning;
    //rotate
    public float  rotate;
    //instance
    public BASS_FX.BASS_BFX_FREEVERB freeverb;
    /**
     * This field uses the nested BASS_BFX_FREEVERB type, not the BASS_FX one above. It stays null
     * until initFreeverbData(true), and equalReFree() treats null as the default.
     */
    public BASS_BFX_FREEVERB bass_bfx_freeverb;
    public BASS.BASS_DX8_PARAMEQ dx8Parameq;
    /**
     * The parametric EQ follows the same pattern: initParameqData(true) creates it and
     * generateParameqData reads it, so the holder must be non-null for that call.
     */
    public BASS_DX8_PARAMEQ bass_dx8_parameq;
    public BASS.BASS_DX8_REVERB dx8Reverb;
    public BASS.BASS_DX8_FLANGER dx8Flanger;
    public BASS.BASS_DX8_DISTORTION dx8Distortion;
    public BASS.BASS_DX8_CHORUS dx8chorus;
    public BASS_FX.BASS_BFX_AUTOWAH autowah;
    public BASS_FX.BASS_BFX_CHORUS chorus;
    public BASS_FX.BASS_BFX_ECHO2 echo2;
    //params
    public static class BASS_BFX_FREEVERB{
        public float fDryMix,fWetMix,fRoomSize,fDamp,fWidth;
        public int lMode;
        public int lChannel;
        public boolean addEffect;
        public BASS_BFX_FREEVERB(float fDryMix, float fWetMix, float fRoomSize, float fDamp, float fWidth, int lMode, int lChannel,boolean addEffect) {
            this.fDryMix = fDryMix;
            this.fWetMix = fWetMix;
            this.fRoomSize = fRoomSize;
            this.fDamp = fDamp;
            this.fWidth = fWidth;
            this.lMode = lMode;
            this.lChannel = lChannel;
            this.addEffect=addEffect;
        }

    }
    public static class BASS_DX8_PARAMEQ{
        public float fCenter,fBandwidth,fGain;
        public  boolean addEffect;
        public BASS_DX8_PARAMEQ(float fCenter, float fBandwidth, float fGain,boolean addEffect) {
            this.fCenter = fCenter;
            this.fBandwidth = fBandwidth;
            this.fGain = fGain;
            this.addEffect=addEffect;
        }
    }
    /**
     * This ignores the instance's own fields and compares only the preset passed in with other.
     * The values are compared with ==, so they must match exactly.
     */
    public boolean equalOriginalParams(EffectPreset preset,OriginalEffectPreset other){
        return preset.rotate==other.rotate&&preset.tempoPitch==other.tempoPitch&&
                preset.tempoRate==other.tempoRate&&preset.panning==other.panning;
    }
    /**
     * These overloads compare EQ center, bandwidth and gain with exact float equality; a null
     * argument throws NullPointerException.
     */
    public boolean equalParamseq(BASS.BASS_DX8_PARAMEQ params,OriginalEffectPreset.BASS_DX8_PARAMEQ other){
        return params.fGain==other.fGain&&params.fBandwidth==other.fBandwidth&&params.fCenter==other.fCenter;
    }
    public boolean equalParamseq(BASS.BASS_DX8_PARAMEQ params,BASS.BASS_DX8_PARAMEQ other){
        return params.fGain==other.fGain&&params.fBandwidth==other.fBandwidth&&params.fCenter==other.fCenter;
    }
    public boolean equalFreeParams(BASS_FX.BASS_BFX_FREEVERB params,OriginalEffectPreset.BASS_BFX_FREEVERB other){
        return params.fDryMix==other.fDryMix&&
                params.fDamp==other.fDamp&&
                params.fWetMix==other.fWetMix&&
                params.fRoomSize==other.fRoomSize&&
                params.fWidth==other.fWidth;
    }
    public boolean equalFreeParams(BASS_FX.BASS_BFX_FREEVERB params,BASS_FX.BASS_BFX_FREEVERB other){
        return params.fDryMix==other.fDryMix&&
                params.fDamp==other.fDamp&&
                params.fWetMix==other.fWetMix&&
                params.fRoomSize==other.fRoomSize&&
                params.fWidth==other.fWidth;
    }

    /**
     * The EQ default is gain 0, bandwidth 12 and center 660. These are the values resetParameqData
     * writes and initParameqData creates, so a freshly set-up or reset holder returns true.
     */
    public boolean equalReParamsEq(){
        if(bass_dx8_parameq==null){
            return true;
        }
        BASS_DX8_PARAMEQ params=bass_dx8_parameq;
        return params.fGain==0&&params.fBandwidth==12&&params.fCenter==660;
    }
    /**
     * These overloads take the nested holders, so they compare the app-side EQ and freeverb values
     * against an OriginalEffectPreset.
     */
    public boolean equalReParamsEq(BASS_DX8_PARAMEQ params,OriginalEffectPreset.BASS_DX8_PARAMEQ other){
        return params.fGain==other.fGain&&params.fBandwidth==other.fBandwidth&&params.fCenter==other.fCenter;
    }
    public boolean equalReFree(BASS_BFX_FREEVERB params,OriginalEffectPreset.BASS_BFX_FREEVERB other){
        return params.fDryMix==other.fDryMix&&
                params.fWidth==other.fWidth&&
                params.fRoomSize==other.fRoomSize&&
                params.fDamp==other.fDamp&&
                params.fWetMix==other.fWetMix;
    }
    public boolean equalReFree(){
        if(bass_bfx_freeverb==null){
            return true;
        }
        BASS_BFX_FREEVERB param=bass_bfx_freeverb;
        // The freeverb default is dry 0, width 1, room size 0.5, damp 0.5 and wet 1, matching
        // resetFreeverbData and initFreeverbData; lMode and lChannel are not checked.
        return param.fDryMix==0&&param.fWidth==1&&param.fRoomSize==0.5f&&param.fDamp==0.5f&&param.fWetMix==1;
    }
    /**
     * Does nothing while the holder is null, so it never creates one; call initFreeverbData(true)
     * first.
     */
    public void resetFreeverbData(){
        if(bass_bfx_freeverb!=null){
            bass_bfx_freeverb.fDamp=0.5f;
            bass_bfx_freeverb.fDryMix=0.0f;
            bass_bfx_freeverb.fWetMix=1.0f;
            bass_bfx_freeverb.fRoomSize=0.5f;
            bass_bfx_freeverb.fWidth=1;
        }
    }
    /**
     * Like resetFreeverbData, this leaves a null holder null.
     */
    public void resetParameqData(){
        if(bass_dx8_parameq!=null){
            bass_dx8_parameq.fCenter=660;
            bass_dx8_parameq.fBandwidth=12;
            bass_dx8_parameq.fGain=0;

        }
    }
    public void initParameqData(boolean isUsed){
        bass_dx8_parameq=isUsed?new BASS_DX8_PARAMEQ(660,12,0,false):null;
    }
    public void initFreeverbData(boolean isUsed){
        // The positional arguments are dry 0, wet 1, room size 0.5, damp 0.5, width 1, lMode 0,
        // lChannel -1 and addEffect false. Passing false clears the holder instead.
        bass_bfx_freeverb=isUsed?new BASS_BFX_FREEVERB(0,1,0.5f,0.5f,1,0,-1,false):null;
    }
    public int getImgRes(){
        String resIdName = merger("img_voice_").append(id).toString();
        return MyApplication.appContext.getResources().getIdentifier(resIdName, "drawable", MyApplication.appContext.getPackageName());
    }

    public String getTitle() {
        String resIdName = merger("voice_").append(id).toString();
        int ids = MyApplication.appContext.getResources().getIdentifier(resIdName, "string", MyApplication.appContext.getPackageName());
        // getIdentifier returns 0 for a missing resource, and in that case the stored title is
        // returned.
        return ids > 0 ? MyApplication.appContext.getString(ids) : title;
    }

    /**
     * Copies the three EQ values into a new BASS parameter object, so later edits to the holder do
     * not change it. Throws NullPointerException when bass_dx8_parameq is null.
     */
    public BASS.BASS_DX8_PARAMEQ generateParameqData() {
        BASS.BASS_DX8_PARAMEQ params = new BASS.BASS_DX8_PARAMEQ();
        params.fCenter = this.bass_dx8_parameq.fCenter;
        params.fBandwidth = this.bass_dx8_parameq.fBandwidth;
        params.fGain = this.bass_dx8_parameq.fGain;
        return params;
    }
    public static StringBuilder merger(String s) {
        return new StringBuilder().append(s);
    }
    public EffectPreset(){}
    /**
     * Each readValue cast must match the type written at the same position, or it throws
     * ClassCastException.
     */
    public EffectPreset(Parcel in) {
        id = in.readString();
        title = in.readString();
        panning = in.readFloat();
        rotate = in.readFloat();
        tempoRate = in.readDouble();
        tempoPitch = in.readDouble();
        chorus=(BASS_FX.BASS_BFX_CHORUS) in.readValue(ClassLoader.getSystemClassLoader());
        autowah=(BASS_FX.BASS_BFX_AUTOWAH) in.readValue(ClassLoader.getSystemClassLoader());
        freeverb=(BASS_FX.BASS_BFX_FREEVERB) in.readValue(ClassLoader.getSystemClassLoader());
        echo2=(BASS_FX.BASS_BFX_ECHO2) in.readValue(ClassLoader.getSystemClassLoader());

        dx8Parameq=(BASS.BASS_DX8_PARAMEQ) in.readValue(ClassLoader.getSystemClassLoader());
        dx8Reverb=(BASS.BASS_DX8_REVERB) in.readValue(ClassLoader.getSystemClassLoader());
        dx8Flanger=(BASS.BASS_DX8_FLANGER) in.readValue(ClassLoader.getSystemClassLoader());
        dx8Distortion=(BASS.BASS_DX8_DISTORTION) in.readValue(ClassLoader.getSystemClassLoader());
        dx8chorus=(BASS.BASS_DX8_CHORUS) in.readValue(ClassLoader.getSystemClassLoader());
    }

    // written in the same order as the Parcel constructor reads
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeFloat(panning);
        dest.writeFloat(rotate);
        dest.writeDouble(tempoRate);
        dest.writeDouble(tempoPitch);
        dest.writeValue(chorus);
        dest.writeValue(autowah);
        dest.writeValue(freeverb);
        dest.writeValue(echo2);
        dest.writeValue(dx8Parameq);
        dest.writeValue(dx8Reverb);
        dest.writeValue(dx8Flanger);
        dest.writeValue(dx8Distortion);
        dest.writeValue(dx8chorus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild presets from a Parcel through the Parcel constructor.
     */
    public static final Creator<EffectPreset> CREATOR = new Creator<EffectPreset>() {
        @Override
        public EffectPreset createFromParcel(Parcel in) {
            return new EffectPreset(in);
        }

        @Override
        public EffectPreset[] newArray(int size) {
            return new EffectPreset[size];
        }
    };
}
