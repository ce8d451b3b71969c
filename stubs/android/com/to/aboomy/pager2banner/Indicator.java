// Stands in for the indicator interface of the Pager2Banner library (com.to.aboomy.pager2banner),
// which no registry here serves: what a Banner tells its indicator.
package com.to.aboomy.pager2banner;

public interface Indicator {
    /** The banner holds [count] pages. */
    void initIndicatorCount(int count);

    /** Page [position] is now shown. */
    void onPageSelected(int position);
}
