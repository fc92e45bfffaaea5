/*
 * Draws a circular gauge: a 240-degree arc of eight segments that light up with the progress
 * value, a counter with an optional caption in the middle, 0 and max labels at the arc ends, and a
 * triangular pointer. The constructor fills the fields from XML attributes, initPaints turns them
 * into paints, and onDraw reads the fields and paints on each pass. Setters store a value and call
 * invalidate, which this class overrides to rebuild all paints before redrawing, so new colours
 * and sizes apply at once. The view is measured square, and the drawing uses the width for both
 * axes.
 */
package ru.lanviza.pddtickets.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.core.Styleables;
import ru.lanviza.pddtickets.R;

public class ScaleView extends View {

    public RectF arcBounds = new RectF();
    public Paint scalePaint;
    public Paint innerCirclePaint;
    public Paint counterPaint;
    public Paint mainPaint;
    public Paint labelsPaint;
    public Paint arrowPaint;
    // размеры
    public final int defaultSize = (int) dpToPx(getResources(), 100);
    public final float defaultCounterTextSize = spToPx(getResources(), 18);
    public final float defaultMainTextSize = spToPx(getResources(), 14);
    public final float defaultLabelsTextSize = spToPx(getResources(), 12);
    public final float defaultScaleWidth = dpToPx(getResources(), 10);
    /**
     * The int casts make this and defaultArrowLength whole pixels, even though they are stored as
     * float.
     */
    public final float defaultArrowInnerOffset = (int) dpToPx(getResources(), 10);
    /**
     * Angle in degrees between the pointer's two base corners, seen from the centre.
     */
    public final float defaultArrowAngle = 4;
    public final float defaultArrowLength = (int) dpToPx(getResources(), 10);
    // цвета
    public final int defaultCounterColor = Color.rgb(0, 0, 0);
    public final int defaultMainColor = Color.rgb(0, 0, 0);
    public final int defaultLabelsColor = Color.rgb(0, 0, 0);
    public final int defaultScaleColor = Color.rgb(0, 0, 0);
    public final int defaultArrowColor = Color.rgb(0, 0, 0);
    // свойства
    public int scaleColor;
    public int innerCircleColor;
    public int max;
    public float scaleWidth;
    /**
     * Alpha of segments the progress has not reached; a partly filled segment starts from this
     * value.
     */
    public int baseAlpha = 55;
    public float counterTextSize;
    public float mainTextSize;
    public float labelsTextSize;
    public int counterTextColor;
    public int mainTextColor;
    public int labelsTextColor;
    public float arrowInnerOffset;
    public float arrowLength;
    public float arrowAngle;
    public int arrowColor;
    public boolean showArrow = true;
    public boolean showCounterText = true;
    public boolean showMainText = true;
    public boolean showLabelsText = true;
    public String mainText;
    //  Вспомогательные переменные
    public float sin30 = (float) Math.sin(Math.toRadians(30));
    public float cos30 = (float) Math.cos(Math.toRadians(30));
    /**
     * setProgress keeps this at or below max by wrapping larger values.
     */
    public int progressValue = 0;


    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes, releases the TypedArray, then builds the paints. setMax and
     * setProgress inside readAttributes already trigger invalidate, and so initPaints, while later
     * fields are unset; this final initPaints rebuilds the paints from the full set.
     */
    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray custom = context.getTheme().obtainStyledAttributes(attrs, Styleables.ScaleViewAttrs, defStyleAttr, 0);
        readAttributes(custom);
        custom.recycle();
        initPaints();
    }

    /**
     * The R.styleable.ScaleView_sv_* indexes are positions in Styleables.ScaleViewAttrs, which is
     * R.styleable.ScaleView.
     */
    public void readAttributes(TypedArray custom) {
        scaleColor = custom.getColor(R.styleable.ScaleView_sv_color, defaultScaleColor);
        counterTextColor = custom.getColor(R.styleable.ScaleView_sv_counterTextColor, defaultCounterColor);
        counterTextSize = custom.getDimension(R.styleable.ScaleView_sv_counterTextSize, defaultCounterTextSize);
        showCounterText = custom.getBoolean(R.styleable.ScaleView_sv_showCounterText, true);
        mainTextColor = custom.getColor(R.styleable.ScaleView_sv_mainTextColor, defaultMainColor);
        mainTextSize = custom.getDimension(R.styleable.ScaleView_sv_mainTextSize, defaultMainTextSize);
        mainText = custom.getString(R.styleable.ScaleView_sv_mainText);
        showMainText = custom.getBoolean(R.styleable.ScaleView_sv_showMainText, true);
        labelsTextColor = custom.getColor(R.styleable.ScaleView_sv_labelsTextColor, defaultLabelsColor);
        labelsTextSize = custom.getDimension(R.styleable.ScaleView_sv_labelsTextSize, defaultLabelsTextSize);
        showLabelsText = custom.getBoolean(R.styleable.ScaleView_sv_showLabelsText, true);
        arrowInnerOffset = custom.getDimension(R.styleable.ScaleView_sv_arrowInnerOffset, defaultArrowInnerOffset);
        arrowLength = custom.getDimension(R.styleable.ScaleView_sv_arrowLength, defaultArrowLength);
        arrowAngle = custom.getFloat(R.styleable.ScaleView_sv_arrowAngle, defaultArrowAngle);
        arrowColor = custom.getColor(R.styleable.ScaleView_sv_arrowColor, defaultArrowColor);
        // setMax runs before setProgress because setProgress wraps by the modulo of max. Max
        // starts at 0, and taking a positive progress modulo 0 would throw ArithmeticException.
        // The XML default for max is 800.
        setMax(custom.getInt(R.styleable.ScaleView_sv_max, 800));
        setProgress(custom.getInt(R.styleable.ScaleView_sv_progress, 0));
        scaleWidth = custom.getDimension(R.styleable.ScaleView_sv_width, defaultScaleWidth);
        innerCircleColor = custom.getColor(R.styleable.ScaleView_sv_innerCircleColor, Color.TRANSPARENT);
        // The caption is stored upper-cased, as setMainText also does.
        if (mainText != null) {
            mainText = mainText.toUpperCase();
        }
    }

    /**
     * Creates fresh paint objects from the current fields on every call. Because invalidate calls
     * it, nothing else has to keep the paints in step with the fields.
     */
    public void initPaints() {
        counterPaint = new TextPaint();
        counterPaint.setColor(counterTextColor);
        counterPaint.setTextSize(counterTextSize);
        counterPaint.setAntiAlias(true);

        mainPaint = new TextPaint();
        mainPaint.setColor(mainTextColor);
        mainPaint.setTextSize(mainTextSize);
        mainPaint.setAntiAlias(true);

        labelsPaint = new TextPaint();
        labelsPaint.setColor(labelsTextColor);
        labelsPaint.setTextSize(labelsTextSize);
        labelsPaint.setAntiAlias(true);

        // Only the scale is stroked; the inner circle and pointer paints keep the default fill
        // style.
        scalePaint = new Paint();
        scalePaint.setColor(scaleColor);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeWidth(scaleWidth);

        innerCirclePaint = new Paint();
        innerCirclePaint.setColor(innerCircleColor);
        innerCirclePaint.setAntiAlias(true);

        arrowPaint = new Paint();
        arrowPaint.setColor(arrowColor);
        arrowPaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions come from the width spec, so the view is square and onDraw can use
        // getWidth() for the height too.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(widthMeasureSpec));
    }

    /**
     * EXACTLY uses the given size; AT_MOST uses defaultSize capped at the given size; UNSPECIFIED
     * falls into the default branch and uses defaultSize. For example, defaultSize 200 px with
     * AT_MOST 150 gives 150.
     */
    public final int measureSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            default:
                result = defaultSize;
                if (mode == MeasureSpec.AT_MOST) result = Math.min(result, size);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
        }
        return result;
    }

    public final float dpToPx(Resources resources, float dp) {
        return (dp * resources.getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Unlike dpToPx, no 0.5 is added, because text sizes stay float.
     */
    public final float spToPx(Resources resources, float sp) {
        return sp * resources.getDisplayMetrics().scaledDensity;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the eight segments spans 30 degrees, 240 degrees in all, matching the pointer's
        // range.
        float step = 30;

        // The oval is inset by the full scale width. The stroke is centred on the oval line, so
        // half its width remains as a margin to the view edge.
        arcBounds.set(
                scaleWidth,
                scaleWidth,
                getWidth() - scaleWidth,
                getHeight() - scaleWidth);

        // The radius is half the width minus the scale width, so this fill stays inside the scale
        // and never covers the whole view.
        canvas.drawCircle(getWidth() / 2f,
                getHeight() / 2f,
                getWidth() / 2f - scaleWidth,
                innerCirclePaint);

        // Segment iter covers progress iter*100 up to iter*100+99, whatever max is. For example,
        // progress 250 gives segments 0 and 1 alpha 255, segment 2 alpha 55 + 2*50 = 155, and the
        // rest 55. A partial segment tops out at 55 + 2*99 = 253.
        for (int iter = 0; iter < 8; iter++) {
            if (progressValue >= (iter + 1) * 100) {
                scalePaint.setAlpha(255);
            } else if (progressValue >= iter * 100) {
                int alpha = baseAlpha + 2 * (progressValue - iter * 100);
                scalePaint.setAlpha(alpha);
            } else {
                scalePaint.setAlpha(baseAlpha);
            }
            // Angles run clockwise from the positive x axis, so the arc starts at 150 degrees,
            // lower left, and ends at 390, lower right, passing over the top. Starting 1 degree
            // late and sweeping step - 1 leaves a 1-degree gap before each segment.
            float angle = iter * step + 150 + 1;
            canvas.drawArc(arcBounds, angle, step - 1, false, scalePaint);
        }

        if (showCounterText) {
            // ascent is negative, so subtracting descent + ascent from the size and halving puts
            // the text's vertical middle on the view's centre. The width stands in for the height
            // because the view is square.
            float centerYPad = counterPaint.descent() + counterPaint.ascent();
            canvas.drawText("" + progressValue,
                    (getWidth() - counterPaint.measureText("" + progressValue)) / 2,
                    (getWidth() - centerYPad) / 2,
                    counterPaint);

            // The caption is drawn only together with the counter. textYPad is negative, so
            // subtracting 2 * textYPad moves the caption down by about twice its text height,
            // below the counter.
            if (showMainText && mainText != null && !mainText.isEmpty()) {
                float textYPad = mainPaint.descent() + mainPaint.ascent();
                canvas.drawText(mainText,
                        (getWidth() - mainPaint.measureText(mainText)) / 2,
                        (getWidth() - centerYPad) / 2 - 2 * textYPad,
                        mainPaint);

            }
        }

        if (showLabelsText) {
            //leftLabel
            float textYPad = labelsPaint.descent() + labelsPaint.ascent();
            // The x positions width*(1 - cos30) and width*cos30 mirror each other about the
            // centre, and each label is centred on its x. Both labels share one y. For example, at
            // width 200 the labels centre near x 26.8 and 173.2, at y 150 plus 1.3 label heights.
            canvas.drawText("0",
                    getWidth() * (1 - cos30) - labelsPaint.measureText("0") / 2,
                    getWidth() / 2f + getWidth() * sin30 / 2 - textYPad * 1.3f,
                    labelsPaint);

            canvas.drawText("" + max,
                    getWidth() * cos30 - labelsPaint.measureText("" + max) / 2,
                    getWidth() / 2f + getWidth() * sin30 / 2 - textYPad * 1.3f,
                    labelsPaint);
        }

        if (showArrow) {
            // Maps progress linearly onto the 240-degree arc, starting from 150 degrees. setMax
            // refuses values of 0 or less, so this never divides by zero. For example, max 800 and
            // progress 400 give 150 + 400 * 0.3 = 270, pointing straight up.
            float angleOffset = 240f / max;
            // arrowStart lies arrowInnerOffset inside the arc line and arrowEnd lies arrowLength
            // nearer the centre, so the triangle's tip points outward at the scale.
            float arrowStart = getWidth() / 2f - scaleWidth - arrowInnerOffset;
            float arrowEnd = arrowStart - arrowLength;
            float angle = 150 + progressValue * angleOffset;
            //Counting arrow point of view
            Point startPoint = new Point((int) (arrowStart * Math.cos(Math.toRadians(angle)) + getWidth() / 2f),
                    (int) (arrowStart * Math.sin(Math.toRadians(angle)) + getWidth() / 2f));
            // The base corners sit arrowAngle/2 degrees either side of the pointer's direction, at
            // radius arrowEnd. Point truncates them to ints. The centre is width/2 on both axes.
            Point endPoint1 = new Point((int) (arrowEnd * Math.cos(Math.toRadians(angle - arrowAngle / 2)) + getWidth() / 2f),
                    (int) (arrowEnd * Math.sin(Math.toRadians(angle - arrowAngle / 2)) + getWidth() / 2f));
            Point endPoint2 = new Point((int) (arrowEnd * Math.cos(Math.toRadians(angle + arrowAngle / 2)) + getWidth() / 2f),
                    (int) (arrowEnd * Math.sin(Math.toRadians((angle + arrowAngle / 2))) + getWidth() / 2f));
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.moveTo(startPoint.x, startPoint.y);
            path.lineTo(endPoint1.x, endPoint1.y);
            path.lineTo(endPoint2.x, endPoint2.y);
            path.close();
            canvas.drawPath(path, arrowPaint);
        }
    }

    /**
     * Stores the superclass state under saved_instance next to every drawn property, so the
     * restore can hand it back to View.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putInt("scale_color", getScaleColor());
        bundle.putInt("max_progress", getMax());
        bundle.putInt("progress", getProgress());
        bundle.putFloat("scale_width", getScaleWidth());
        bundle.putInt("inner_circle_color", getInnerCircleColor());
        bundle.putFloat("counter_text_size", getCounterTextSize());
        bundle.putFloat("main_text_size", getMainTextSize());
        bundle.putFloat("labels_text_size", getLabelsTextSize());
        bundle.putInt("counter_text_color", getCounterTextColor());
        bundle.putInt("main_text_color", getMainTextColor());
        bundle.putInt("labels_text_color", getLabelsTextColor());
        bundle.putBoolean("show_counter_text", isShowCounterText());
        bundle.putBoolean("show_main_text", isShowMainText());
        bundle.putBoolean("show_labels_text", isShowLabelsText());
        bundle.putString("main_text", getMainText());
        bundle.putFloat("arrow_inner_offset", getArrowInnerOffset());
        bundle.putFloat("arrow_length", getArrowLength());
        bundle.putFloat("arrow_angle", getArrowAngle());
        bundle.putInt("arrow_color", getArrowColor());
        bundle.putBoolean("show_arrow", showArrow);
        return bundle;
    }


    /**
     * Sets the fields directly, rebuilds the paints, then calls setMax before setProgress so the
     * progress wraps against the restored max. setMax ignores a missing or zero max and keeps the
     * current one. The saved caption is already upper-case. A state that is not a Bundle goes
     * straight to View.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.scaleColor = bundle.getInt("scale_color");
            this.scaleWidth = bundle.getFloat("scale_width");
            this.innerCircleColor = bundle.getInt("inner_circle_color");
            this.counterTextSize = bundle.getFloat("counter_text_size", defaultCounterTextSize);
            this.mainTextSize = bundle.getFloat("main_text_size", defaultMainTextSize);
            this.labelsTextSize = bundle.getFloat("labels_text_size", defaultLabelsTextSize);
            this.counterTextColor = bundle.getInt("counter_text_color", defaultCounterColor);
            this.mainTextColor = bundle.getInt("main_text_color", defaultMainColor);
            this.labelsTextColor = bundle.getInt("labels_text_color", defaultLabelsColor);
            this.showCounterText = bundle.getBoolean("show_counter_text", true);
            this.showMainText = bundle.getBoolean("show_main_text", true);
            this.showLabelsText = bundle.getBoolean("show_labels_text", true);
            this.mainText = bundle.getString("main_text");
            this.arrowInnerOffset = bundle.getFloat("arrow_inner_offset", defaultArrowInnerOffset);
            this.arrowLength = bundle.getFloat("arrow_length", defaultArrowLength);
            this.arrowAngle = bundle.getFloat("arrow_angle", defaultArrowAngle);
            this.arrowColor = bundle.getInt("arrow_color", defaultArrowColor);
            this.showArrow = bundle.getBoolean("show_arrow", true);
            initPaints();
            setMax(bundle.getInt("max_progress"));
            setProgress(bundle.getInt("progress"));
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    // GETTERS//
    public int getScaleColor() {
        return scaleColor;
    }

    public int getInnerCircleColor() {
        return innerCircleColor;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progressValue;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public float getCounterTextSize() {
        return counterTextSize;
    }

    public float getMainTextSize() {
        return mainTextSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public int getCounterTextColor() {
        return counterTextColor;
    }

    public int getMainTextColor() {
        return mainTextColor;
    }

    public int getLabelsTextColor() {
        return labelsTextColor;
    }

    public boolean isShowCounterText() {
        return showCounterText;
    }

    public boolean isShowMainText() {
        return showMainText;
    }

    public boolean isShowLabelsText() {
        return showLabelsText;
    }

    public String getMainText() {
        return mainText;
    }

    public float getArrowInnerOffset() {
        return arrowInnerOffset;
    }

    public float getArrowLength() {
        return arrowLength;
    }

    public float getArrowAngle() {
        return arrowAngle;
    }

    public int getArrowColor() {
        return arrowColor;
    }

    // SETTERS //
    public void setMax(int max) {
        // Ignoring non-positive values keeps the divisors in onDraw and setProgress above zero.
        // The current progress is not re-wrapped against the new max.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setArrowColor(int arrowColor) {
        this.arrowColor = arrowColor;
        invalidate();
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        invalidate();
    }

    public void setArrowInnerOffset(float arrowInnerOffset) {
        this.arrowInnerOffset = arrowInnerOffset;
        invalidate();
    }

    public void setArrowLength(float arrowLength) {
        this.arrowLength = arrowLength;
        invalidate();
    }

    public void setArrowAngle(float arrowAngle) {
        this.arrowAngle = arrowAngle;
        invalidate();
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
        if (this.mainText != null) {
            this.mainText = this.mainText.toUpperCase();
        }
        invalidate();
    }

    public void setShowMainText(boolean showMainText) {
        this.showMainText = showMainText;
        invalidate();
    }

    public void setShowLabelsText(boolean showLabelsText) {
        this.showLabelsText = showLabelsText;
        invalidate();
    }

    public void setShowCounterText(boolean showCounterText) {
        this.showCounterText = showCounterText;
        invalidate();
    }

    /**
     * Values above max wrap by modulo: with max 800, 900 becomes 100, while 800 stays 800. Values
     * at or below max, negatives included, are kept as given.
     */
    public void setProgress(int progress) {
        this.progressValue = progress;
        if (progressValue > getMax()) {
            progressValue %= getMax();
        }
        invalidate();
    }

    public void setMainTextColor(int mainTextColor) {
        this.mainTextColor = mainTextColor;
        invalidate();
    }

    public void setLabelsTextColor(int labelsTextColor) {
        this.labelsTextColor = labelsTextColor;
        invalidate();
    }

    public void setCounterTextColor(int counterTextColor) {
        this.counterTextColor = counterTextColor;
        invalidate();
    }

    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
        invalidate();
    }

    public void setScaleColor(int scaleColor) {
        this.scaleColor = scaleColor;
        invalidate();
    }

    public void setScaleWidth(float scaleWidth) {
        this.scaleWidth = scaleWidth;
        invalidate();
    }

    public void setCounterTextSize(float counterTextSize) {
        this.counterTextSize = counterTextSize;
        invalidate();
    }

    public void setMainTextSize(float mainTextSize) {
        this.mainTextSize = mainTextSize;
        invalidate();
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
        invalidate();
    }

    /**
     * Every redraw request, from any caller, first rebuilds all six paints from the fields. This
     * is what makes the colour and size setters take effect without touching the paints
     * themselves.
     */
    @Override
    public void invalidate() {
        initPaints();
        super.invalidate();
    }
}
