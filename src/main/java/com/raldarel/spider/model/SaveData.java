/*
 * Bundles three lists (names, counts and labels) and moves them through a Parcel. Setters keep the
 * passed list itself, so later changes the caller makes to it show through here. Counts has a
 * setter but no getter in this class.
 */
package com.raldarel.spider.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SaveData implements Parcelable {
    List<String> names;
    List<Integer> counts;
    List<String> labels;

    public SaveData() {
        this.names = new ArrayList<>();
        this.counts = new ArrayList<>();
        this.labels = new ArrayList<>();
    }

    public void setLabels(List<String> value) {
        this.labels = value;
    }

    public void setNames(List<String> value) {
        this.names = value;
    }

    public List<String> getLabels() {

        return this.labels;
    }

    public List<String> getNames() {
        return this.names;
    }


    public void setCounts(List<Integer> value) {
        this.counts = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Names, counts and labels are written in this order, and the Parcel constructor reads
        // them in the same order.
        dest.writeStringList(this.names);
        dest.writeList(this.counts);
        dest.writeStringList(this.labels);
    }

    protected SaveData(Parcel in) {
        this.names = in.createStringArrayList();
        // readList adds into an existing list, so one is created first, and Integer's class loader
        // is passed to resolve the element type.
        this.counts = new ArrayList<Integer>();
        in.readList(this.counts, Integer.class.getClassLoader());
        this.labels = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SaveData> CREATOR = new Parcelable.Creator<SaveData>() {
        @Override
        public SaveData createFromParcel(Parcel source) {
            return new SaveData(source);
        }

        @Override
        public SaveData[] newArray(int size) {
            return new SaveData[size];
        }
    };
}
