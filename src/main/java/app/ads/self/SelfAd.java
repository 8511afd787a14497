/*
 * An interstitial ad of the self provider whose availability comes from
 * MainPresenter.canShowRecDialog(). load() fetches nothing; it reports success or failure at once
 * from that check. Both show methods return false. Both provider-specific methods answer false
 * when the self provider is asked for.
 */
package app.ads.self;

import android.app.Activity;

import com.utility.ad.interstitial.InterstitialAdListener;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.common.AbstractAd.ADProvider;
import com.raldarel.spider.presenter.MainPresenter;

public class SelfAd
        extends InterstitialAd
{
    private final Activity activity;
    private final MainPresenter state;
    private InterstitialAdListener callback;

    public SelfAd(Activity activity, MainPresenter state)
    {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void load(InterstitialAdListener callback)
    {
        this.callback = callback;

        // With a null callback, load() only stores it and reports nothing.
        if (this.callback != null) {
            if (isLoaded()) {
                this.callback.onSuccess(this);
            }
            else {
                this.callback.onFailure(this);
            }
        }
    }

    @Override
    public boolean show(ADProvider at)
    {
        // Showing as the self provider is refused. Any other provider falls through to show().
        if (ADProvider.ADP_SELF.equals(at)) {
            return false;
        }

        return show();
    }

    @Override
    public String getDescription()
    {
        return "self";
    }

    @Override
    public String getID()
    {
        return "";
    }

    @Override
    public ADProvider getProvider()
    {
        return ADProvider.ADP_SELF;
    }

    @Override
    public boolean isLoaded()
    {
        return state.canShowRecDialog();
    }

    @Override
    public boolean show()
    {
        // Always false, so show(ADProvider) is always false too.
        return false;
    }

    @Override
    public boolean isLoaded(ADProvider at)
    {
        // This follows the same provider rule as show(ADProvider): for the self provider it never
        // reports loaded.
        if (ADProvider.ADP_SELF.equals(at)) {
            return false;
        }

        return isLoaded();
    }
}
