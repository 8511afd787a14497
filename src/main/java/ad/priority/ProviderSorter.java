package ad.priority;

import dordalix.AdBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Takes turns between providers: ads whose platform was shown least in the recent shows come
 * first, and ads of equally recent platforms keep their input order.
 */
public class ProviderSorter implements AdSorter {
    private final List<AdBase.AdPlatform> recentPlatforms = new ArrayList<>();
    private int windowSize = 1;

    @Override
    public void record(AdBase adBase) {
        recentPlatforms.add(adBase.getAdType());
        while (recentPlatforms.size() > windowSize) {
            recentPlatforms.remove(0);
        }
    }

    /**
     * Remembers one show fewer than there are platforms, so with platforms A, B and C the order
     * after showing A then B puts C first.
     */
    @Override
    public void updateWindow(List list) {
        Set<AdBase.AdPlatform> platforms = new HashSet<>();
        for (Object ad : list) {
            platforms.add(((AdBase) ad).getAdType());
        }
        windowSize = Math.max(1, platforms.size() - 1);
    }

    /**
     * Sorts the given list in place (a stable sort) and returns it.
     */
    @Override
    public List sort(List list) {
        final Map<AdBase.AdPlatform, Integer> shows = new HashMap<>();
        for (AdBase.AdPlatform platform : recentPlatforms) {
            Integer count = shows.get(platform);
            shows.put(platform, count == null ? 1 : count + 1);
        }
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {
                return Integer.compare(showsOf((AdBase) obj), showsOf((AdBase) obj2));
            }

            private int showsOf(AdBase adBase) {
                Integer count = shows.get(adBase.getAdType());
                return count == null ? 0 : count;
            }
        });
        return list;
    }
}
