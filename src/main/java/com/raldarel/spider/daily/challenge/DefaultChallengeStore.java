/*
 * Persists challenged days as date-string keys in a SaveData loaded once at construction and
 * written back through GameSaves after each recordChallenge. Every recorded day goes into names,
 * and days whose challenging date matched also go into labels. Queries rebuild results from these
 * collections on each call, so parseDate and formatDate must agree on the zero-based-month key
 * format.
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

public class DefaultChallengeStore implements ChallengeStore {

    private final SaveData storage;

    /**
     * Package-private so the instance comes through InstanceHolder; a null load result starts from
     * an empty SaveData.
     */
    DefaultChallengeStore() {
        SaveData d = GameSaves.loadDaily();
        storage = d == null ? new SaveData() : d;
    }

    // Keys have the form "year-month-day" with a zero-based month.
    @Nullable
    public static LocalDate parseDate(String str) {
        // Returns null unless there are exactly three dash-separated integer parts that LocalDate.of
        // accepts. Unparsable keys are simply skipped by callers.
        String[] parts = str.split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            int y = Integer.parseInt(parts[0]);
            // The stored month is zero-based, so a month part of 0 becomes January (1) for
            // LocalDate.of.
            int m = Integer.parseInt(parts[1]) + 1;
            int d = Integer.parseInt(parts[2]);
            return LocalDate.of(y, m, d);
        } catch (NumberFormatException | DateTimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    public static String formatDate(LocalDate date) {
        // Inverse of parseDate: December, getMonthValue 12, is written as 11.
        return date.getYear() + "-" + (date.getMonthValue() - 1) + "-" + date.getDayOfMonth();
    }

    static class InstanceHolder {
        static final ChallengeStore INSTANCE = new DefaultChallengeStore();
    }

    @Override
    public int countAllChallenges() {
        // Copying into a set counts a repeated key once.
        Set<String> unique = new HashSet<>(storage.getNames());
        return unique.size();
    }

    @Override
    public List<ChallengeDayRecord> getMonthRecords(int year, int month) {
        Set<String> ss = new HashSet<>(storage.getLabels());
        Set<String> nn = new HashSet<>(storage.getNames());
        List<ChallengeDayRecord> list = new ArrayList<>();
        for (String s : nn) {
            LocalDate date = parseDate(s);
            if (date == null) {
                continue;
            }
            boolean sameDayChallenge = ss.contains(s);
            // The month argument is one-based here, matched against getMonthValue, unlike the
            // stored key.
            if (date.getYear() == year && date.getMonthValue() == month) {
                list.add(new ChallengeDayRecord(date, sameDayChallenge));
            }
        }
        // Keys come from an unordered HashSet, so the list is sorted chronologically before
        // returning.
        Collections.sort(list, (r1, r2) -> r1.getDate().compareTo(r2.getDate()));
        return list;
    }

    @Override
    public int countChallengesInMonth(int year, int month) {
        return getMonthRecords(year, month).size();
    }

    @Override
    public boolean isChallenged(LocalDate date) {
        String name = formatDate(date);
        // Labels are checked too, so a key present only in labels still counts as challenged.
        return storage.getNames().contains(name) || storage.getLabels().contains(name);
    }

    @Override
    public void recordChallenge(LocalDate date, LocalDate challengingDate) {
        String key = formatDate(date);
        storage.getNames().add(key);
        if (date.equals(challengingDate)) {
            storage.getLabels().add(key);
        }
        // Writes the whole SaveData after every recorded challenge.
        GameSaves.saveDaily(storage);
    }
}
