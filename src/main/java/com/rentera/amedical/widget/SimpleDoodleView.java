/*
 * Collects every touch stroke into one Path and redraws it with a round-capped black stroke.
 * onTouchEvent only records, onDraw only paints, and invalidate() connects them. Nothing in it
 * clears the path or resets isTouch.
 */
package com.rentera.amedical.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名: draws the finger's strokes; isTouch turns true with the first stroke.
 */
public class SimpleDoodleView extends View {

    /**
     * Public flag callers read to learn whether anything was drawn.
     */
    public boolean isTouch;

    /**
     * One Path for all strokes; the moveTo on each ACTION_DOWN begins a new sub-path, so separate
     * strokes are not joined.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleDoodleView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 4dp; on a density of 3 that is 12 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for DOWN matters: a view that does not consume it receives no
                // MOVE events.
                path.moveTo(event.getX(), event.getY());
                isTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            // Up, cancel and other actions add no geometry, so they skip the redraw.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
