/*
 * Holds statistics for three levels, with indexes 0, 1 and 2, and lets them travel in a Parcel.
 * The counters go through the parcel. Each level's win streaks are read again from its level_stat_
 * preferences by loadLevel, both when the object is built fresh and when it is unparcelled.
 */
package com.raldarel.spider.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AllLevelStats implements Parcelable {
    private LevelStats firstLevelStats;
    private LevelStats secondLevelStats;
    private LevelStats thirdLevelStats;

    /**
     * Fresh stats start with zero counters but pick up any saved streaks for each level.
     */
    public AllLevelStats() {
        firstLevelStats = new LevelStats();
        secondLevelStats = new LevelStats();
        thirdLevelStats = new LevelStats();
        firstLevelStats.loadLevel(0);
        secondLevelStats.loadLevel(1);
        thirdLevelStats.loadLevel(2);
    }

    public LevelStats getFirstLevelStats() {
        return firstLevelStats;
    }

    public LevelStats getThirdLevelStats() {
        return thirdLevelStats;
    }

    public LevelStats getSecondLevelStats() {
        return secondLevelStats;
    }

    /**
     * Also zeroes the streaks stored in preferences, because LevelStats.reset saves them.
     */
    public void resetAll() {
        firstLevelStats.reset();
        secondLevelStats.reset();
        thirdLevelStats.reset();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeParcelable(this.firstLevelStats, flags);
        dest.writeParcelable(this.secondLevelStats, flags);
        dest.writeParcelable(this.thirdLevelStats, flags);
    }

    public AllLevelStats(Parcel in) {
        this.firstLevelStats = in.readParcelable(LevelStats.class.getClassLoader());
        this.secondLevelStats = in.readParcelable(LevelStats.class.getClassLoader());
        this.thirdLevelStats = in.readParcelable(LevelStats.class.getClassLoader());
        // Win streaks are kept in preferences, not in the parcel
        firstLevelStats.loadLevel(0);
        secondLevelStats.loadLevel(1);
        thirdLevelStats.loadLevel(2);
    }

    public static final Parcelable.Creator<AllLevelStats> CREATOR = new Parcelable.Creator<AllLevelStats>() {
        @Override
        public AllLevelStats createFromParcel(Parcel source) {
            return new AllLevelStats(source);
        }

        @Override
        public AllLevelStats[] newArray(int size) {
            return new AllLevelStats[size];
        }
    };
}
