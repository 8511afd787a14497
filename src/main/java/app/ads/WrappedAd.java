package app.ads;

import com.adkit.mediation.ad.AdListener;
import com.adkit.mediation.ad.BaseAd;
import com.adkit.mediation.config.AdTypes.AdPlatform;

/**
 * Delegates to the wrapped ad and adds a cooldown plus a shown-but-not-dismissed gate to canShow.
 */
public class WrappedAd
        extends BaseAd
{
    private final BaseAd ad;

    /**
     * Both fields are static, so the gate and cooldown are shared by every WrappedAd instance.
     */
    private static boolean hasError;
    private static long lastClosedTime = -1;
    private AdListener callback = null;

    private final AdListener listener = new AdListener()
    {

        @Override
        public void onLoadFailed(BaseAd source)
        {
            if (callback != null) {
                callback.onLoadFailed(source);
            }
        }

        @Override
        public void onLoaded(BaseAd source)
        {
            if (callback != null) {
                callback.onLoaded(source);
            }
        }

        @Override
        public void onClick(BaseAd source)
        {
            if (callback != null) {
                callback.onClick(source);
            }
        }

        @Override
        public void onDismiss(BaseAd source)
        {
            // Dismissal reopens the gate and starts the 31-second cooldown.
            hasError = false;
            lastClosedTime = System.currentTimeMillis();

            if (callback != null) {
                callback.onDismiss(source);
            }
        }

        @Override
        public void onShow(BaseAd source, String info, String extra)
        {
            // From show until dismiss, canShow and isCooldownPassed return false for every
            // instance.
            hasError = true;
            if (callback != null) {
                callback.onShow(source, info, extra);
            }
        }
    };

    public WrappedAd(BaseAd ad)
    {
        this.ad = ad;
    }

    @Override
    public boolean canShowFor(AdPlatform at)
    {
        return ad.canShowFor(at);
    }

    @Override
    public String getName()
    {
        return ad.getName();
    }

    @Override
    public String getUnitId()
    {
        return ad.getUnitId();
    }

    @Override
    public AdPlatform getPlatform()
    {
        return ad.getPlatform();
    }

    @Override
    public boolean isLoaded()
    {
        return ad.isLoaded();
    }

    @Override
    public boolean canShow()
    {
        if (hasError) {
            return false;
        }

        // The initial -1 makes the difference about now + 1, so the first show is never blocked by
        // the cooldown.
        if (System.currentTimeMillis() - lastClosedTime < 31_000) {
            return false;
        }

        return ad.canShow();
    }

    /**
     * Same checks as canShow, without asking the wrapped ad.
     */
    public boolean isCooldownPassed()
    {
        if (hasError) {
            return false;
        }

        return System.currentTimeMillis() - lastClosedTime >= 31_000;
    }

    @Override
    public void load(AdListener callback)
    {
        // The wrapped ad always receives the internal listener; the caller's callback is reached
        // only through it. A later load replaces the callback.
        this.callback = callback;
        ad.load(listener);
    }

    @Override
    public boolean isLoadedFor(AdPlatform at)
    {
        return ad.isLoadedFor(at);
    }

}
