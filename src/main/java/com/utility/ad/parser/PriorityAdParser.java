/*
 * Builds waterfall groups from config entries of type "priority". Each parse method reads the
 * entry's "ad" list and passes every item to AdManager's factory for the same kind of ad. That
 * factory asks all parsers, so a nested "priority" item can come back here. The method keeps the
 * items that some parser built and wraps them, in list order, in the group class for that kind.
 * Entries of any other type give null, so that AdManager moves on to the next parser.
 */
package com.utility.ad.parser;

import lorveno.AdManager;

import ad.nativeads.NativeAd2;
import ad.priority.PriorityAd;
import ad.priority.PriorityAdView;
import ad.priority.PriorityNativeAd;
import app.ads.interstitial.InterstitialBase;
import app.reward.retry.RewardAdBase;
import com.utility.ad.view.AdView;
import dordalix.AdUnitBase;
import dordalix.PriorityAdGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a priority group from a "priority" entry: each entry of its "ad" list is built through
 * AdManager (so by the parser of its own type), entries no parser builds are left out, and the
 * group tries the rest in list order.
 */
public class PriorityAdParser extends AdParser {

    /**
     * The "ad" list of a "priority" entry, or null for entries of other types.
     */
    private static JSONArray getAdList(JSONObject jadunit) throws JSONException {
        // getString throws when "type" is missing, so such an entry also ends as null through the
        // callers' catch.
        if (!"priority".equals(jadunit.getString("type"))) {
            return null;
        }
        // getJSONArray throws when "ad" is missing or is not an array, and the caller then returns
        // null.
        return jadunit.getJSONArray("ad");
    }

    @Override
    public AdView parseAdView(JSONObject jadunit) {
        try {
            JSONArray jAdList = getAdList(jadunit);
            // Null means the entry belongs to another parser.
            if (jAdList == null) {
                return null;
            }
            List<AdView> ads = new ArrayList<>();
            for (int i = 0; i < jAdList.length(); i++) {
                // Items no parser builds are skipped, so a list whose items all fail still gives a
                // group, just an empty one.
                AdView ad = AdManager.createAdView(jAdList.getJSONObject(i));
                if (ad != null) {
                    ads.add(ad);
                }
            }
            return new PriorityAdView(ads);
        } catch (JSONException e) {
            // One malformed item, such as a non-object in the list, drops the whole group, not
            // only that item.
            return null;
        }
    }

    @Override
    public AdUnitBase parseInterstitialAd(JSONObject jadunit) {
        try {
            JSONArray jAdList = getAdList(jadunit);
            if (jAdList == null) {
                return null;
            }
            List<AdUnitBase> ads = new ArrayList<>();
            for (int i = 0; i < jAdList.length(); i++) {
                AdUnitBase ad = AdManager.createInterstitialAd(jAdList.getJSONObject(i));
                if (ad != null) {
                    ads.add(ad);
                }
            }
            return new PriorityAdGroup(ads);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public RewardAdBase parseRewardedAd(JSONObject jadunit) {
        try {
            JSONArray jAdList = getAdList(jadunit);
            if (jAdList == null) {
                return null;
            }
            List<RewardAdBase> ads = new ArrayList<>();
            for (int i = 0; i < jAdList.length(); i++) {
                RewardAdBase ad = AdManager.createRewardedAd(jAdList.getJSONObject(i));
                if (ad != null) {
                    ads.add(ad);
                }
            }
            return new PriorityAd(ads);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public InterstitialBase parseOpenAd(JSONObject jadunit) {
        try {
            JSONArray jAdList = getAdList(jadunit);
            if (jAdList == null) {
                return null;
            }
            List<InterstitialBase> ads = new ArrayList<>();
            for (int i = 0; i < jAdList.length(); i++) {
                InterstitialBase ad = AdManager.createOpenAd(jAdList.getJSONObject(i));
                if (ad != null) {
                    ads.add(ad);
                }
            }
            // Written in full because the imported PriorityAdGroup is the dordalix interstitial
            // group, while open ads use the one in ad.priority.
            return new ad.priority.PriorityAdGroup(ads);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public NativeAd2 parseNativeAd(JSONObject jadunit) {
        try {
            JSONArray jAdList = getAdList(jadunit);
            if (jAdList == null) {
                return null;
            }
            List<NativeAd2> ads = new ArrayList<>();
            for (int i = 0; i < jAdList.length(); i++) {
                NativeAd2 ad = AdManager.createNativeAd(jAdList.getJSONObject(i));
                if (ad != null) {
                    ads.add(ad);
                }
            }
            return new PriorityNativeAd(ads);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getStatus() {
        // Fixed text; the version is not read from anywhere.
        return "PARSER: " + "priority" + ". VERSION: " + "1.2.64.2";
    }

    @Override
    public boolean isSatisfied() {
        // Needs no SDK of its own, so this parser is always usable.
        return true;
    }
}
