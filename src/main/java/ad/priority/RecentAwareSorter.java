/*
 * Reorders ads so that recently shown ones move toward the end. record keeps a sliding window of
 * hash codes of shown ads; sort counts how often each appears, doubles the count for ads in the
 * back half of the input, and moves ads scoring 2 or more to the tail in ascending score order,
 * while the rest keep their input order in front. updateWindow sizes the window from the length of
 * the ad list.
 */
package ad.priority;

import dordalix.AdBase;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RecentAwareSorter implements AdSorter {
    private List recentIds;
    /**
     * Starts at 2 and is replaced by updateWindow.
     */
    private int windowSize;

    public RecentAwareSorter() {
        this.recentIds = new ArrayList();
        this.windowSize = 2;
    }

    @Override
    public void record(AdBase adBase) {
        // Ads are identified by hashCode, so two ads with equal hash codes are counted as one.
        this.recentIds.add(adBase.hashCode());
        // Drops the oldest entry once the window is exceeded, so at most windowSize entries
        // remain.
        if (this.recentIds.size() > this.windowSize) {
            this.recentIds.remove(0);
        }
    }

    @Override
    public List sort(List list) {
        Hashtable hashtable = new Hashtable();
        float size = (float) (list.size() + 1);
        for (int i = 0; i < this.recentIds.size(); i++) {
            Integer num = (Integer) this.recentIds.get(i);
            hashtable.put(num, hashtable.containsKey(num) ? Integer.valueOf(((Integer) hashtable.get(num)).intValue() + 1) : 1);
        }
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        // Half of size + 1, truncated: for 4 ads 5 / 2 gives 2, so positions 3 and 4 get weight 2.
        int i2 = (int) (size / 2.0f);
        for (int i3 = 0; i3 < list.size(); i3++) {
            int i4 = 1;
            if (i3 + 1 > i2) {
                i4 = 2;
            }
            int hashCode = ((AdBase) list.get(i3)).hashCode();
            if (hashtable.containsKey(hashCode)) {
                // The table entry is overwritten with the weighted score. An ad seen once at
                // position 3 of 4 scores 2 and moves to the tail, while the same ad at position 1
                // scores 1 and stays in front.
                int intValue = ((Integer) hashtable.get(hashCode)).intValue() * i4;
                hashtable.put(hashCode, Integer.valueOf(intValue));
                if (intValue >= 2) {
                    boolean z = false;
                    int i5 = 0;
                    while (!z && i5 < arrayList.size()) {
                        // Inserts before the first demoted ad with a strictly higher score, so
                        // equal scores keep their input order.
                        if (((Integer) hashtable.get(Integer.valueOf(((AdBase) arrayList.get(i5)).hashCode()))).intValue() > intValue) {
                            arrayList.add(i5, (AdBase) list.get(i3));
                            z = true;
                        }
                        i5++;
                    }
                    if (!z) {
                        arrayList.add((AdBase) list.get(i3));
                    }
                    continue;
                }
            }
            arrayList2.add((AdBase) list.get(i3));
        }
        arrayList2.addAll(arrayList);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i6 = 0; i6 < arrayList2.size(); i6++) {
            stringBuffer.append(((AdBase) arrayList2.get(i6)).getDescription()).append(": ");
            if (hashtable.containsKey(Integer.valueOf(((AdBase) arrayList2.get(i6)).hashCode()))) {
                stringBuffer.append(hashtable.get(Integer.valueOf(((AdBase) arrayList2.get(i6)).hashCode())));
            } else {
                stringBuffer.append("0");
            }
            stringBuffer.append("; ");
        }
        // Logs each ad's description with its weighted score, or 0 when it is not in the window.
        AdEventLogger.logDebug(stringBuffer.toString());
        return arrayList2;
    }

    @Override
    public void updateWindow(List list) {
        // For example 4 ads give (4 + 1) / 2 + 4 = 6 window entries.
        this.windowSize = ((list.size() + 1) / 2) + list.size();
    }
}
