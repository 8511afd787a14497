package app.challenge;

import java.util.Locale;

import app.log.event.EventLogger;
import o.b.a.f_2;

public class DailyChallenge {

    public static void logDailyChallenge(f_2 date) {
        String custom = o.b.a.s.b_2.h.a(date);
        EventLogger.log(String.format(Locale.ENGLISH, "daily-challenge:%s", custom));
    }

}
