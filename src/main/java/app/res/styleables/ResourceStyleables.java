package app.res.styleables;

import com.raldarel.spider.R;

/**
 * Attribute sets of the store buttons (declared in attrs_coins.xml); the buttons read them by
 * index, in the attributes' alphabetical order.
 */
public final class ResourceStyleables {
    /** description, finalCoin, originCoin, price, removeAds. */
    public static final int[] coinStoreButtonAttrs = R.styleable.UI2_CoinStoreButton;
    /** coinCount, magicCount, rewardedAd. */
    public static final int[] magicStoreButton = R.styleable.UI2_MagicStoreButton;
}
