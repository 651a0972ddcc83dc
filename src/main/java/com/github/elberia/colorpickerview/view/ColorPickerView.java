/*
 * Lets the user pick a colour by touch on a saturation/value square and a hue strip beside it. The
 * shared hsv array is the single state: setColor and pick write it, onDraw places the markers from
 * it, and getColor combines it with the separately kept alpha. onSizeChanged must run before
 * drawing, since it sets the two rects and the gradients onDraw paints. A gesture stays with the
 * area first touched until it ends.
 */
package com.github.elberia.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour chooser: a saturation/value square beside a hue strip. Touching either one picks a
 * colour and tells the listener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    /**
     * Which area owns the current gesture: set on ACTION_DOWN, cleared on up or cancel.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SV = 1;
    private static final int TOUCH_HUE = 2;

    private final float density;
    private final float stripWidth;
    private final float gap;

    /** Hue (0..360), saturation and value (0..1) of the current colour. */
    private final float[] hsv = {0f, 1f, 1f};
    /**
     * HSV carries no alpha, so it is kept here; only setColor changes it, and touches keep it.
     */
    private int alpha = 0xff;

    private final RectF svRect = new RectF();
    private final RectF hueRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Built in onSizeChanged from the rects' bounds; before the first layout svRect is empty and
     * onDraw returns before using them.
     */
    private Shader valueShader;
    private Shader hueShader;

    private int touchArea = TOUCH_NONE;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        stripWidth = 30 * density;
        gap = 10 * density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
        markerPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setColor(int color) {
        setColor(color, false);
    }

    /**
     * The listener hears of the change only when callback is true, with the colour rebuilt from
     * hsv.
     */
    public void setColor(int color, boolean callback) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (260 * density), widthMeasureSpec);
        // Height defaults to what makes the square square: at density 2 the width is 520 and the
        // height 520 - 60 - 20 = 440, the square's width without padding.
        int height = resolveSize((int) (width - stripWidth - gap), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = w - getPaddingRight();
        float bottom = h - getPaddingBottom();
        // Math.max stops the rects inverting when the view is narrower than strip plus gap; the
        // square then has zero width and onDraw skips everything.
        svRect.set(left, top, Math.max(left, right - stripWidth - gap), bottom);
        hueRect.set(Math.max(left, right - stripWidth), top, right, bottom);
        valueShader = new LinearGradient(0, svRect.top, 0, svRect.bottom,
                0x00000000, 0xff000000, Shader.TileMode.CLAMP);
        // Hues 0, 60, ... 360 degrees; the seventh is red again, so the strip runs red to red from
        // top to bottom.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        hueShader = new LinearGradient(0, hueRect.top, 0, hueRect.bottom,
                hues, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (svRect.isEmpty()) {
            return;
        }
        // Saturation grows from white to the pure hue left to right; value falls to black downwards.
        int pureHue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        paint.setShader(new LinearGradient(svRect.left, 0, svRect.right, 0,
                Color.WHITE, pureHue, Shader.TileMode.CLAMP));
        canvas.drawRect(svRect, paint);
        paint.setShader(valueShader);
        canvas.drawRect(svRect, paint);
        paint.setShader(hueShader);
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);

        // E.g. saturation 0.25 and value 0.75 in a 400-px square at (0, 0) put the circle at (100,
        // 100).
        float x = svRect.left + hsv[1] * svRect.width();
        float y = svRect.top + (1f - hsv[2]) * svRect.height();
        canvas.drawCircle(x, y, 6 * density, markerPaint);
        float hy = hueRect.top + hsv[0] / 360f * hueRect.height();
        canvas.drawRect(hueRect.left, hy - 2 * density, hueRect.right, hy + 2 * density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The area touched first keeps the gesture, even when the finger slides out of it.
                touchArea = svRect.contains(x, y) ? TOUCH_SV : hueRect.contains(x, y) ? TOUCH_HUE : TOUCH_NONE;
                if (touchArea == TOUCH_NONE) {
                    return false;
                }
                // Keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                pick(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                pick(x, y);
                touchArea = TOUCH_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchArea = TOUCH_NONE;
                return true;
        }
        // Other actions, such as a second pointer, go to the view's default handling.
        return super.onTouchEvent(event);
    }

    /** Moves the marker of the touched area to (x, y) and reports the new colour. */
    private void pick(float x, float y) {
        if (touchArea == TOUCH_SV) {
            // Clamping keeps moves outside the area on its edge: an x left of the square gives
            // saturation 0.
            hsv[1] = clamp((x - svRect.left) / svRect.width());
            hsv[2] = 1f - clamp((y - svRect.top) / svRect.height());
        } else if (touchArea == TOUCH_HUE) {
            // 360 would be red again, like 0, so the strip's bottom edge stays just below it.
            hsv[0] = Math.min(clamp((y - hueRect.top) / hueRect.height()) * 360f, 359.9f);
        } else {
            return;
        }
        // The markers are redrawn first; the listener then gets the new hue, saturation and value
        // with the alpha last set by setColor.
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    private static float clamp(float f) {
        return f < 0f ? 0f : (f > 1f ? 1f : f);
    }
}
