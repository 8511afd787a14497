/*
 * Sorts ads in place by revenue, highest first, and logs each ad's tag and revenue in debug mode;
 * record and updateWindow do nothing, so no history is kept.
 */
package ad.priority;

import dordalix.AdBase;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RevenueSorter implements AdSorter {
    @Override
    public List sort(List list) {
        Collections.sort(list, new Comparator() {
            public int byRevenue(AdBase adBase, AdBase adBase2) {
                // Revenues within 0.0001 of each other compare as equal, and Collections.sort is
                // stable, so such ads keep their input order.
                if (Math.abs(adBase.getRevenue() - adBase2.getRevenue()) < 0.0001d) {
                    return 0;
                }
                return adBase.getRevenue() > adBase2.getRevenue() ? -1 : 1;
            }

            @Override
            public int compare(Object obj, Object obj2) {
                return byRevenue((AdBase) obj, (AdBase) obj2);
            }
        });
        for (int i = 0; i < list.size(); i++) {
            AdEventLogger.logDebug(String.format("ad id: %s, %.2f", new Object[]{((AdBase) list.get(i)).getTag(), Double.valueOf(((AdBase) list.get(i)).getRevenue())}));
        }
        // The caller's list itself is reordered and returned, not a copy.
        return list;
    }

    @Override
    public void record(AdBase adBase) {
    }

    @Override
    public void updateWindow(List list) {
    }
}
