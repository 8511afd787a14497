/*
 * Backs a month-by-month calendar of daily challenges by publishing each month's day cells, the
 * selected date, navigation limits, pass counts and a medal as LiveData. Every view change runs
 * through loadMonth, which reads the month's records from the repository and picks a default date.
 * That date comes from an explicit tap, a target date kept by updateChallenge, or a walk back to
 * the latest unrecorded day. After updateChallenge reports a newly passed date, challengePending
 * blocks date picks, month moves and the start event until onResume clears it and reloads the
 * month.
 */
package com.raldarel.spider.daily.challenge;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raldarel.spider.livedata.EventLiveData;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SS_DailyChallengeViewModel extends AndroidViewModel {
    private final MutableLiveData totalChallenges = new MutableLiveData();
    private final MutableLiveData monthPassCount = new MutableLiveData();
    private final MutableLiveData daysInMonth = new MutableLiveData();
    private final MutableLiveData medal = new MutableLiveData();
    private final MutableLiveData challengeDate = new MutableLiveData();
    private final MutableLiveData selectedDay = new MutableLiveData();
    private final MutableLiveData month = new MutableLiveData();
    private final MutableLiveData days = new MutableLiveData();
    private final MutableLiveData canGoPrevious = new MutableLiveData();
    private final MutableLiveData canGoNext = new MutableLiveData();
    private final MutableLiveData hasChallengeDate = new MutableLiveData();
    /**
     * One-shot events: challengeStateEvent carries the state of a newly reported result, and
     * dateEvent carries the date to play.
     */
    private final EventLiveData challengeStateEvent = new EventLiveData(true);
    private final EventLiveData dateEvent = new EventLiveData(true);
    private final DailyChallengeRepository challengeRepository;
    private static final Object lock = new Object();
    private static final DayItem EMPTY_DAY;
    /**
     * Last date given to updateChallenge; while the shown month contains it, default selection
     * searches around it instead of from today or the month's end.
     */
    private LocalDate targetDate;
    private final MutableLiveData challengePassed = new MutableLiveData();
    /**
     * Set only when updateChallenge reports a pass for a date with no record yet; cleared only by
     * onResume.
     */
    private boolean challengePending;
    private final LocalDate today = LocalDate.now();
    /**
     * Month currently shown; loadMonth writes it, and navigation and reloads step from it, so
     * loadMonth or updateChallenge must run before those calls.
     */
    private YearMonth currentMonth;

    /**
     * Refreshes every published value for one month; selectDate, when given, must fall inside that
     * month or a RuntimeException is thrown.
     */
    private void loadMonth(@NonNull final YearMonth yearMonth, @Nullable final LocalDate selectDate) {
        if (selectDate != null && !YearMonth.from(selectDate).equals(yearMonth)) {
            throw new RuntimeException("select date not equal year month");
        }
        currentMonth = yearMonth;
        int year = yearMonth.getYear();
        int month = yearMonth.getMonthValue();

        this.month.setValue(month);

        // Records are keyed by date, so a later record for the same date replaces an earlier one
        // in the map.
        final List<DailyChallengeDate> records = this.challengeRepository.listChallengeDate(year, month);
        final Map<LocalDate, DailyChallengeDate> recordMap = new HashMap<>(records.size());

        for (DailyChallengeDate challengeRecord : records) {
            recordMap.put(challengeRecord.getDate(), challengeRecord);
        }

        LocalDate selectedDate = chooseDefaultDate(recordMap, year, month, selectDate, today, targetDate);
        challengeDate.setValue(selectedDate);

        // The selected cell is found by its flag rather than by date, so selectedDay holds the
        // same DateItem object that sits in the published list.
        final List<DayItem> list = buildDayList(recordMap, year, month, selectedDate);

        for (final DayItem item : list) {
            if (item.isSelected()) {
                selectedDay.setValue((DateItem) item);
                break;
            }
        }

        days.setValue(list);
        totalChallenges.setValue(this.challengeRepository.getTotalChallengeCount());
        boolean isCurrentYear = today.getYear() == year;
        boolean isCurrentMonth = today.getMonthValue() == month;
        // Forward navigation is blocked only for today's month, so months after today are reached
        // only if loadMonth is given one directly.
        final boolean disableNext = isCurrentYear && isCurrentMonth;
        this.canGoNext.setValue(!disableNext);

        // Backward navigation is allowed only for months strictly after July 2017; the flag is
        // compared against the month just loaded.
        LocalDate firstDate = LocalDate.parse("2017-7-1", DateTimeFormatter.ofPattern("yyyy-M-d"));
        YearMonth firstYearMonth = YearMonth.of(firstDate.getYear(), firstDate.getMonthValue());
        YearMonth currentYearMonth = this.currentMonth;
        boolean canGoPrevious = currentYearMonth.compareTo(firstYearMonth) > 0;
        this.canGoPrevious.setValue(canGoPrevious);

        hasChallengeDate.setValue(selectedDate != null);

        // The month's length doubles as the gold threshold: in a 30-day month, 30 passes give
        // gold, 20 to 29 silver, 10 to 19 copper, and fewer give null.
        int passCount = currentYearMonth.lengthOfMonth();
        daysInMonth.setValue(passCount);
        int monthPassed = this.challengeRepository.getChallengeCount(yearMonth.getYear(), yearMonth.getMonthValue());
        monthPassCount.setValue(monthPassed);
        if (monthPassed == passCount) {
            medal.setValue(MedalType.MEDAL_GOLD);
        } else if (monthPassed >= 20) {
            medal.setValue(MedalType.MEDAL_SILVER);
        } else if (monthPassed >= 10) {
            medal.setValue(MedalType.MEDAL_COPPER);
        } else {
            medal.setValue(null);
        }
    }

    /**
     * Chooses the selected date in priority order: an explicit date, then the date nearest
     * targetDate when it lies in the shown month, then pickDate's default.
     */
    private static LocalDate chooseDefaultDate(Map<LocalDate, DailyChallengeDate> map, int year, int month, LocalDate calendarDate, LocalDate today, LocalDate targetDate) {
        if (calendarDate != null) {
            return calendarDate;
        }

        boolean isCurrentMonth = today.getYear() == year && today.getMonthValue() == month;

        if (targetDate == null) {
            return pickDate(isCurrentMonth, year, month, today, map);
        }

        int targetYear = targetDate.getYear();
        int targetMonth = targetDate.getMonthValue();

        // the shown month holds the target date
        if (year == targetYear && month == targetMonth) {
            return findNearestAvailable(targetDate, today, map);
        }

        return pickDate(isCurrentMonth, year, month, today, map);
    }

    /**
     * Walks backward from startDate and returns the first date with no record, or null once the
     * walk would leave the month. With records on the 15th and 14th, starting at the 15th returns
     * the 13th.
     */
    private static LocalDate findAvailableDate(LocalDate startDate, Map<LocalDate, DailyChallengeDate> map) {
        LocalDate current = startDate;
        while (current != null) {
            // available
            if (!map.containsKey(current)) {
                return current;
            }

            LocalDate next = current.minusDays(1);
            // date cross month
            if (next.getMonthValue() != current.getMonthValue()) {
                return null;
            }

            current = next;
        }

        return null;
    }

    /**
     * In today's month the search starts at today, so future days are never chosen; in any other
     * month it starts at the last day. When every candidate has a record, the starting day itself
     * is returned.
     */
    private static LocalDate pickDate(boolean isCurrentMonth, int year, int month, LocalDate today, Map<LocalDate, DailyChallengeDate> map) {
        if (isCurrentMonth) {
            LocalDate date = findAvailableDate(today, map);
            if (date == null) {
                return today;
            }

            return date;
        } else {
            YearMonth nextMonth = YearMonth.of(year, month);
            int daysInMonth = nextMonth.lengthOfMonth();

            LocalDate date = LocalDate.of(year, month, daysInMonth);
            date = findAvailableDate(date, map);
            if (date == null) {
                return LocalDate.of(year, month, daysInMonth);
            }

            return date;
        }
    }

    /**
     * First scans forward from the target toward today, within the month, for a date without a
     * record. It then scans backward from the target. With records on the 10th to 12th, target
     * 10th and today the 20th, the forward scan returns the 13th. If both scans fail, the target
     * itself is returned.
     */
    private static LocalDate findNearestAvailable(LocalDate calendarDate, LocalDate today, Map<LocalDate, DailyChallengeDate> map) {
        LocalDate previousDate = LocalDate.of(calendarDate.getYear(), calendarDate.getMonthValue(), calendarDate.getDayOfMonth());
        while (previousDate != null && !previousDate.isAfter(today)) {
            if (!map.containsKey(previousDate)) {
                return previousDate;
            }

            LocalDate date = previousDate.plusDays(1);
            if (date.getMonthValue() != previousDate.getMonthValue()) {
                break;
            }

            previousDate = date;
        }

        // The backward scan starts again at the target rather than where the forward scan stopped,
        // so it covers days before the target only.
        LocalDate nextDate = LocalDate.of(calendarDate.getYear(), calendarDate.getMonthValue(), calendarDate.getDayOfMonth());
        while (nextDate != null) {
            if (!map.containsKey(nextDate)) {
                return nextDate;
            }

            LocalDate date = nextDate.minusDays(1);
            if (date.getMonthValue() != nextDate.getMonthValue()) {
                break;
            }

            nextDate = date;
        }

        return calendarDate;
    }

    /**
     * Builds one DateItem per day, then puts shared hidden cells in front so the first day lands
     * in its weekday column.
     */
    private List<DayItem> buildDayList(Map<LocalDate, DailyChallengeDate> records, int year, int month, LocalDate selected) {
        YearMonth yearMonth = YearMonth.of(year, month);
        int lengthOfMonth = yearMonth.lengthOfMonth();
        List<DayItem> list = new ArrayList<>();

        for (int i = 1; i <= lengthOfMonth; i++) {
            LocalDate day = LocalDate.of(year, month, i);
            boolean selectedDay = day.equals(selected);
            // Days after today are listed but marked unplayable.
            boolean playable = !day.isAfter(today);

            ChallengeState state;
            DailyChallengeDate record = records.get(day);
            if (record == null) {
                state = ChallengeState.NONE;
            } else {
                if (record.isSameDay()) {
                    state = ChallengeState.SAME_DAY_CHALLENGED;
                } else {
                    state = ChallengeState.CHALLENGED;
                }
            }

            list.add(new DateItem(day, selectedDay, playable, state));
        }

        // empty cells before the first day of the month
        int count = LocalDate.of(year, month, 1).getDayOfWeek().getValue() % 7;

        // getValue runs Monday 1 to Sunday 7, so the modulo gives Sunday 0 and the grid's columns
        // start on Sunday; a month starting on Wednesday gets three hidden cells.
        for (int i = 0; i < count; i++) {
            list.add(0, EMPTY_DAY);
        }

        return list;
    }

    /**
     * Finishes a pending pass: clears the flag here and in the repository provider, then reloads
     * the month so the new record shows.
     */
    public void onResume() {
        if (this.challengePending) {
            this.challengePending = false;
            ChallengeRepositoryProvider.getInstance().setPassPending(false);
            loadMonth(currentMonth, null);
        }

    }

    static {
        EMPTY_DAY = new HiddenItem();
    }

    public enum ChallengeState {
        NONE,
        SAME_DAY_CHALLENGED,
        CHALLENGED
    }

    public interface DayItem {
        boolean isSelected();
    }

    public static class HiddenItem implements DayItem {

        @Override
        public boolean isSelected() {
            return false;
        }
    }

    public enum MedalType {
        CROWN,
        MEDAL_COPPER,
        MEDAL_SILVER,
        MEDAL_GOLD
    }

    /**
     * Inner class so that select can reach the view model's pending flag, current month and
     * loadMonth.
     */
    public class DateItem implements DayItem {
        private final LocalDate date;
        private final boolean selected;
        private final boolean playable;
        private final ChallengeState state;

        @Override
        public boolean isSelected() {
            return selected;
        }

        public ChallengeState getState() {
            return state;
        }

        public int getDayOfMonth() {
            return date.getDayOfMonth();
        }

        public boolean isPlayable() {
            return playable;
        }

        /**
         * Ignored while a pass is pending; tapping the already selected day does nothing,
         * otherwise the month reloads with this date selected.
         */
        public void select() {
            if (SS_DailyChallengeViewModel.this.challengePending) {
                return;
            }
            if (!selected) {
                loadMonth(currentMonth, date);
            }

        }

        private DateItem(LocalDate date, boolean selected, boolean playable, ChallengeState state) {
            this.date = date;
            this.selected = selected;
            this.playable = playable;
            this.state = state;
        }
    }


    /**
     * When nothing is pending, this publishes LocalDate.MIN rather than null.
     */
    public void clearDateEvent() {
        // While a pass is pending the last date event is left in place.
        if (!this.challengePending) {
            dateEvent.setValue(LocalDate.MIN);
        }
    }

    public LiveData<ChallengeState> getChallengeStateEvent() {
        return this.challengeStateEvent;
    }

    public LiveData<LocalDate> getDateEvent() {
        return dateEvent;
    }

    /**
     * The index counts the leading hidden cells, so it matches positions in the published days
     * list; indexOf gives -1 if the selected item is not in the list.
     */
    public int indexOfSelected() {
        List list = (List) days.getValue();
        return list.indexOf((DateItem) selectedDay.getValue());
    }

    public SS_DailyChallengeViewModel(@NonNull Application application) {
        super(application);

        challengeRepository = ChallengeRepositoryProvider.getInstance();
    }


    public LiveData<Integer> getMonth() {
        return this.month;
    }

    public LiveData<Integer> getMonthPassCount() {
        return this.monthPassCount;
    }

    public LiveData<Integer> getDaysInMonth() {
        return this.daysInMonth;
    }

    public LiveData<LocalDate> getChallengeDate() {
        return this.challengeDate;
    }

    /**
     * Loads the month of calendarDate, or today's month when it is null, then compares the date
     * against the month's stored records. A pass for a date with no record emits its state and
     * sets challengePending; any other case emits NONE. A failed result also clears the repository
     * provider's pending flag.
     */
    public void updateChallenge(LocalDate calendarDate, boolean isChallengePass) {
        if (calendarDate != null)
            Log.d("hhh", "ChallengingDate:" + calendarDate.toString());
        if (!isChallengePass)
            ChallengeRepositoryProvider.getInstance().setPassPending(false);
        targetDate = calendarDate;
        if (calendarDate != null)
            currentMonth = YearMonth.from(calendarDate);
        else
            currentMonth = YearMonth.from(today);
        Log.d("hhh", "YearMonth:" + currentMonth.toString());
        loadMonth(currentMonth, null);

        int year = currentMonth.getYear();
        int month = currentMonth.getMonthValue();

        boolean alreadyPass = false;

        // The records are read after loadMonth, so the check uses the repository's current list.
        for (DailyChallengeDate record : challengeRepository.listChallengeDate(year, month)) {
            if (record.getDate().equals(calendarDate)) {
                alreadyPass = true;
                break;
            }
        }
        challengePassed.setValue(isChallengePass);
        Log.d("hhh", "isChallengePass: " + isChallengePass);
        Log.d("hhh", "alreadyPass: " + alreadyPass);
        if (isChallengePass && !alreadyPass) {
            final ChallengeState state;
            if (calendarDate.equals(today)) {
                state = ChallengeState.SAME_DAY_CHALLENGED;
            } else {
                state = ChallengeState.CHALLENGED;
            }

            challengeStateEvent.setValue(state);
            challengePending = true;
        } else {
            challengeStateEvent.setValue(ChallengeState.NONE);
        }

    }

    public LiveData<Boolean> getHasChallengeDate() {
        return hasChallengeDate;
    }

    public LiveData<Boolean> getCanGoNext() {
        return canGoNext;
    }

    public LiveData<Boolean> getCanGoPrevious() {
        return canGoPrevious;
    }

    public LiveData<List> getDays() {
        return days;
    }

    /**
     * Publishes the selected date for whoever observes dateEvent; ignored while a pass is pending,
     * and throws when no date is selected.
     */
    public void startChallenge() {
        if (challengePending) {
            return;
        }

        LocalDate calendarDate = (LocalDate) challengeDate.getValue();
        if (calendarDate == null) {
            throw new NullPointerException("challenge date == null");
        }

        dateEvent.setValue(calendarDate);
    }

    /**
     * Moves one month forward only when the last loaded month allowed it and no pass is pending.
     */
    public void goToNextMonth() {
        if (challengePending) {
            return;
        }

        Boolean canGoNext = (Boolean) this.canGoNext.getValue();
        if (canGoNext != null && canGoNext) {
            loadMonth(currentMonth.plusMonths(1), null);
        }

    }

    /**
     * Reloads the current month without the pending-flag check, with selection falling back to the
     * default rules.
     */
    public void reloadMonth() {
        loadMonth(currentMonth, null);
    }

    /**
     * Moves one month back only when the last loaded month allowed it and no pass is pending.
     */
    public void goToPreviousMonth() {
        if (challengePending) {
            return;
        }

        Boolean canGoPrevious = (Boolean) this.canGoPrevious.getValue();
        if (canGoPrevious != null && canGoPrevious) {
            loadMonth(currentMonth.minusMonths(1), null);
        }

    }
}
