/*
 * A banner-style ad slot that loads a Google native ad through AdLoader and shows it in one
 * NativeAdView inflated from a template layout. loadAd sets the loading flag and starts a request.
 * The native-ad callback swaps in the new ad, fills the template and destroys the previous ad, and
 * the listener's onAdLoaded then clears the flag, makes the view opaque and notifies the base
 * class. attachToContainer and detachFromContainer move that single view between parents and
 * remember the current one in container.
 */
package com.utility.ad.googlenative;

import dordalix.AdBase.AdPlatform;

import adbanner.BaseBannerAd;

import com.raldarel.spider.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.json.JSONObject;

public class GoogleNativeAdView extends BaseBannerAd {
	/**
	 * The same view is reused for every loaded ad and is what containers hold.
	 */
	private final NativeAdView adView;
	private boolean loading = false;
	private final String placementId;
	private final Context context;

	/**
	 * Null means the view is not attached anywhere.
	 */
	private ViewGroup container = null;
	/**
	 * Kept so it can be destroyed once a newer ad replaces it.
	 */
	private NativeAd currentNativeAd = null;

	GoogleNativeAdView(Context context, String placementId, int refresh) {
		this(context, placementId, refresh, null);
	}

	GoogleNativeAdView(Context context, String placementId, int refresh, JSONObject jExtInfo) {
		super(refresh, jExtInfo);
		this.context = context;
		this.placementId = placementId;
		// Inflated without a parent so it can be added to whichever container it is attached to
		// later.
		this.adView = (NativeAdView)
				LayoutInflater.from(context).inflate(R.layout.native_ad_big_template_layout, null);
		// stays invisible until an ad has loaded
		adView.setAlpha(0f);
	}

	@Override
	public void detachFromContainer() {
		// Returns early when not attached, so repeated calls do nothing.
		if (container == null) {
			return;
		}
		container.removeView(adView);
		container = null;
	}

	@Override
	public void setAdVisibility(int visibility) {
		adView.setVisibility(visibility);
	}

	@Override
	protected boolean isLoading() {
		return loading;
	}

	@Override
	protected void loadAd() {
		AdLoader adLoader = new AdLoader.Builder(context, placementId)
				.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
					@Override
					public void onNativeAdLoaded(NativeAd nativeAd) {
						// The new ad is bound to the view before the old one is destroyed, so the
						// view never holds a destroyed ad.
						NativeAd previous = currentNativeAd;
						currentNativeAd = nativeAd;
						populateAdView(nativeAd, adView);
						if (previous != null) {
							previous.destroy();
						}
					}
				})
				.withAdListener(adListener)
				.build();
		// Set before the request starts and cleared only in onAdFailedToLoad or onAdLoaded.
		loading = true;
		adLoader.loadAd(createAdRequest());
	}

	@Override
	public String getDescription() {
		return "google-native";
	}

	@Override
	public String getPlacementId() {
		return placementId;
	}

	@Override
	public AdPlatform getAdPlatform() {
		return AdPlatform.ADP_ADMOB_NATIVE;
	}

	@Override
	public void attachToContainer(ViewGroup container) {
		// Detaching first removes the view from any earlier container, because addView throws when
		// the child already has a parent.
		detachFromContainer();
		this.container = container;
		container.addView(adView);
	}

	/**
	 * Registers the template's four asset views with the NativeAdView and fills them from the ad.
	 * The headline is always set, while the body and icon are hidden when the ad has none.
	 * setNativeAd comes last, after every asset view is registered.
	 */
	private static void populateAdView(NativeAd nativeAd, NativeAdView adView) {
		LinearLayout actionButton = (LinearLayout) adView.findViewById(R.id.btn_cta);
		TextView titleView = (TextView) adView.findViewById(R.id.ad_headline);
		ImageView iconView = (ImageView) adView.findViewById(R.id.app_icon);
		TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);

		adView.setCallToActionView(actionButton);
		adView.setHeadlineView(titleView);
		adView.setIconView(iconView);
		adView.setBodyView(bodyView);

		titleView.setText(nativeAd.getHeadline());
		// INVISIBLE rather than GONE keeps the space in the template, so the layout does not shift
		// between ads.
		if (nativeAd.getBody() == null) {
			bodyView.setVisibility(View.INVISIBLE);
		} else {
			bodyView.setVisibility(View.VISIBLE);
			bodyView.setText(nativeAd.getBody());
		}
		if (nativeAd.getIcon() == null) {
			iconView.setVisibility(View.INVISIBLE);
		} else {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
		}

		adView.setNativeAd(nativeAd);
	}

	private final AdListener adListener = new AdListener() {
		@Override
		public void onAdImpression() {
			super.onAdImpression();
		}

		@Override
		public void onAdClicked() {
			notifyClicked(GoogleNativeAdView.this);
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
		}

		@Override
		public void onAdFailedToLoad(LoadAdError errorCode) {
			// Clearing the flag lets isLoading report false again after a failed request.
			loading = false;
			notifyLoadFailed(GoogleNativeAdView.this);
		}

		@Override
		public void onAdLoaded() {
			loading = false;
			// Alpha goes from 0 to 1 only here, so the view first appears on the first successful
			// load.
			adView.setAlpha(1f);
			notifyLoaded(GoogleNativeAdView.this);
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}

	};

	private AdRequest createAdRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
		return builder.build();
	}
}
