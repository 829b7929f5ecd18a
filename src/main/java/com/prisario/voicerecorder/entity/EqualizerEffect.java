/*
 * Holds a named ten-band equalizer setting with an integer id, and can be copied and sent through
 * a Parcel. Equality and hashing use only id, so two effects with the same id but different band
 * values count as equal in sets and maps.
 */
package com.prisario.voicerecorder.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class EqualizerEffect implements Parcelable {
    public final static int LENGTH = 10;
    public float[] values;
    //默认是自定义
    public int id;//=列表preset标识
    public String name;

    public EqualizerEffect(){
        values=new float[LENGTH];
    }

    /**
     * Reads id, then name, then the array, in the order writeToParcel writes them.
     */
    protected EqualizerEffect(Parcel in) {
        id = in.readInt();
        name = in.readString();
        values = in.createFloatArray();
    }

    public static EqualizerEffect getDefault(){
        EqualizerEffect effect=new EqualizerEffect();
        effect.name="Custom";
        effect.id=1;
        return effect;
    }

    public EqualizerEffect copy(){
        EqualizerEffect effect=new EqualizerEffect();
        effect.id=id;
        effect.name=name;
        if(values!=null){
            // Copies the band array, so edits to the copy's values do not reach the original. When
            // values is null, the copy keeps its own zero-filled array of LENGTH.
            effect.values=Arrays.copyOf(values,values.length);
        }
        return effect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EqualizerEffect effect = (EqualizerEffect) o;
        return id == effect.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue(int index){
        // Any index outside 0 to 9 reads as 0 instead of throwing.
        if(index>=0&&index<LENGTH){
            return values[index];
        }
        return 0;
    }

    public void setValue(int index,float value){
        // Writes to an out-of-range index are dropped without notice.
        if(index>=0&&index<LENGTH){
            values[index]=value;
        }
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        // A null array or one whose length is not 10 is ignored and the old array kept. An
        // accepted array is stored by reference, not copied.
        if(values!=null&&values.length==LENGTH){
            this.values = values;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeFloatArray(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EqualizerEffect> CREATOR = new Creator<EqualizerEffect>() {
        @Override
        public EqualizerEffect createFromParcel(Parcel in) {
            return new EqualizerEffect(in);
        }

        @Override
        public EqualizerEffect[] newArray(int size) {
            return new EqualizerEffect[size];
        }
    };
}
