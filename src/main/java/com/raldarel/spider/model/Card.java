/*
 * Playing-card model holding suit, rank, pile index and face-up and selected flags. It is
 * parcelled field by field and compared by rank. getResourceName turns suit, rank and the static
 * skin setting into a drawable name, and NO_CARD in either suit or rank gives the card back. The
 * skin fields are static and shared by every card, so changing them changes the names that all
 * cards report.
 */
package com.raldarel.spider.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Card implements Parcelable, Comparable<Card> {

    /**
     * -1 means no skin is chosen, and getResourceName then uses the _1 suffix.
     */
    public static int skin = -1;
    public static boolean skinEnabled = false;

    public static void setSkinEnabled(boolean sEnabled) {
        skinEnabled = sEnabled;
    }

    public static void setSkin(int s) {
        skin = s;
    }

    /**
     * Suit codes; they also set the hundreds in hash and the letter in resource names.
     */
    public static final int SPADE = 3;
    public static final int HEART = 2;
    public static final int CLUB = 0;
    public static final int DIA = 1;


    /**
     * Sentinel for suit or rank that marks a placeholder with no face.
     */
    public static final int NO_CARD = -1;
    private int suit;
    private int rank;
    private int pileIndex;
    private boolean faceUp;
    private boolean selected;

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    public Card(Parcel in) {
        setSuit(in.readInt());
        setRank(in.readInt());
        setPileIndex(in.readInt());
        setFaceUp(in.readByte() == 1);
        setSelected(in.readByte() == 1);
    }

    public enum CardType {
        TYPE_EMPTY, TYPE_STOCK, TYPE_FOUNDATION
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    public Card(int rank, int suit, int pile) {
        this.rank = rank;
        this.suit = suit;
        this.pileIndex = pile;
        faceUp = false;
        selected = false;
    }

    @Override
    public int compareTo(Card another) {
        final int rank = another.getRank();

        if (this.rank > rank)
            return -1;

        return this.rank < rank ? 1 : 0;
    }

    // Drawable name of this card's face for the current skin
    public String getResourceName() {
        if (rank == Card.NO_CARD || suit == Card.NO_CARD)
            return "cardback_greenpattern";

        String suitStr;
        String rankStr;

        // Suit letters are s, h, c and d; any other code yields Unknown.
        switch (suit) {
            case SPADE:
                suitStr = "s";
                break;
            case HEART:
                suitStr = "h";
                break;
            case CLUB:
                suitStr = "c";
                break;
            case DIA:
                suitStr = "d";
                break;
            default:
                suitStr = "Unknown";
        }

        // Every branch gives the plain decimal rank, so ranks 1 to 13 become 1 to 13 with no
        // padding.
        switch (rank) {
            case 11:
                rankStr = "11";
                break;
            case 12:
                rankStr = "12";
                break;
            case 13:
                rankStr = "13";
                break;
            case 1:
                rankStr = "1";
                break;
            default:
                rankStr = Integer.toString(rank);
                break;
        }

        if (skin != -1) {
            // When this check is true, the name embeds the skin number directly; for example,
            // spade 12 with skin 3 gives ui2_s12_3.
            if (app.game.support.AppVersion.isVersionAtLeast409()) {
                return "ui2_" + suitStr + rankStr + "_" + skin;
            } else {
                // Otherwise skins 2 and 3 use their own art only for ranks above 10 and fall back
                // to _1 for lower cards, and unknown skins use _1. For example, with skin 2 heart
                // 5 gives h5_1 and heart 12 gives h12_2.
                switch (skin) {
                    case 0:
                        return suitStr + rankStr + "_0";
                    case 1:
                        return suitStr + rankStr + "_1";
                    case 2:
                        if (rank <= 10) {
                            return suitStr + rankStr + "_1";
                        }

                        return suitStr + rankStr + "_2";
                    case 3:
                        if (rank <= 10) {
                            return suitStr + rankStr + "_1";
                        }
                        return suitStr + rankStr + "_3";
                    case 4:
                        return suitStr + rankStr + "_4";
                    case 5:
                        return suitStr + rankStr + "_5";
                    default:
                        return suitStr + rankStr + "_1";
                }
            }
        } else {
            // No skin chosen, so the _1 set is used for every card.
            return suitStr + rankStr + "_1";
        }
    }

    public int getRank() {
        return rank;
    }

    public int getPileIndex() {
        return pileIndex;
    }

    public int getSuit() {
        return suit;
    }

    public boolean isFaceUp() {
        return faceUp;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The classic view.CardView's names: the hint glow is drawn on selected cards, and the face is
     * the drawable getResourceName() names.
     */
    public boolean isGlow() {
        return selected;
    }

    /**
     * Same result as getResourceName.
     */
    public String description() {
        return getResourceName();
    }

    /**
     * One number per suit and rank: the heart queen gives 212.
     */
    public float hash() {
        // Computed in int and widened to float.
        return suit * 100 + rank;
    }

    /**
     * Compares suit and rank only; pile, face-up and selected are ignored, and null gives false.
     */
    public boolean isEqual(Card other) {
        return other != null && suit == other.suit && rank == other.rank;
    }

    /**
     * Keeps suit, rank and pile.
     */
    public void reset() {
        faceUp = false;
        selected = false;
    }

    public void setFaceUp(boolean fu) {
        faceUp = fu;
    }

    public void setSelected(boolean s) {
        selected = s;
    }

    public void setRank(int r) {
        this.rank = r;
    }

    public void setPileIndex(int index) {
        this.pileIndex = index;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; booleans go as the bytes 1 or 0.
        dest.writeInt(suit);
        dest.writeInt(rank);
        dest.writeInt(pileIndex);
        dest.writeByte((byte) (faceUp ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
