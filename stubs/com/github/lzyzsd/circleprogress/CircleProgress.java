// Stand-in for the CircleProgress widget library, which is not served: a ring filled in
// proportion to progress out of max, in the colours it is given.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Each setter redraws; onDraw strokes the grey oval a tenth of the smaller side wide, then sweeps
 * clockwise from the top, so progress 25 of 100 covers 90 degrees.
 */
public class CircleProgress extends View {
    private int max = 100;
    private int progress;
    private int finishedColor = 0xFFBB1D03;
    private int unfinishedColor = 0xFFBDBDBD;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setUnfinishedColor(int color) {
        unfinishedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(unfinishedColor);
        canvas.drawOval(bounds, paint);
        paint.setColor(finishedColor);
        canvas.drawArc(bounds, -90, 360f * Math.min(progress, max) / max, false, paint);
    }
}
