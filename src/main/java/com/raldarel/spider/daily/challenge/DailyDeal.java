package com.raldarel.spider.daily.challenge;

import android.content.Context;

import com.raldarel.spider.R;
import com.raldarel.spider.game.Game;

import org.cydadex.library.model.PublicConstant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The fixed deal of a daily-challenge date. DAILY_START_DATE plays board DAILY_START_INDEX, each
 * later day the next board, through DAILY_INCREMENTAL boards, then the run starts again.
 */
public final class DailyDeal {

    /**
     * Board number of a date, e.g. 2017-6-1 is 7000 and 2017-6-2 is 7001.
     */
    public static int indexOf(LocalDate date) {
        LocalDate start = LocalDate.parse(PublicConstant.DAILY_START_DATE, DateTimeFormatter.ofPattern("yyyy-M-d"));
        long days = ChronoUnit.DAYS.between(start, date);
        return PublicConstant.DAILY_START_INDEX + (int) Math.floorMod(days, (long) PublicConstant.DAILY_INCREMENTAL);
    }

    /**
     * The daily game of a date at a level. The board file may hold fewer boards than the index,
     * so the index wraps over its lines.
     */
    public static Game newGame(Context context, int level, LocalDate date) throws IOException {
        List<String> boards = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.boards), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                boards.add(line);
            }
        }
        String[] codes = boards.get(indexOf(date) % boards.size()).trim().split("\\s+");
        int[] deal = new int[codes.length];
        for (int i = 0; i < codes.length; i++) {
            deal[i] = Integer.parseInt(codes[i]);
        }
        return new Game(level, deal, true);
    }
}
