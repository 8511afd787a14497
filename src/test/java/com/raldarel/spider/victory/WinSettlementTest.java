package com.raldarel.spider.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.SettlementAnimDialog;
import com.raldarel.spider.activity.SettlementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The settlement animation after a win, in both dialogs: it plays the preloaded Lottie
 * composition once, closes at its end and tells the host (the callbacks MainActivity implements).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class WinSettlementTest {

    /** MainActivity as the host the dialogs call back. */
    static class Host extends ContextWrapper implements SettlementDialog.Callback2, SettlementAnimDialog.Callback {
        int hostDetached;
        int animEnded;

        Host(MainActivity main) {
            super(main);
        }

        @Override
        public void onHostDetached() {
            hostDetached++;
        }

        @Override
        public void onSettlementAnimEnd() {
            animEnded++;
        }
    }

    /** Lottie loads on a background thread and hands the composition over on the main thread. */
    private static void waitForLoad() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The window manager makes a shown window visible; Robolectric does so for activity windows
     * only, so the dialog's window is told here, as a device's window manager would.
     */
    private static void windowShown(View decor) throws Exception {
        Object viewRoot = decor.getParent();
        viewRoot.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(viewRoot, true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void playsOnceAndCloses(Dialog dialog) throws Exception {
        dialog.show();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        LottieAnimationView view = dialog.findViewById(R.id.animation_view);
        assertNotNull(view.getComposition());
        windowShown(dialog.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settlementPlaysOnceAndTellsTheHost() throws Exception {
        Host host = new Host(WinTestSupport.startMain());
        SettlementDialog.preloadAnimation(host);
        SettlementAnimDialog.preload(host);
        waitForLoad();

        playsOnceAndCloses(SettlementDialog.newInstance(host));
        assertEquals(1, host.hostDetached);

        playsOnceAndCloses(SettlementAnimDialog.create(host));
        assertEquals(1, host.animEnded);
    }
}
