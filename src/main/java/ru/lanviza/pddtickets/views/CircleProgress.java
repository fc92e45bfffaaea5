/*
 * Draws a circular progress gauge. The constructor reads two theme colours and sets the stroke
 * width and text size in display units. setProgress stores the percent and requests a redraw.
 * onDraw fits the ring in the largest centred square, then paints a faint full circle, the arc for
 * the percent and the number, in that order. Both paints and the bounds rectangle are fields,
 * reused on every draw.
 */
package ru.lanviza.pddtickets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ru.lanviza.pddtickets.R;

/**
 * A ring filled clockwise from the top by the progress percent, with the percent in its centre.
 */
public class CircleProgress extends View {

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring takes the theme's accent colour and the number its primary text colour.
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, R.attr.colorAccent});
        // Indexes 0 and 1 follow the order of the attribute array above; the fallbacks apply when
        // the theme lacks an attribute.
        textPaint.setColor(colors.getColor(0, Color.BLACK));
        ringPaint.setColor(colors.getColor(1, Color.GRAY));
        // Recycled only after both reads, since a recycled TypedArray may not be used again.
        colors.recycle();
        ringPaint.setStyle(Paint.Style.STROKE);
        // 3 dp in pixels, for example 9 px at density 3.
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, so the number follows the user's font scale as well as the density.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sets the percent shown, 0..100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw; without it the new value shows only at the next unrelated
        // redraw.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the stroke keeps the ring inside
        // the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        // In a 200 by 100 view, for example, the square is 100 wide, so the bounds run from 50
        // plus inset to 150 minus inset across and from inset to 100 minus inset down.
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        // A faint full track under the filled part.
        ringPaint.setAlpha(55);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // Back to full opacity for the progress arc; setAlpha keeps the colour's RGB.
        ringPaint.setAlpha(255);
        // -90 degrees is twelve o'clock. 25 percent sweeps 90 degrees, a quarter turn clockwise,
        // and the 100f keeps the fraction from being cut to an integer.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, ringPaint);
        // Ascent is negative, so subtracting descent and ascent centres the glyphs vertically on
        // the middle of the view.
        canvas.drawText(progress + "%", getWidth() / 2f,
                (getHeight() - textPaint.descent() - textPaint.ascent()) / 2, textPaint);
    }
}
