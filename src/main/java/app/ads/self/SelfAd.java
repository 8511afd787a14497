package app.ads.self;

import android.app.Activity;

import com.adkit.mediation.ad.AdListener;
import com.adkit.mediation.ad.BaseAd;
import com.adkit.mediation.config.AdTypes.AdPlatform;
import app.game.helper.GameHelper;

public class SelfAd
        extends BaseAd
{
    private final Activity activity;
    private final GameHelper state;
    private AdListener callback;

    public SelfAd(Activity activity, GameHelper state)
    {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void load(AdListener callback)
    {
        this.callback = callback;

        // Reports readiness synchronously from the game state; nothing is fetched.
        if (this.callback != null) {
            if (isLoaded()) {
                this.callback.onLoaded(this);
            }
            else {
                this.callback.onLoadFailed(this);
            }
        }
    }

    @Override
    public boolean canShowFor(AdPlatform at)
    {
        // Never offered for its own platform.
        if (AdPlatform.ADP_SELF.equals(at)) {
            return false;
        }

        return canShow();
    }

    @Override
    public String getName()
    {
        return "self";
    }

    @Override
    public String getUnitId()
    {
        return "";
    }

    @Override
    public AdPlatform getPlatform()
    {
        return AdPlatform.ADP_SELF;
    }

    @Override
    public boolean isLoaded()
    {
        return state.isSelfAdReady();
    }

    @Override
    public boolean canShow()
    {
        // Always false, so canShowFor is always false too.
        return false;
    }

    @Override
    public boolean isLoadedFor(AdPlatform at)
    {
        // Reports not loaded for its own platform even when the game state says it is ready.
        if (AdPlatform.ADP_SELF.equals(at)) {
            return false;
        }

        return isLoaded();
    }
}
