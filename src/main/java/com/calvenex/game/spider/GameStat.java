package com.calvenex.game.spider;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldarel.spider.model.LevelStats;

/**
 * Game statistic per game type. Contains three DrawStat. 
 */
public class GameStat implements Parcelable {
	/**
	 * Constructs an instance.
	 */
	public GameStat() {
		// All three are created here, so the getters never return null on an instance built this
		// way.
		drawStatOne = new LevelStats();
		drawStatTwo = new LevelStats();
		drawStatThree = new LevelStats();
	}
	
	/**
	 * Constructs an instance.
	 * @param in Parcel from which the fields are taken.
	 */	
	public GameStat(Parcel in) {
		// Read order must match writeToParcel: One, Two, Three. Changing either side alone swaps
		// the stats on restore.
		drawStatOne = in.readParcelable(LevelStats.class.getClassLoader());
		drawStatTwo = in.readParcelable(LevelStats.class.getClassLoader());
		drawStatThree = in.readParcelable(LevelStats.class.getClassLoader());
	}

	/**
	 * Resets the game statistics.
	 */
	public void reset() {
		drawStatOne.reset();
		drawStatTwo.reset();
		drawStatThree.reset();
	}
	
	/**
	 * Get the DrawStat for "Draw One".
     *
	 * @return The DrawStat.
	 */
	public LevelStats getDrawStatOne() {
		return drawStatOne;
	}
	
	/**
	 * Get the DrawStat for "Draw Two".
     *
	 * @return The DrawStat.
	 */
	public LevelStats getDrawStatTwo() {
		return drawStatTwo;
	}
	
	/**
	 * Get the DrawStat for "Draw Three".
     *
	 * @return The DrawStat.
	 */
	public LevelStats getDrawStatThree() {
		return drawStatThree;
	}
	
	/**
	 * The platform looks up this field by the name CREATOR when unparcelling a GameStat.
	 */
	public static final Creator<GameStat> CREATOR = new Creator<GameStat>() {
		public GameStat createFromParcel(Parcel source) {
			return new GameStat(source);
		}

		public GameStat[] newArray(int size) {
			return new GameStat[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the same order the Parcel constructor reads.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(drawStatOne, flags);
		dest.writeParcelable(drawStatTwo, flags);
		dest.writeParcelable(drawStatThree, flags);
	}

	/**
	 * The DrawStat for "Draw One".
	 */
	private LevelStats drawStatOne;
	
	/**
	 * The DrawStat for "Draw Two".
	 */
	private LevelStats drawStatTwo;
	
	/**
	 * The DrawStat for "Draw Three".
	 */
	private LevelStats drawStatThree;
}
