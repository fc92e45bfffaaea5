/*
 * Holds the SmoothRecyclingTabLayout that TabClickListener reaches through TabAdapter.listener to
 * find the ViewPager it switches.
 */
package app.ui.tab;

import ru.lanviza.pddtickets.other.SmoothRecyclingTabLayout;

public class TabClickHandler implements TabAdapter.OnTabClickListener {

    public final SmoothRecyclingTabLayout layout;

    public TabClickHandler(SmoothRecyclingTabLayout layout) {
        this.layout = layout;
    }

}
