/*
 * Checks the self-promotion path in one test. A MainPresenter built on the launched MainActivity
 * decides whether the recommendation may show, and SelfInterstitialAd reports its load result
 * through an InterstitialAdListener. RecActivity is then built twice from the same recorded
 * intent, so each of its two buttons is clicked on a fresh instance.
 */
package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.RecActivity;
import com.raldarel.spider.ad.self.SelfInterstitialAd;
import com.raldarel.spider.presenter.MainPresenter;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The self ad: while the recommended app is not installed the self interstitial counts as loaded,
 * and RecActivity's picture opens the app's store page, its close button closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRecActivityTest {

    @Test
    public void recommendedAppScreenOpensTheStoreAndCloses() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        MainPresenter presenter = new MainPresenter(main);
        // The presenter must allow the recommendation before the load is tried, because the loaded
        // result asserted below rests on the same condition.
        assertTrue(presenter.canShowRecDialog());

        final List<String> events = new ArrayList<>();
        new SelfInterstitialAd(main, presenter).load(new InterstitialAdListener() {
            @Override public void onSuccess(InterstitialAd ad) { events.add("loaded"); }
            @Override public void onFailure(InterstitialAd ad) { events.add("failed"); }
            @Override public void onShow(InterstitialAd ad, String p, String s) { }
            @Override public void onClick(InterstitialAd ad) { }
            @Override public void onDismiss(InterstitialAd ad) { }
        });
        // The check runs straight after load without idling the looper, so the listener has to be
        // called synchronously; a callback posted for later would leave the list empty.
        assertEquals("[loaded]", events.toString());

        main.startActivity(new Intent(main, RecActivity.class));
        // Under Robolectric, startActivity only records the intent, and getNextStartedActivity
        // takes it off the queue so it can be reused to build the real activity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RecActivity.class.getName(), started.getComponent().getClassName());

        // setup drives create, start and resume, and visible attaches the window so that
        // performClick reaches the views.
        RecActivity rec = Robolectric.buildActivity(RecActivity.class, started).setup().visible().get();
        rec.findViewById(R.id.ivRec).performClick();
        Intent store = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + MainPresenter.REC_PACKAGE), store.getData());
        assertTrue(rec.isFinishing());

        // A second instance is needed because the first is already finishing after the picture
        // click.
        RecActivity again = Robolectric.buildActivity(RecActivity.class, started).setup().visible().get();
        again.findViewById(R.id.ivClose).performClick();
        assertTrue(again.isFinishing());
    }
}
