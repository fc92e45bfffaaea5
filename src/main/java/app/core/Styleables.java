package app.core;

import ru.lanviza.pddtickets.R;

/**
 * Styleable attribute arrays of the app's custom views.
 */
public final class Styleables {
    /**
     * ScaleView's attributes (res/values/attrs.xml); ScaleView.readAttributes reads them by their
     * index in this array.
     */
    public static final int[] ScaleViewAttrs = R.styleable.ScaleView;
}
