/*
 * Holds observable values and one-shot events for a victory screen, plus a parcelable snapshot of
 * one game's result, its previous bests, its game mode and a date. ViewObject is written to and
 * read from a Parcel field by field.
 */
package com.raldarel.spider.victory;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.threeten.bp.LocalDate;

import com.raldarel.spider.livedata.EventLiveData;

public class UI2_VictoryViewModel extends AndroidViewModel {

    public final EventLiveData events = new EventLiveData<>(true);

    public final MutableLiveData coins = new MutableLiveData<>();
    public final MutableLiveData score = new MutableLiveData<>();
    public final MutableLiveData moves = new MutableLiveData<>();
    public final MutableLiveData time = new MutableLiveData<>();
    public final MutableLiveData bestTime = new MutableLiveData<>();
    public final MutableLiveData bestScore = new MutableLiveData<>();
    public final MutableLiveData bestMoves = new MutableLiveData<>();
    public final MutableLiveData recordTime = new MutableLiveData<>();
    public final MutableLiveData recordMoves = new MutableLiveData<>();
    public final MutableLiveData recordScore = new MutableLiveData<>();

    private ViewObject viewObject = null;
    private Integer pendingCoins = null;

    public UI2_VictoryViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Modes are parceled by ordinal, so reordering these constants would change what previously
     * written values read back as.
     */
    public enum GameMode {
        Normal, Daily
    }

    /**
     * Immutable snapshot; the only constructor shown builds it from a Parcel.
     */
    public static class ViewObject implements Parcelable {
        private final int time;
        private final int moves;
        private final int score;
        private final int bestTime;
        private final int bestMoves;
        private final int bestScore;

        private final UI2_VictoryViewModel.GameMode mode;
        private final LocalDate stat;

        public static final Creator<UI2_VictoryViewModel.ViewObject> CREATOR = new Creator<UI2_VictoryViewModel.ViewObject>() {
            @Override
            public UI2_VictoryViewModel.ViewObject createFromParcel(Parcel in) {
                return new UI2_VictoryViewModel.ViewObject(in);
            }

            @Override
            public UI2_VictoryViewModel.ViewObject[] newArray(int size) {
                return new UI2_VictoryViewModel.ViewObject[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor exactly; a
            // mismatch shifts every later field.
            dest.writeInt(time);
            dest.writeInt(moves);
            dest.writeInt(score);
            dest.writeInt(bestTime);
            dest.writeInt(bestMoves);
            dest.writeInt(bestScore);
            dest.writeInt(mode.ordinal());
            // The date goes through Java serialization rather than a typed Parcel write.
            dest.writeSerializable(stat);
        }

        private ViewObject(Parcel parcel) {
            time = parcel.readInt();
            moves = parcel.readInt();
            score = parcel.readInt();
            bestTime = parcel.readInt();
            bestMoves = parcel.readInt();
            bestScore = parcel.readInt();
            // Maps the stored ordinal back to a GameMode; an ordinal outside the enum's range
            // throws an ArrayIndexOutOfBoundsException.
            mode = UI2_VictoryViewModel.GameMode.values()[parcel.readInt()];
            stat = (LocalDate) parcel.readSerializable();
        }
    }
}
