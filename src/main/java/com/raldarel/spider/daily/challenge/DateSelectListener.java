package com.raldarel.spider.daily.challenge;

import org.threeten.bp.LocalDate;

/**
 * Told which date the player chose to play in a daily-challenge dialog. The host activity
 * implements it.
 */
public interface DateSelectListener {

    void onDateSelected(LocalDate date);
}
