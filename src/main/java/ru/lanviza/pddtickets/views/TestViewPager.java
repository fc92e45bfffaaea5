/*
 * A view pager whose swipe paging can be switched off with setSwipeable. While swipeEnabled is
 * false, it neither intercepts nor handles touch events, so touches still reach its children and
 * only code can change the page.
 */
package ru.lanviza.pddtickets.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TestViewPager extends ViewPager {

  public boolean swipeEnabled = true;

  public TestViewPager(Context context) {
    super(context);
  }

  public TestViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (this.swipeEnabled) {
      return super.onInterceptTouchEvent(ev);
    }

    return false;
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    if (this.swipeEnabled) {
      return super.onTouchEvent(ev);
    }

    return false;
  }

  public void setSwipeable(final boolean enabled) {
    this.swipeEnabled = enabled;
  }
}
