package com.calvenex.game.spider;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a SpiderSolitaire through its Parcel constructor.
 */
final class SpiderSolitaire$1 implements Parcelable.Creator {
	public SpiderSolitaire createFromParcel(Parcel in) {
		return new SpiderSolitaire(in);
	}

	public SpiderSolitaire[] newArray(int size) {
		return new SpiderSolitaire[size];
	}
}
