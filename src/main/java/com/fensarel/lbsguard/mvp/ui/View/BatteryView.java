/*
 * Custom view that draws a battery outline, a charge fill scaled by power, and a terminal tip. It
 * draws horizontally when mode is 0 and vertically for any other mode. Colour, mode and power come
 * from the Battery styleable attributes, and onMeasure records the measured size that both draw
 * methods scale from. setPower and setColor store the new value and call invalidate, so the next
 * onDraw repaints with it.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mengmu.parents.R;

public class BatteryView extends View {

    private int color;
    private int mode;
    private int power = 100;
    private int viewWidth;
    private int viewHeight;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        // Attributes are read by index 0, 1 and 2, so the Battery styleable must keep the order
        // color, mode, power. The defaults are -1, horizontal and 100.
        color = a.getColor(0, -1);
        mode = a.getInt(1, 0);
        power = a.getInt(2, 100);
        // The view has not been measured yet at this point, so both values are 0 until onMeasure
        // runs.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 0) {
            drawHorizontal(canvas);
        } else {
            drawVertical(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas) {
        Paint paint = new Paint();
        //画笔颜色,外边框
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        //画外边框
        float borderWidth = viewWidth / 20.0f;
        float halfBorder = borderWidth / 2.0f;
        paint.setStrokeWidth(borderWidth);
        RectF outline = new RectF(halfBorder, halfBorder, viewWidth - borderWidth - halfBorder, viewHeight - halfBorder);
        paint.setColor(Color.BLACK);
        canvas.drawRect(outline, paint);

        //内部区域填充
        paint.setStrokeWidth(0f);
        paint.setStyle(Paint.Style.FILL);
        // The fill starts inside the left border and its width scales with power. For example,
        // width 200 at power 50 gives 10 + (200 - 30) * 50 / 100 = 95.
        float right = borderWidth + (viewWidth - 3 * borderWidth) * power / 100.0f;
        // The fill sits one border width in from the top, bottom and left edges.
        RectF fill = new RectF(borderWidth, borderWidth, right, viewHeight - borderWidth);
        //1. 当电量<30%显示红色
        if (power < 30) {
            paint.setColor(Color.RED);
        }
        //2.当30%=<电量<50%都显示蓝色
        if (power >= 30 && power < 50) {
            paint.setColor(Color.BLUE);
        }
        //3. 当电量>=50%显示绿色
        if (power >= 50) {
            paint.setColor(Color.GREEN);
        }
        canvas.drawRect(fill, paint);

        // The tip covers the last border width of the view and the middle half of its height. For
        // width 200 that is x from 190 to 200.
        RectF tip = new RectF(viewWidth - borderWidth, viewHeight * 0.25f, viewWidth, viewHeight * 0.75f);
        paint.setColor(Color.BLACK);
        canvas.drawRect(tip, paint);

    }

    private void drawVertical(Canvas canvas) {
        Paint paint = new Paint();
        //画笔颜色,外边框
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        //画外边框
        float borderWidth = viewHeight / 20.0f;
        float halfBorder = borderWidth / 2.0f;
        paint.setStrokeWidth(borderWidth);
        int tipHeight = (int) (0.5f + borderWidth);
        RectF outline = new RectF(halfBorder, tipHeight + halfBorder, viewWidth - halfBorder, viewHeight - halfBorder);
        canvas.drawRect(outline, paint);

        //内部区域填充
        paint.setStrokeWidth(0f);
        // bottom is the empty space above the fill, sized by the missing charge. Height 200 at
        // power 30 gives (200 - 10 - 10) * 70 / 100 = 126.
        float bottom = (viewHeight - tipHeight - borderWidth) * (100 - power) / 100.0f;
        RectF fill = new RectF(borderWidth, tipHeight + borderWidth + bottom, viewWidth - borderWidth, viewHeight - borderWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(fill, paint);
        RectF tip = new RectF(viewWidth / 4.0f, 0, viewWidth * 0.75f, tipHeight);
        // The tip spans the middle half of the width above the outline and uses the same fill
        // paint as the charge.
        canvas.drawRect(tip, paint);
    }

    public void setPower(int percent) {
        this.power = percent;
        // A negative percent is replaced by 100.
        if (power < 0) {
            power = 100;
        }
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getPower() {
        return power;
    }
}
