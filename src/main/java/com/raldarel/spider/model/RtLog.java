/*
 * Parcelable pair of raw lists, records and events, written with writeList and read back into new
 * lists. Only records has a getter and setter, and events is assigned only by the Parcel
 * constructor.
 */
package com.raldarel.spider.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RtLog implements Parcelable {
    List records;
    List events;

    public List getRecords() {
        return records;
    }

    public void setRecords(List records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the reads in the Parcel constructor.
        dest.writeList(records);
        dest.writeList(events);
    }


    protected RtLog(Parcel in) {
        records = new ArrayList<Integer>();
        // Elements are resolved with the Boolean class loader, and the list's declared Integer
        // type is not checked at run time.
        in.readList(records, Boolean.class.getClassLoader());
        events = new ArrayList<Integer>();
        in.readList(events, Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<RtLog> CREATOR = new Parcelable.Creator<RtLog>() {
        @Override
        public RtLog createFromParcel(Parcel source) {
            return new RtLog(source);
        }

        @Override
        public RtLog[] newArray(int size) {
            return new RtLog[size];
        }
    };
}
