/*
 * Stand-in for the CircleProgressBar view library (not served by any registry): a ring whose
 * arc shows progress out of max.
 */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint paint : new Paint[]{track, arc}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
        }
        track.setColor(Color.LTGRAY);
        arc.setColor(Color.parseColor("#1B5E20"));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        arc.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
        canvas.drawOval(bounds, track);
        // Only a grey track ring and the arc are drawn here, while the library's view by default
        // also draws the progress as a percentage text in its middle.
        canvas.drawArc(bounds, -90, max <= 0 ? 0 : 360f * Math.min(progress, max) / max, false, arc);
    }
}
