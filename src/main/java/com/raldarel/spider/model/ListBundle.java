/*
 * Parcelable holder of three raw lists: names and tags as strings, values as integers. Strings go
 * through writeStringList and createStringArrayList, and values go through writeList and readList.
 * The setters replace the lists outright.
 */
package com.raldarel.spider.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ListBundle implements Parcelable {
    List names;
    List values;
    List tags;

    public ListBundle(){
        // Empty lists by default, so the getters return non-null lists before any setter runs.
        names = new ArrayList<String>();
        values = new ArrayList<Integer>();
        tags = new ArrayList<String>();
    }

    public List getTags() {
        return tags;
    }

    public List getNames() {
        return names;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public void setNames(List names) {
        this.names = names;
    }

    public void setValues(List values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; names and tags must hold strings for
        // writeStringList.
        dest.writeStringList(names);
        dest.writeList(values);
        dest.writeStringList(tags);
    }

    protected ListBundle(Parcel in) {
        names = in.createStringArrayList();
        values = new ArrayList<Integer>();
        // Integers are read back into a new list, resolved with the Integer class loader.
        in.readList(values, Integer.class.getClassLoader());
        tags = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ListBundle> CREATOR = new Parcelable.Creator<ListBundle>() {
        @Override
        public ListBundle createFromParcel(Parcel source) {
            return new ListBundle(source);
        }

        @Override
        public ListBundle[] newArray(int size) {
            return new ListBundle[size];
        }
    };
}
