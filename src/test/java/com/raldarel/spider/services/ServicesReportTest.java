/*
 * Starts a local event report server before the app, so the app's reporter has somewhere to post.
 * It tracks one custom event with a count parameter and one logged event, then sends the app to
 * the background. It polls the server's stored events for sessionEnd for up to ten seconds,
 * because the upload does not happen on the test thread. It then checks the stored names, the win
 * event's parameter and time, and the first report's app and id fields. The server is stopped in
 * finally whatever the outcome.
 */
package com.raldarel.spider.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;

import com.raldarel.spider.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import abtest.EventReporter;
import app.analytics.EventLogger;
import server.EventReportServer;

/**
 * The in-house event log reaches the report server: the app's EventReporter (started by App) posts
 * its events when the app goes to the background, and the replacement server on this machine stores
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesReportTest {

    @Test
    public void eventsArriveAtTheReportServer() throws Exception {
        EventReportServer server = new EventReportServer(EventReportServer.DEFAULT_PORT, null);
        server.start();
        try {
            MainActivity main = ServicesApp.start();

            Map<String, Object> params = new HashMap<>();
            // The int 10 comes back from the server as a long, which is why it is compared with
            // 10L below.
            params.put("count", 10);
            EventReporter.getInstance().track("win", params);
            EventLogger.logEvent("daily-challenge:2026-12-16");
            // The app goes to the background: EventReporter sends what it has.
            main.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);

            long end = System.currentTimeMillis() + 10000;
            while (!names(server).contains("sessionEnd") && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            List<String> names = names(server);
            assertTrue(names.toString(), names.contains("sessionEnd"));
            assertTrue(names.toString(), names.contains("daily-challenge:2026-12-16"));
            // If several win events arrive, the last one is kept; if none arrives, win stays null
            // and reading its params throws.
            EventReportServer.Event win = null;
            for (EventReportServer.Event event : server.getEvents()) {
                if (event.name.equals("win")) {
                    win = event;
                }
            }
            assertEquals(10L, win.params.get("count"));
            assertTrue(win.time > 0);
            EventReportServer.Report report = server.getReports().get(0);
            assertEquals(main.getPackageName(), report.app);
            assertEquals("unknow-adid", report.idfa);
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the event names in the order the server stored them; it is called on each poll, so
     * it reads the current list every time.
     */
    private static List<String> names(EventReportServer server) {
        List<String> names = new ArrayList<>();
        for (EventReportServer.Event event : server.getEvents()) {
            names.add(event.name);
        }
        return names;
    }
}
