/*
 * Keeps daily-challenge results in a SaveData that is loaded once and written back after each
 * finish. Each finished day is stored as a year-month-day string in the names collection, and days
 * finished on the day itself also go into labels. The list and count queries re-parse these
 * strings and remove duplicates through sets. A single instance is created lazily through the
 * nested holder class.
 */
package com.raldarel.spider.daily.challenge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.model.SaveData;

import app.storage.GameSaves;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.LocalDate;

public class DailyChallengeRepositoryImpl implements DailyChallengeRepository {
    private final SaveData daily;
    private boolean passPending;

    /**
     * Data is read once here. A missing file gives an empty SaveData, so daily is never null.
     */
    DailyChallengeRepositoryImpl() {
        SaveData daily = GameSaves.loadDaily();
        if (daily == null) {
            daily = new SaveData();
        }
        this.daily = daily;
    }

    @NonNull
    public static String formatLocalDateToString(LocalDate localDate) {
        // The month is stored zero-based, so March 5 of year Y becomes "Y-2-5".
        // parseStringToLocalDate adds the 1 back, so the two methods must change together.
        return localDate.getYear() + "-" + (localDate.getMonthValue() - 1) + "-" + localDate.getDayOfMonth();
    }

    @Nullable
    public static LocalDate parseStringToLocalDate(String date) {
        // A negative year produces an extra empty part after splitting, so it fails the three-part
        // check and gives null.
        String[] split = date.split("-");
        if (split.length != 3) {
            return null;
        }
        try {
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]) + 1;
            int day = Integer.parseInt(split[2]);
            return LocalDate.of(year, month, day);
        } catch (NumberFormatException | DateTimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void finishChallenge(LocalDate challengeDay, LocalDate today) {
        String date = formatLocalDateToString(challengeDay);

        // 保存到历史记录
        daily.getNames().add(date);

        // 如果当天完成, 记录状态
        if (challengeDay.equals(today)) {
            daily.getLabels().add(date);
        }

        GameSaves.saveDaily(daily);
    }

    @Override
    public int getChallengeCount(int year, int month) {
        List<DailyChallengeDate> challengeDates = listChallengeDate(year, month);
        return challengeDates.size();
    }

    @Override
    public boolean isChallenged(LocalDate challenge) {
        String date = formatLocalDateToString(challenge);
        // A day counts as challenged if either collection holds it.
        return daily.getNames().contains(date) || daily.getLabels().contains(date);
    }

    /**
     * Here month is 1-based, because it is compared with getMonthValue, unlike the stored strings.
     * Only days found in names are listed, and a matching label sets sameDay. The results are
     * sorted oldest first.
     */
    @Override
    public List<DailyChallengeDate> listChallengeDate(int year, int month) {

        Set<String> currentPass = new HashSet<>(daily.getLabels());
        Set<String> passedDays = new HashSet<>(daily.getNames());

        List<DailyChallengeDate> dailyChallengeDates = new ArrayList<>();

        for (String d : passedDays) {
            LocalDate localDate = parseStringToLocalDate(d);
            if (localDate == null) {
                continue;
            }
            boolean samePass = currentPass.contains(d);

            if (localDate.getYear() != year) {
                continue;
            }

            if (localDate.getMonthValue() != month) {
                continue;
            }

            dailyChallengeDates.add(new DailyChallengeDate(localDate, samePass));
        }

        Collections.sort(dailyChallengeDates, (o1, o2) -> o1.getDate().compareTo(o2.getDate()));
        return dailyChallengeDates;
    }

    @Override
    public int getTotalChallengeCount() {
        // Copying into a set counts each stored day once, whatever duplicates names holds.
        Set<String> passSet = new HashSet<>(this.daily.getNames());
        return passSet.size();
    }

    @Override
    public void setPassPending(boolean passPending) {
        this.passPending = passPending;
    }

    /**
     * The holder class is initialized, and the save data loaded, on the first use of repository.
     */
    static class DailyChallengeRepositoryHolder {
        static final DailyChallengeRepository repository = new DailyChallengeRepositoryImpl();
    }

}
