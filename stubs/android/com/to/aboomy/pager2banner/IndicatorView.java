// Stands in for IndicatorView of the Pager2Banner library (com.to.aboomy.pager2banner), which no
// registry here serves: a row of dots, the shown page's dot in the selected colour. Only the
// setters the app calls; sizes given in dp like the library's.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one rounded dot per page in a single row, the current page's dot in the selector colour
 * and stretched by the selected ratio. The style given to setIndicatorStyle is stored but never
 * read here, unlike the library, where the style chooses the shape the indicator draws.
 */
public class IndicatorView extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;
    private int color = 0xFF888888;
    private int selectorColor = 0xFFFFFFFF;
    private float radius;
    private float selectedRatio = 1f;
    private float spacing;
    private int style;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dp(3.5f);
        spacing = dp(10f);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        this.selectorColor = color;
        return this;
    }

    public IndicatorView setIndicatorRadius(float radiusDp) {
        this.radius = dp(radiusDp);
        return this;
    }

    public IndicatorView setIndicatorSelectedRatio(float ratio) {
        this.selectedRatio = ratio;
        return this;
    }

    public IndicatorView setIndicatorSpacing(float spacingDp) {
        this.spacing = dp(spacingDp);
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        return this;
    }

    public int getCount() {
        return count;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    public void initIndicatorCount(int count) {
        this.count = count;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float selected = radius * selectedRatio;
        int width = (int) (count * 2 * radius + (selected - radius) * 2 + Math.max(0, count - 1) * spacing);
        int height = (int) (2 * Math.max(radius, selected));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == current;
            float w = selected ? radius * selectedRatio : radius;
            paint.setColor(selected ? selectorColor : color);
            canvas.drawRoundRect(x, cy - radius, x + 2 * w, cy + radius, radius, radius, paint);
            x += 2 * w + spacing;
        }
    }
}
