/*
 * Parcelable wrapper around a raw ArrayList. The list is written with writeList and read back into
 * a new list. The default constructor leaves items null until setItems is called.
 */
package com.raldarel.spider.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemList implements Parcelable{
    ArrayList items;

    public ItemList() {
        super();
    }

    public ArrayList getItems() {
        return this.items;
    }

    public void setItems(ArrayList list) {
        this.items = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.items);
    }
    protected ItemList(Parcel in) {
        this.items = new ArrayList();
        // readList appends into the fresh list and resolves elements with the class loader taken
        // from int[].
        in.readList(this.items, int[].class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ItemList> CREATOR = new Parcelable.Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel source) {
            return new ItemList(source);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };
}
