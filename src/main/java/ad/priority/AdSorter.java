/*
 * Strategy for ordering ad candidates, fed with shown ads and list sizes.
 */
package ad.priority;

import dordalix.AdBase;

import java.util.List;

public interface AdSorter {
    void record(AdBase adBase);

    void updateWindow(List list);

    List sort(List list);
}
