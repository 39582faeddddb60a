/*
 * Draws a gauge: a grey 270 degree track, an orange arc over it whose sweep follows progress, and
 * the percent text centred in the view. setProgress stores the value and requests a redraw, and
 * onDraw recomputes the bounds from the current size on each draw.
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
 * A 270 degree arc filled to progress percent, with the percent written in its middle.
 */
public class ArcProgress extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(Utils.convertDpToPixel(10, context));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.convertDpToPixel(28, context));
        textPaint.setTypeface(Application.RobotoBold);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth();
        // Inset by the stroke width because a stroke is centred on its path, so half of it would
        // otherwise be clipped at the view edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        arcPaint.setColor(Color.GRAY);
        // The 135 degree start and 270 degree sweep run from lower left over the top to lower
        // right, leaving the gap at the bottom.
        canvas.drawArc(bounds, 135, 270, false, arcPaint);
        arcPaint.setColor(Color.rgb(255, 140, 0));
        // Scales 0-100 onto 270 degrees; for example, progress 40 gives a sweep of 108 degrees
        // from the same start.
        canvas.drawArc(bounds, 135, 270 * progress / 100f, false, arcPaint);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
