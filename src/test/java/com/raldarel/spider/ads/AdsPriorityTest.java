package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dordalix.AdEventListener;
import dordalix.AdUnitBase;
import dordalix.PriorityAdGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The priority group's rule, as the "priority" slots of the ad config build it: the first unit
 * that is ready shows and the later ones are only asked to load; at the bid level the highest
 * revenue shows first.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsPriorityTest {

    private static final List<String> log = new ArrayList<>();

    /** A unit that is ready or not, and logs the group's calls. */
    static class Unit extends AdUnitBase {
        final String tag;
        final boolean ready;
        final double revenue;

        Unit(String tag, boolean ready, double revenue) {
            this.tag = tag;
            this.ready = ready;
            this.revenue = revenue;
        }

        @Override public boolean isReady() { log.add("show? " + tag); return ready; }
        @Override public boolean isLoaded() { log.add("load " + tag); return ready; }
        @Override public double getRevenue() { return revenue; }
        @Override public void reset() { }
        @Override public void setListener2(AdEventListener listener) { }
        @Override public AdPlatform getAdType() { return AdPlatform.ADP_MAX; }
        @Override public String getDescription() { return tag; }
        @Override public String getTag() { return tag; }
    }

    @Test
    public void firstReadyUnitShowsInListOrderOrByBid() {
        log.clear();
        PriorityAdGroup group = new PriorityAdGroup(Arrays.<AdUnitBase>asList(
                new Unit("a", false, 3), new Unit("b", true, 1), new Unit("c", true, 2)));
        assertTrue(group.isReady());
        assertEquals("[show? a, show? b, load c]", log.toString());

        log.clear();
        group.setLevel(PriorityAdGroup.PriorityLevel.BID_LEVEL);
        assertTrue(group.isReady());
        assertEquals("[show? a, show? c, load b]", log.toString());

        PriorityAdGroup none = new PriorityAdGroup(Arrays.<AdUnitBase>asList(new Unit("d", false, 0)));
        assertFalse(none.isReady());
        assertFalse("the group never answers for its own kind", group.isReadyFor(AdUnitBase.AdPlatform.ADP_INNER));
    }
}
