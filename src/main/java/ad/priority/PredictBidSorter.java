package ad.priority;

import dordalix.AdBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Highest predicted revenue first. The prediction for an ad is the mean revenue of its last
 * shows; an ad not shown yet is predicted at its current revenue.
 */
public class PredictBidSorter implements AdSorter {
    private final Map<AdBase, List<Double>> shownRevenues = new HashMap<>();
    private int windowSize = 1;

    @Override
    public void record(AdBase adBase) {
        List<Double> revenues = shownRevenues.get(adBase);
        if (revenues == null) {
            revenues = new ArrayList<>();
            shownRevenues.put(adBase, revenues);
        }
        revenues.add(adBase.getRevenue());
        while (revenues.size() > windowSize) {
            revenues.remove(0);
        }
    }

    /**
     * Each ad keeps as many of its shows as there are ads.
     */
    @Override
    public void updateWindow(List list) {
        windowSize = Math.max(1, list.size());
    }

    /**
     * Sorts the given list in place (a stable sort) and returns it.
     */
    @Override
    public List sort(List list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {
                return Double.compare(predict((AdBase) obj2), predict((AdBase) obj));
            }
        });
        for (Object ad : list) {
            AdEventLogger.logDebug(String.format("ad id: %s, predicted %.2f", ((AdBase) ad).getTag(), predict((AdBase) ad)));
        }
        return list;
    }

    private double predict(AdBase adBase) {
        List<Double> revenues = shownRevenues.get(adBase);
        if (revenues == null || revenues.isEmpty()) {
            return adBase.getRevenue();
        }
        double sum = 0;
        for (double revenue : revenues) {
            sum += revenue;
        }
        return sum / revenues.size();
    }
}
