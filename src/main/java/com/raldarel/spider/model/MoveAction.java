/*
 * Holds one move: its type, the source and target zones with their pile indexes, how many cards
 * moved, a sequence number and whether a card was turned face up. There are no setters. The
 * shorter constructor leaves sequence at -1 and faceUpFlip false. Parcelling writes enums as
 * ordinals, so the order of the MoveType and Zone constants is part of the parcelled format.
 */
package com.raldarel.spider.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MoveAction implements Parcelable {
    public int getFromIndex() {
        return fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    public int getSequence() {
        return sequence;
    }

    public enum MoveType {
        ACTION_MOVE,
        ACTION_FACEUP
    }

    private MoveType type;
    private Zone from;
    private Zone to;

    private int fromIndex;
    private int toIndex;
    private int count;
    /**
     * Stays -1 when the shorter constructor is used.
     */
    private int sequence = -1;
    private boolean faceUpFlip;

    public enum Zone {
        POS_NONE,
        POS_STOCK,
        POS_WASTE,
        POS_TABEAU,
        POS_FOUNDATION
    }

    public MoveAction(
            MoveType type, Zone from, Zone to,
            int fromIndex, int toIndex, int count,
            int sequence, boolean faceUpFlip) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.count = count;
        this.sequence = sequence;
        this.faceUpFlip = faceUpFlip;
    }

    public MoveType getType() {
        return type;
    }

    public Zone getFrom() {
        return from;
    }

    public Zone getTo() {
        return to;
    }

    public int getCount() {
        return count;
    }

    public MoveAction(MoveType type, Zone from, Zone to, int fromIndex, int toIndex, int count) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.count = count;
    }

    public boolean isFaceUpFlip() {
        return faceUpFlip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as ordinals, -1 standing for null
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(from == null ? -1 : from.ordinal());
        dest.writeInt(to == null ? -1 : to.ordinal());

        // Field order must match the Parcel constructor.
        dest.writeInt(fromIndex);
        dest.writeInt(toIndex);
        dest.writeInt(count);

        dest.writeInt(sequence);
        dest.writeByte((byte) (faceUpFlip ? 1 : 0));
    }

    protected MoveAction(Parcel in) {
        int tmpType = in.readInt();
        // Maps -1 back to null; any other value indexes values(), so reordering or removing
        // constants changes what earlier parcels decode to. Example: 1 gives ACTION_FACEUP.
        this.type = tmpType == -1 ? null : MoveType.values()[tmpType];
        int tmpFrom = in.readInt();
        this.from = tmpFrom == -1 ? null : Zone.values()[tmpFrom];
        int tmpTo = in.readInt();
        this.to = tmpTo == -1 ? null : Zone.values()[tmpTo];
        this.fromIndex = in.readInt();
        this.toIndex = in.readInt();
        this.count = in.readInt();
        this.sequence = in.readInt();
        // Any nonzero byte reads as true.
        this.faceUpFlip = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MoveAction> CREATOR = new Parcelable.Creator<MoveAction>() {
        @Override
        public MoveAction createFromParcel(Parcel source) {
            return new MoveAction(source);
        }

        @Override
        public MoveAction[] newArray(int size) {
            return new MoveAction[size];
        }
    };
}
