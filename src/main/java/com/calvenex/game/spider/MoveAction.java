package com.calvenex.game.spider;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldarel.spider.model.MoveAction.MoveType;
import com.raldarel.spider.model.MoveAction.Zone;

/**
 * A class to present the info required for a move. 
 */
public class MoveAction implements Parcelable {
	
	/**
	 * Constructs an instance.
	 *
	 * @param in Parcel from which the fields are taken.
	 */
	public MoveAction(Parcel in) {
		// Read order must mirror writeToParcel. Enums travel as ordinals, so reordering MoveSource
		// or Position constants changes their meaning, and an out-of-range ordinal throws
		// ArrayIndexOutOfBoundsException.
		from = MoveType.values()[in.readInt()];
		fromPos = Zone.values()[in.readInt()];
		toPos = Zone.values()[in.readInt()];
		count = in.readInt();
		sourceIndex = in.readInt();
		destIndex = in.readInt();
	}

	/**
	 * Constructs an instance to move a Card from a Position to another Position.
	 *
	 * @param from MoveSource
	 * @param fromPos Position where the move starts.
	 * @param toPos Position where the move ends.
	 * @param count Number of cards to be moved together.
	 */
	public MoveAction(MoveType from, Zone fromPos, Zone toPos, int count, int sourceIndex, int destIndex) {
		// Values are stored as given, with no range check on count or either index.
		this.from = from;
		this.fromPos = fromPos;
		this.toPos = toPos;
		this.count = count;		
		this.sourceIndex = sourceIndex;
		this.destIndex = destIndex;
	}

	/**
	 * Gets the MoveSource of this MoveAction.
     *
	 * @return MoveSource.
	 */
	public MoveType getFrom() {
		return from;
	}

	/**
	 * Gets the Position where the move starts.
     *
	 * @return Position.
	 */
	public Zone getFromPos() {
		return fromPos;
	}
	
	/**
	 * Gets the Position where the move ends.
     *
	 * @return Position.
	 */
	public Zone getToPos() {
		return toPos;
	}
	
	/**
	 * Gets the number of Cards to be moved together in the same action.
     *
	 * @return number of Cards.
	 */
	public int getCount() {
		return count;
	}
	
	public static final Creator<MoveAction> CREATOR = new Creator<MoveAction>() {
		public MoveAction createFromParcel(Parcel source) {
			return new MoveAction(source);
		}

		public MoveAction[] newArray(int size) {
			return new MoveAction[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * Gets the source index of the first card in cards array to be moved
     *
	 * @return the source index.
	 */
	public int getSourceIndex() {
		return sourceIndex;
	}

    /**
     * Gets the destination index of the first card in cards array to be moved
     *
     * @return the destination index.
     */
    public int getDestIndex() {
        return destIndex;
    }

    public void writeToParcel(Parcel dest, int flags) {
		// This order sets the parcel layout: from, fromPos, toPos, count, sourceIndex, destIndex.
		// All three enum fields must be non-null, since ordinal() is called on each.
		dest.writeInt(from.ordinal());
		dest.writeInt(fromPos.ordinal());
		dest.writeInt(toPos.ordinal());
		dest.writeInt(count);
		dest.writeInt(sourceIndex);
		dest.writeInt(destIndex);
	}

	private MoveType from;
	private Zone fromPos;
	private Zone toPos;	
	private int count;
	private int sourceIndex;
	private int destIndex;
}
