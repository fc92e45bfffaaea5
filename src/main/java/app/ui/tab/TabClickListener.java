/*
 * Per-tab click listener created in TabAdapter.onBindViewHolder with the bound position. A click
 * moves the ViewPager of the handler's layout to that page.
 */
package app.ui.tab;

import android.view.View;

import ru.lanviza.pddtickets.other.SmoothRecyclingTabLayout;

/**
 * Predefined on click listener for Tab item click
 */

public class TabClickListener implements View.OnClickListener {
    public final TabAdapter adapter;
    public final int position;

    public TabClickListener(TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // adapter.listener is read at click time, not at bind time, and is cast to
        // TabClickHandler; any other OnTabClickListener there causes a ClassCastException.
        SmoothRecyclingTabLayout.getViewPager(((TabClickHandler) adapter.listener).layout).setCurrentItem(position);
    }
}
