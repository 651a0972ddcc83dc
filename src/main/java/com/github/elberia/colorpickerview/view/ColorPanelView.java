/*
 * Shows one colour as a swatch inside a one-dp grey frame. setColor stores the ARGB value and
 * invalidates so onDraw repaints with it, and onMeasure asks for a 48-dp square that the parent's
 * spec may override.
 */
package com.github.elberia.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A framed swatch that shows one colour, e.g. the colour picked in a {@link ColorPickerView}.
 */
public class ColorPanelView extends View {

    private final float density;
    private final Paint paint = new Paint();
    private int color = Color.BLACK;

    public ColorPanelView(Context context) {
        this(context, null);
    }

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 dp, e.g. 144 px at density 3; resolveSize takes an exact spec as given and caps the
        // size at an at-most limit.
        int size = (int) (48 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = density;
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(color);
        // Inset by border over the grey rect, so a translucent colour shows grey beneath it.
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, paint);
    }
}
