/*
 * Holds the state of the daily challenge calendar: the month shown, the chosen day, the cells to
 * draw and the challenge counts. All of it is read from a ChallengeStore and published as LiveData
 * for the dialog. setSelectedDate opens the first month, and showMonth does the work for that and
 * for every later change. showMonth loads the month's records, chooses a day through resolveDate,
 * pickDate and findFreeDate, builds the padded cell list in buildDayItems and sets every LiveData.
 * Month navigation and a tap on a DayItem both call showMonth again, reading the shared
 * currentMonth field. requestChallenge, clearSelection and the two Games request methods publish
 * one-off events that the dialog turns into actions.
 */
package com.raldarel.spider.daily.challenge;


import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raldarel.spider.livedata.EventLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.TextStyle;

public class DailyChallengeViewModel extends AndroidViewModel {

    /**
     * A single stateless instance reused for every leading blank in every month.
     */
    private static final CellItem paddingItem = new PaddingItem();

    /**
     * Shared payload for the achievements and leaderboard events; it carries no data.
     */
    private static final Object eventToken = new Object();

    /**
     * Holds the total count of stored challenges, read once in the constructor and not refreshed
     * afterwards.
     */
    private final MutableLiveData<Integer> todayDate = new MutableLiveData<>();

    private final MutableLiveData<Integer> monthStats = new MutableLiveData<>();

    private final MutableLiveData<LocalDate> selectedDateLive = new MutableLiveData<>();

    private final MutableLiveData<String> yearLive = new MutableLiveData<>();

    private final MutableLiveData<String> monthNameLive = new MutableLiveData<>();

    private final MutableLiveData<List> dayItemsLive = new MutableLiveData<>();

    /**
     * Set as the opposite of notCurrentMonthLive in every showMonth call; the dialog drives the
     * prev button from one and the next button from the other.
     */
    private final MutableLiveData<Boolean> isCurrentMonthLive = new MutableLiveData<>();

    private final MutableLiveData<Boolean> notCurrentMonthLive = new MutableLiveData<>();

    private final MutableLiveData<Boolean> hasSelectedLive = new MutableLiveData<>();

    private final EventLiveData<Object> achievementsEvent = new EventLiveData<>(true);

    private final EventLiveData<Object> leaderboardsEvent = new EventLiveData<>(true);

    private final EventLiveData<LocalDate> challengeEvent = new EventLiveData<>(true);

    /**
     * Fixed when the view model is created. Used for editability, the current-month flags and the
     * default pick.
     */
    private final LocalDate today = LocalDate.now();

    private final ChallengeStore repository;

    /**
     * The month on screen; DayItem.selectDate and the navigation methods step from it.
     */
    private YearMonth currentMonth;

    /**
     * The date passed to setSelectedDate. Day taps do not change it, so navigating back to its
     * month shows this date selected again rather than the last tapped day.
     */
    private LocalDate selectedDate;

    public DailyChallengeViewModel(@NonNull Application application) {
        super(application);

        this.repository = ChallengeStoreProvider.getStore();

        todayDate.setValue(repository.countAllChallenges());
    }

    private static LocalDate resolveDate(Map<LocalDate, ChallengeDayRecord> monthRecord,
                                   int display_year,
                                   int display_month,
                                   LocalDate defDate,
                                   LocalDate current,
                                   LocalDate selectedDate) {

        // A tapped day takes priority over everything else.
        if (defDate != null) {
            return defDate;
        }

        final boolean isCurrentMonth = current.getYear() == display_year && current.getMonthValue() == display_month;

        if (selectedDate == null) {

            return pickDate(isCurrentMonth, display_year, display_month, current, monthRecord);
        }

        final int selected_year = selectedDate.getYear();
        final int selected_month = selectedDate.getMonthValue();

        // The given date is kept only while its own month is displayed; any other month falls back
        // to pickDate.
        if (display_year == selected_year && display_month == selected_month) {

            return selectedDate;
        }

        return pickDate(isCurrentMonth, display_year, display_month, current, monthRecord);
    }

    // First date from picker onwards, within the same month, that has no record yet
    private static LocalDate findFreeDate(LocalDate picker, Map<LocalDate, ChallengeDayRecord> monthRecord) {
        while (picker != null) {
            if (!monthRecord.containsKey(picker)) {
                return picker;
            }

            final LocalDate nextDay = picker.plusDays(1L);

            // Stops at the month boundary: starting on 30 April with 30 April recorded, the next
            // day is 1 May, so the loop breaks and null is returned.
            if (nextDay.getMonthValue() != picker.getMonthValue()) {
                break;
            }

            picker = nextDay;
        }

        return null;
    }

    private static LocalDate pickDate(boolean isCurrentMonth, int display_year, int display_month,
                                LocalDate current, Map<LocalDate, ChallengeDayRecord> monthRecord) {

        // In the current month the search starts from current and runs forward. In other months it
        // starts from the last day, via day count lengthOfMonth().
        if (isCurrentMonth) {

            LocalDate picker = findFreeDate(current, monthRecord);

            // Every case yields current: findFreeDate returns current itself when it has no
            // record, and otherwise a later day or null, both of which fall back to current.
            return picker == null || picker.isAfter(current) ? current : picker;

        } else {

            final LocalDate endDate = LocalDate.of(display_year, display_month,
                    YearMonth.of(display_year, display_month).lengthOfMonth());

            LocalDate picker = findFreeDate(endDate, monthRecord);

            // From the last day, the next step always crosses into the next month, so only endDate
            // is checked and the result is endDate whether or not it has a record; for February
            // 2024 that is 29 February.
            return picker == null ? endDate : picker;
        }
    }

    private List buildDayItems(Map<LocalDate, ChallengeDayRecord> monthRecord, int display_year,
                               int display_month, LocalDate selectedDate) {

        final int length = YearMonth.of(display_year, display_month).lengthOfMonth();

        List itemList = new ArrayList(length);

        for (int i = 1; i <= length; i++) {

            final LocalDate thisDate = LocalDate.of(display_year, display_month, i);

            // The resolved date always lies in the displayed month, so exactly one cell is marked
            // selected.
            final boolean selected = thisDate.equals(selectedDate);

            // Today and earlier days are editable; future days are not.
            final boolean mutable = !thisDate.isAfter(today);

            final ChallengeDayRecord roadCell = monthRecord.get(thisDate);

            final ChallengeState state;

            // A date with no record is NONE; otherwise the record's same-day flag chooses between
            // the two challenged states.
            if (roadCell == null) {
                state = ChallengeState.NONE;

            } else if (roadCell.isSameDayChallenged()) {
                state = ChallengeState.SAME_DAY_CHALLENGED;

            } else {
                state = ChallengeState.CHALLENGED;
            }

            DayItem item = new DayItem(thisDate, selected, mutable, state);
            itemList.add(item);
        }

        // Leading blanks so the first day lands under its weekday column
        final LocalDate firstDayOfMonth = LocalDate.of(display_year, display_month, 1);
        // getValue() runs from 1 for Monday to 7 for Sunday, so % 7 gives Sunday 0 and Saturday 6,
        // a Sunday-first grid. June 2023 starts on a Thursday, value 4, so four blanks are
        // inserted.
        final int offset = firstDayOfMonth.getDayOfWeek().getValue() % 7;
        for (int i = 0; i < offset; i++) {
            itemList.add(0, paddingItem);
        }

        return itemList;
    }

    private void showMonth(YearMonth month, LocalDate defDate) {
        // A defDate outside the month would select a day that is not in the grid, so it is
        // rejected with an exception.
        final boolean valid = defDate == null || YearMonth.from(defDate).equals(month);
        if (!valid) {
            throw new RuntimeException("select date not equal year month");
        }

        currentMonth = month;

        final int display_year = month.getYear();
        final int display_month = month.getMonthValue();

        yearLive.setValue(String.valueOf(display_year));
        // Short name in the default locale, for example "Jun" in English.
        final String monthName = Month.of(display_month)
                .getDisplayName(TextStyle.SHORT, Locale.getDefault());
        monthNameLive.setValue(monthName);

        final List<ChallengeDayRecord> monthChallenges = repository
                .getMonthRecords(display_year, display_month);
        // Keyed by date for the lookups in pickDate and buildDayItems; if the store returned two
        // records for one date, the later one would replace the earlier.
        final Map<LocalDate, ChallengeDayRecord> monthRecord = new HashMap<>(monthChallenges.size());
        for (ChallengeDayRecord challenge: monthChallenges) {
            monthRecord.put(challenge.getDate(), challenge);
        }

        final LocalDate currentDate = resolveDate(monthRecord, display_year, display_month, defDate, today, selectedDate);

        // LiveData.setValue must be called on the main thread and notifies active observers at
        // once, so the date label updates before the cell list does.
        selectedDateLive.setValue(currentDate);
        dayItemsLive.setValue(buildDayItems(monthRecord, display_year, display_month, currentDate));

        final boolean isCurrentMonth = (today.getYear() == display_year && today.getMonthValue() == display_month);
        isCurrentMonthLive.setValue(isCurrentMonth);
        notCurrentMonthLive.setValue(!isCurrentMonth);
        // resolveDate returns a date on every path, so this is true after each showMonth call.
        hasSelectedLive.setValue(currentDate != null);

        monthStats.setValue(repository.countChallengesInMonth(month.getYear(), month.getMonthValue()));
    }

    /**
     * Sends LocalDate.MIN instead of a real date. The dialog treats it as "close without choosing".
     */
    public void clearSelection() {
        challengeEvent.setValue(LocalDate.MIN);
    }

    public LiveData<LocalDate> getChallengeEvent() {
        return challengeEvent;
    }

    public LiveData<Object> getAchievementsEvent() {
        return achievementsEvent;
    }

    public LiveData<Object> getLeaderboardsEvent() {
        return leaderboardsEvent;
    }

    public LiveData<Integer> getMonthStats() {
        return monthStats;
    }

    public LiveData<String> getMonthName() {
        return monthNameLive;
    }

    public LiveData<LocalDate> getSelectedDate() {
        return selectedDateLive;
    }

    public LiveData<String> getYear() {
        return yearLive;
    }

    public LiveData<Integer> getToday() {
        return todayDate;
    }

    public void setSelectedDate(LocalDate date) {
        selectedDate = date;

        // A null date opens today's month.
        final YearMonth defDate = YearMonth.from(selectedDate == null ? today : selectedDate);

        currentMonth = defDate;

        // A null defDate lets resolveDate keep selectedDate, which lies in this month, or pick a
        // day when selectedDate is null.
        showMonth(defDate, null);
    }

    public LiveData<Boolean> getHasSelected() {
        return hasSelectedLive;
    }

    public LiveData<Boolean> getNotCurrentMonth() {
        return notCurrentMonthLive;
    }

    public LiveData<Boolean> getCurrentMonth() {
        return isCurrentMonthLive;
    }

    public LiveData<List> getDayItems() {
        return dayItemsLive;
    }

    public void requestChallenge() {
        // Reads the published value rather than the field, so it is the resolved or tapped date
        // currently on screen.
        final LocalDate cDate = selectedDateLive.getValue();

        if (cDate == null) {
            // Throws rather than sending a null date to the dialog.
            throw new NullPointerException("challenge date == null");
        }

        challengeEvent.setValue(cDate);
    }

    public void goToNextMonth() {
        Boolean notCurMonth = notCurrentMonthLive.getValue();

        // A null flag means no month has been shown yet, so nothing happens. Otherwise the month
        // advances only while a month other than the current one is shown, so forward steps stop
        // at the current month.
        if (notCurMonth != null && notCurMonth.booleanValue()) {
            showMonth(currentMonth.plusMonths(1L), null);
        }
    }

    public void goToPreviousMonth() {
        Boolean isCurMonth = isCurrentMonthLive.getValue();

        // Works only while the current month is shown, so from there the calendar goes back one
        // month and no further.
        if (isCurMonth != null && isCurMonth.booleanValue()) {
            showMonth(currentMonth.minusMonths(1L), null);
        }
    }

    public void requestAchievements() {
        achievementsEvent.setValue(eventToken);
    }

    public void requestLeaderboards() {
        leaderboardsEvent.setValue(eventToken);
    }

    public static class PaddingItem implements CellItem {

    }

    public enum ChallengeState {
        NONE,

        SAME_DAY_CHALLENGED,

        CHALLENGED,
    }

    /**
     * Non-static so selectDate can call showMonth on the owning view model.
     */
    public class DayItem implements CellItem {

        private final LocalDate date;

        private final boolean selected;

        private final boolean editable;

        private final ChallengeState state;

        public ChallengeState getState() {
            return state;
        }

        public int getDayOfMonth() {
            return date.getDayOfMonth();
        }

        public boolean isEditable() {
            return editable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void selectDate() {
            // The list is rebuilt on every showMonth, so date lies in currentMonth and passes the
            // month check there.
            showMonth(currentMonth, date);
        }

        private DayItem(LocalDate date, boolean selected, boolean editable, ChallengeState state) {
            this.date = date;
            this.selected = selected;
            this.editable = editable;
            this.state = state;
        }
    }

    /**
     * Common type for DayItem and PaddingItem so both fit in one day list.
     */
    public interface CellItem {

    }
}
