/*
 * A drawing surface that records finger strokes as smoothed quadratic curves and renders them with
 * one paint over a background color. Touch down starts a stroke and touch move adds a curve; each
 * step is drawn into the Path and also stored as a float array, so the drawing can be replayed
 * after state restore. Saved state is a Bundle holding the superclass state, both colors, the pen
 * width and the path.
 */
package com.selbetia.toolkit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class iM3SignatureView extends View {
    
    /**
     * The same paint draws on screen and in getBitmap, so the exported image uses the current pen
     * color and width.
     */
    private final Paint paint;
    
    private int backgroundColor = Color.TRANSPARENT;
    private int penColor = Color.BLACK;
    private int penSize = 3;
    
    /**
     * End point of the last accepted sample; the next curve starts here.
     */
    private float lastX;
    private float lastY;
    
    private SignaturePath path;
    
    
    public iM3SignatureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(penColor);
        paint.setAlpha(0xff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(penSize);
        
        path = new SignaturePath();
    }
    
    public void clear() {
        // reset() empties the drawn geometry and clear() empties the stored segments; both are
        // needed so a restore cannot bring old strokes back.
        path.reset();
        path.clear();
        invalidate();
    }
    
    public boolean isEmpty() {
        // Checks the drawn Path, not the stored segment list.
        return path.isEmpty();
    }
    
    public Bitmap getBitmap() {
        // Uses the view's current size, so it needs a laid-out view; a width or height of 0 makes
        // createBitmap throw.
        final Bitmap canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawColor(backgroundColor);
        canvas.drawPath(path, paint);
        return canvasBitmap;
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.drawColor(backgroundColor);
        canvas.drawPath(path, paint);
    }
    
    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        if(state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            backgroundColor = bundle.getInt("canvasColor");
            penColor = bundle.getInt("strokeColor");
            penSize = bundle.getInt("strokeWidth");
            paint.setColor(penColor);
            paint.setStrokeWidth(penSize);
            path = (SignaturePath) bundle.getSerializable("path");
            // The drawn geometry is replayed from the stored segment list that came back in the
            // Bundle.
            path.rebuild();
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
    
    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("canvasColor", backgroundColor);
        bundle.putInt("strokeColor", penColor);
        bundle.putInt("strokeWidth", penSize);
        bundle.putSerializable("path", path);
        return bundle;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float eventX = event.getX();
        final float eventY = event.getY();
        
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(eventX, eventY);
                invalidate();
                break;
                
            case MotionEvent.ACTION_MOVE:
                addPoint(eventX, eventY);
                invalidate();
                break;
        }
        // Returning true for every action keeps the move events of a gesture coming to this view;
        // other actions add nothing.
        return true;
    }
    
    @Override
    public void setBackgroundColor(final int color) {
        // Stored for onDraw, getBitmap and saved state only; the inherited view background is left
        // unchanged.
        backgroundColor = color;
    }
    
    public void setPenColor(final int color) {
        penColor = color;
        paint.setColor(penColor);
    }
    
    public void setPenSize(final int size) {
        penSize = size;
        paint.setStrokeWidth(penSize);
    }
    
    private void startStroke(final float x, final float y) {
        path.moveTo(x, y);
        // A stroke start is stored as x, y only.
        path.addSegment(new float[] { x, y });
        lastX = x;
        lastY = y;
    }
    
    private void addPoint(final float x, final float y) {
        final float dx = Math.abs(x - lastX);
        final float dy = Math.abs(y - lastY);
        
        // ignore movements smaller than 4 px in both directions
        if(dx >= 4 || dy >= 4) {
            // The last point is the control and the midpoint to the new point is the end, which
            // smooths joins; from (10,10) to (20,14) the curve ends at (15,12).
            path.quadTo(lastX, lastY, (x + lastX) / 2F, (y + lastY) / 2F);
            path.addSegment(new float[] { lastX, lastY,
                                          (x + lastX) / 2F, (y + lastY) / 2F });
            // The last point advances only when a segment is accepted, so small moves add up until
            // one axis reaches 4 px.
            lastX = x;
            lastY = y;
        }
    }
    
    private static class SignaturePath extends Path implements Serializable {
        /**
         * Each entry is {x, y} for a stroke start or {controlX, controlY, endX, endY} for a curve,
         * and rebuild tells them apart by length.
         */
        private final ArrayList<float[]> points = new ArrayList<>();

        public SignaturePath() {}

        public void addSegment(final float[] segment) {
            points.add(segment);
        }
        
        public void clear() {
            points.clear();
        }
        
        private void rebuild() {
            reset();
            for(final float[] s : points) {
                if(s.length == 2) {
                    moveTo(s[0], s[1]);
                } else {
                    quadTo(s[0], s[1], s[2], s[3]);
                }
            }
        }
    }
}
