/*
 * Ad unit with a revenue band: isInRevenueBand tests the open interval between minRevenue and
 * maxRevenue, which start at 0 and Double.MAX_VALUE until setRevenueBand replaces both.
 */
package dordalix;

public abstract class RevenueBandAd extends AdUnitBase
{

    private double minRevenue;
    private double maxRevenue;

    public RevenueBandAd()
    {
        maxRevenue = 1.7976931348623157E+308D;
    }

    public abstract void attachTo(AverageRevenueAd averageRevenueAd);

    public double getMinRevenue()
    {
        return minRevenue;
    }

    public boolean isInRevenueBand(double revenue)
    {
        return revenue > minRevenue && revenue < maxRevenue;
    }

    public void setRevenueBand(double min, double max)
    {
        minRevenue = min;
        maxRevenue = max;
    }
}
