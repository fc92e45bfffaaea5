/*
 * Draws a horizontally scrolling strip of question tabs that follows a question pager.
 * setViewPager builds a horizontal LinearLayoutManager and a TabAdapter from the pager's adapter,
 * then installs a page listener. As the pager moves, the listener stores the selected position and
 * drag fraction and scrolls the list so the current tab sits near the start edge. onDraw uses the
 * stored values to slide a highlight bar between adjacent tabs over a faint full-width underline.
 * setViewPager has to run before any drawing or scrolling, since both read the layout manager it
 * creates.
 */
package ru.lanviza.pddtickets.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.ui.adapter.QuestionPagerAdapter;
import app.ui.tab.TabAdapter;
import app.ui.tab.TabClickHandler;

import ru.lanviza.pddtickets.views.TestViewPager;

public class SmoothRecyclingTabLayout extends RecyclerView {
    public final Paint underlinePaint;
    public final Paint highlightPaint;
    public final int underlineColor;
    public final int underlineHeight;
    public final int highlightHeight;
    public TestViewPager viewPager;
    /**
     * Adapter position of the current page and its drag fraction toward the next page, both
     * written by setScrollPosition and read by onDraw.
     */
    public int selectedPosition;
    public float positionOffset;
    public int itemLayout;
    public int titleId;
    /**
     * Adapter position of the first laid-out child, refreshed on each scroll and draw so adapter
     * positions can be mapped to child indexes.
     */
    public int firstVisibleItem;
    public LinearLayoutManager layoutManager;
    /**
     * Pixel gap of 24dp kept between the strip's start edge and the current tab when scrolling.
     */
    public int scrollOffset;
    public boolean highlightRightAnswers;
    public boolean itemsEnabled;

    public SmoothRecyclingTabLayout(final Context context) {
        this(context, null, 0);
    }

    public SmoothRecyclingTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRecyclingTabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // RecyclerView is a ViewGroup, which skips onDraw by default; without this line the
        // highlight and underline would never be painted.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;
        scrollOffset = (int) (getResources().getDisplayMetrics().density * 24);

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        int textColor = typedValue.data;

        // Keeps the theme foreground RGB but sets alpha to 21 of 255, so the line stays faint on
        // both light and dark themes.
        underlineColor = Color.argb(21, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        // Both bars are 2dp tall; at density 3 that is 6px.
        highlightHeight = underlineHeight = (int) (density * 2);

        underlinePaint = new Paint();
        underlinePaint.setColor(underlineColor);

        highlightPaint = new Paint();
    }

    public static void syncScrollTo(SmoothRecyclingTabLayout smoothRecyclingTabLayout, int position, float positionOffset) {
        smoothRecyclingTabLayout.scrollToTab(position, positionOffset);
    }

    public static TestViewPager getViewPager(SmoothRecyclingTabLayout smoothRecyclingTabLayout) {
        return smoothRecyclingTabLayout.viewPager;
    }

    public void setHighlightRightAnswers(boolean highlightRightAnswers) {
        this.highlightRightAnswers = highlightRightAnswers;
    }

    public void setItemsEnabled(boolean itemsEnabled) {
        this.itemsEnabled = itemsEnabled;
    }

    /**
     * Places the tab at position scrollOffset pixels from the start edge, shifted left by offset
     * tab widths. The first attached child's width serves as the tab width, and with no children
     * attached nothing happens. Example: width 100px, offset 0.5 and scrollOffset 48px give -50 +
     * 48 = -2, so the tab starts 2px left of the edge.
     */
    public final void scrollToTab(int position, float offset) {
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        final View itemView = getChildAt(0);
        if (itemView != null) {
            int pixelOffset = (int) (-itemView.getWidth() * offset + scrollOffset);
            layoutManager.scrollToPositionWithOffset(position, pixelOffset);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Realigns the strip to the pager's current page after reattachment, with no drag offset.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0.f);
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final int height = getHeight();
        final int itemCount = getChildCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (itemCount > 0) {
            int left = 0;
            int right = 0;

            // Maps the adapter position to an index among attached children; for example, selected
            // 7 with first visible 5 is child 2.
            final int selectedLeftPosition = selectedPosition - firstVisibleItem;
            // The selected tab has scrolled off the start side, so the bar collapses to zero width
            // at the left edge and nothing shows.
            if (selectedLeftPosition < 0) {
                left = 0;
                right = 0;
            } else if (selectedLeftPosition >= getChildCount()) {
                left = getWidth();
                right = getWidth();
            } else {
                View selectedTitle = getChildAt(selectedLeftPosition);

                left = selectedTitle.getLeft();
                right = selectedTitle.getRight();
                // While dragging toward the next page, both edges move linearly toward the next
                // tab's edges. Example: current 100..200, next 200..300 and offset 0.25 give left
                // 0.25*200 + 0.75*100 = 125 and right 225. This is skipped for the last attached
                // child, which has no neighbour on screen.
                if (positionOffset > 0.f && selectedLeftPosition < getChildCount() - 1) {
                    View nextTitle = getChildAt(selectedLeftPosition + 1);
                    left = (int) (positionOffset * nextTitle.getLeft() + (1.f - positionOffset) * left);
                    right = (int) (positionOffset * nextTitle.getRight() + (1.f - positionOffset) * right);
                }
            }

            highlightPaint.setColor(0xff_5a_8a_aa);

            // Draw the selection highlight
            canvas.drawRect(left, height - highlightHeight,
                    right, height, highlightPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0f, height - underlineHeight, getWidth(), height,
                underlinePaint);
    }

    /**
     * The pager must be a TestViewPager with a QuestionPagerAdapter, or the casts throw. Item
     * layout and flags are read only here, so set them before this call. This replaces any
     * page-change listener already on the pager.
     */
    public void setViewPager(final ViewPager viewPager) {
        // Drops the current child views before the new layout manager and adapter are set up.
        removeAllViews();

        this.viewPager = (TestViewPager) viewPager;

        // With a null pager, no listener, layout manager or adapter is installed.
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new PageListener());
            final QuestionPagerAdapter adapter = (QuestionPagerAdapter) this.viewPager
                    .getAdapter();
            // Horizontal and not reversed, so the leftmost child is the first visible item;
            // scrollToTab and onDraw rely on this manager.
            layoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
            setLayoutManager(layoutManager);
            final TabAdapter tabAdapter = new TabAdapter(adapter, itemLayout, titleId, highlightRightAnswers, itemsEnabled);
            // Tab clicks are handled by a handler that holds this layout.
            tabAdapter.listener = new TabClickHandler(this);
            setAdapter(tabAdapter);
        }
    }

    public void setItemLayout(int itemLayout, int titleId) {
        this.itemLayout = itemLayout;
        this.titleId = titleId;
    }

    /**
     * Only records the state and requests a redraw; scrolling the list itself is done separately
     * by scrollToTab.
     */
    public void setScrollPosition(final int position, final float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /**
     * Asks the tab adapter to rebind all items, so setViewPager must already have set an adapter.
     */
    public void refreshItems(int position) {
        getAdapter().notifyDataSetChanged();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        /**
         * Last reported pager scroll state, starting at 0, which equals SCROLL_STATE_IDLE.
         */
        public int scrollState;

        private PageListener() {
        }

        @Override
        public void onPageScrolled(final int position,
                                   final float positionOffset, final int positionOffsetPixels) {
            // Ignores callbacks for pages with no matching tab, for example when the tab list is
            // empty or shorter than the pager.
            final int tabCount = getAdapter().getItemCount();
            if (tabCount == 0 || position < 0 || position >= tabCount) {
                return;
            }

            // The highlight and the list scroll both follow the same drag fraction, so they move
            // together.
            setScrollPosition(position, positionOffset);

            syncScrollTo(SmoothRecyclingTabLayout.this, position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(final int position) {
            // Acts only while the pager reports idle; during drags or settling, onPageScrolled
            // already tracks the position and offset.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                setScrollPosition(position, 0);
                syncScrollTo(SmoothRecyclingTabLayout.this, position, 0);
            }
        }
    }
}
