/*
 * Holds statistics for three levels, indexed 0, 1 and 2, and carries them across a Parcel. Both
 * constructors end by calling loadLevel on each entry with its index, so a newly built set and one
 * rebuilt from a Parcel go through the same loading step.
 */
package com.raldarel.spider.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelStatsSet implements Parcelable {
    private LevelStats levelOne;
    private LevelStats levelTwo;
    private LevelStats levelThree;

    public LevelStatsSet() {
        levelOne = new LevelStats();
        levelTwo = new LevelStats();
        levelThree = new LevelStats();

        levelOne.loadLevel(0);
        levelTwo.loadLevel(1);
        levelThree.loadLevel(2);
    }

    public LevelStats getLevelOne() {
        return levelOne;
    }

    public LevelStats getLevelThree() {
        return levelThree;
    }

    public LevelStats getLevelTwo() {
        return levelTwo;
    }

    /**
     * Calls reset on each level and keeps the same three objects.
     */
    public void resetAll() {
        levelOne.reset();
        levelTwo.reset();
        levelThree.reset();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order one, two, three, and the Parcel constructor must read them back in
        // this same order.
        dest.writeParcelable(levelOne, flags);
        dest.writeParcelable(levelTwo, flags);
        dest.writeParcelable(levelThree, flags);
    }

    public LevelStatsSet(Parcel in) {
        this.levelOne = in.readParcelable(LevelStats.class.getClassLoader());
        this.levelTwo = in.readParcelable(LevelStats.class.getClassLoader());
        this.levelThree = in.readParcelable(LevelStats.class.getClassLoader());

        // Called after reading, as in the no-arg constructor, with the same index for each level.
        levelOne.loadLevel(0);
        levelTwo.loadLevel(1);
        levelThree.loadLevel(2);
    }

    public static final Creator<LevelStatsSet> CREATOR = new Creator<LevelStatsSet>() {
        @Override
        public LevelStatsSet createFromParcel(Parcel source) {
            return new LevelStatsSet(source);
        }

        @Override
        public LevelStatsSet[] newArray(int size) {
            return new LevelStatsSet[size];
        }
    };
}
