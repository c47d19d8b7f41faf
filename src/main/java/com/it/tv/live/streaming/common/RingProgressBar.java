/*
 * Custom view that draws a dark grey full circle as a track, then a green arc clockwise from the
 * top covering progress / max of it, then the integer percentage centred in white. The setters
 * store a value and invalidate the view, so the next onDraw shows it; max starts at 100 and
 * progress at 0.
 */
package com.it.tv.live.streaming.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise to progress / max, with the percentage in its middle.
 */
public class RingProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(12);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Progress is capped at max, so an oversized value never draws more than a full ring;
        // there is no lower bound.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the full stroke width, so the 12 px stroke stays inside the view's
        // bounds.
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.GREEN);
        // The arc starts at -90 degrees, which is twelve o'clock; for example, progress 25 of max
        // 100 sweeps 90 degrees, to three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, ringPaint);
        // Integer division truncates, so 2 of 3 shows 66%; the +12 lowers the baseline so the text
        // sits near the vertical centre.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, getHeight() / 2f + 12, textPaint);
    }
}
