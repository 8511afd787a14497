/*
 * Starts a local update-config HTTP server on the port taken from the update_config_server string,
 * runs UpdateChecker against it and polls until a nonzero update type arrives or ten seconds pass.
 * The server is stopped in finally before the dialog part begins. The dialog part reads the title
 * and content that the UpdateChecker singleton kept, so the singleton carries the result across
 * that boundary. Last, it calls the dialog's click handler with a view carrying the download id
 * and checks the store intent started from the application.
 */
package com.raldarel.spider.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.spider.ui.UpdateDialog;
import app.update.UpdateChecker;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.UpdateConfigServer;

/**
 * Update check: UpdateChecker asks the update config server replacement (started here on
 * 127.0.0.1, at the port of the update_config_server setting), which tells this older version to
 * update; the update dialog shows the texts of that update type and its button opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyUpdateTest {

    @Test
    public void olderVersionIsToldToUpdate() throws Exception {
        MainActivity main = NotifyApp.startMain();
        String setting = main.getString(R.string.update_config_server);
        int port = Integer.parseInt(setting.substring(setting.indexOf(':') + 1));
        UpdateConfigServer server = UpdateConfigServer.start(port, new File("stubs/server/update-config.properties"));
        try {
            UpdateChecker checker = UpdateChecker.getInstance();
            checker.check(main.getApplication(), false);
            // The check answers asynchronously. The loop therefore sleeps in 50 ms steps and
            // drains the main looper each time, so that work the check posts to the main thread
            // runs. Update type 0 means no answer yet, and the deadline stops a silent server from
            // hanging the test.
            long end = System.currentTimeMillis() + 10000;
            while (checker.getUpdateType() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The app is 40900, the config's play_version 41000, update type 2 (suggested).
            assertEquals(2, checker.getUpdateType());
            assertEquals("com.raldarel.spider", checker.getLastUpdatePkg());
            // A version that is not older gets no update.
            assertEquals("{\"update_type\":0}", get("http://" + setting
                    + "/cgi-bin/udp/udp.py?lan=en&os_version=35&pkg_name=com.raldarel.spider&version_code=41000"));
        } finally {
            server.stop();
        }

        UpdateChecker checker = UpdateChecker.getInstance();
        UpdateDialog dialog = new UpdateDialog(main);
        dialog.show();
        dialog.setTitle(checker.getTitle());
        dialog.setMessage(checker.getContent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.update_dialog_title_2),
                ((TextView) dialog.findViewById(R.id.changelogText)).getText().toString());
        assertEquals(main.getString(R.string.update_dialog_content_2),
                ((TextView) dialog.findViewById(R.id.versionText)).getText().toString());

        // onButtonClick chooses what to do from the clicked view's id, so a bare View given the
        // updateTitleText id is enough to take the download branch without touching the layout.
        View download = new View(main);
        download.setId(R.id.updateTitleText);
        dialog.onButtonClick(download);
        // The intent is started from the application context, so it is read from the application's
        // shadow rather than the activity's.
        Intent store = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.raldarel.spider", store.getDataString());
    }

    /**
     * A plain blocking GET whose body is read fully and decoded as UTF-8; try-with-resources
     * closes the stream, and an error status makes getInputStream throw.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
