/*
 * Parcelable creator that rebuilds a Game through Game's Parcel constructor and makes Game arrays
 * of the requested size.
 */
package com.calvenex.game.spider;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldarel.spider.game.Game;

final class SpiderSolitaire$1 implements Parcelable.Creator {
	public Game createFromParcel(Parcel in) {
		return new Game(in);
	}

	public Game[] newArray(int size) {
		return new Game[size];
	}
}
