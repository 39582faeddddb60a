/*
 * Draws a full dark-grey ring with an orange arc over it that starts at the top and grows
 * clockwise by one degree for each incrementProgress call. setRimColor recolours only the ring.
 * Both paints share one stroke width, and the bounds are recomputed from the view size on each
 * draw.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rim circle with an arc of progress degrees out of 360 drawn over it.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = Utils.convertDpToPixel(8, context);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.DKGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.rgb(255, 140, 0));
    }

    public void setRimColor(int rimColor) {
        rimPaint.setColor(rimColor);
        invalidate();
    }

    /**
     * Called from worker threads, so it redraws through postInvalidate.
     */
    public void incrementProgress() {
        // progress is a count of degrees, so 360 calls close the ring.
        progress++;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the centred stroke stays inside the view.
        float inset = rimPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 starts the sweep at twelve o'clock, since angle 0 is three o'clock in Canvas arcs.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
