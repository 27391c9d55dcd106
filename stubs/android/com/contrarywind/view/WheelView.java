// Stand-in for contrarywind WheelView (not served here): draws the current item of its adapter with neighbours above and below; a tap above or below moves one item and reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic = true;
    private OnItemSelectedListener listener;
    private float textSizePx;
    private int textColorCenter = Color.rgb(0x2a, 0x2a, 0x2a);
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 11;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = 18 * context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    /** Moves to the item without calling the listener, as the library does. */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        int count = itemCount();
        if (count == 0) return 0;
        return cyclic ? Math.floorMod(currentItem, count) : Math.max(0, Math.min(currentItem, count - 1));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        listener = onItemSelectedListener;
    }

    /** In dp, as the library takes it. */
    public void setTextSize(float size) {
        if (size > 0) textSizePx = size * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    /** Rows shown at once, counting the centre row; kept odd. */
    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) visibleCount += 1;
        itemsVisibleCount = Math.max(1, visibleCount);
        requestLayout();
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return textSizePx * lineSpacingMultiplier;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * (itemsVisibleCount - 2));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.max(height, (int) rowHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0) return;
        int current = getCurrentItem();
        float rowH = rowHeight();
        float centerY = getHeight() / 2f;
        int half = (int) (getHeight() / rowH / 2f) + 1;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0xd5, 0xd5, 0xd5));
        canvas.drawLine(0, centerY - rowH / 2f, getWidth(), centerY - rowH / 2f, paint);
        canvas.drawLine(0, centerY + rowH / 2f, getWidth(), centerY + rowH / 2f, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int offset = -half; offset <= half; offset++) {
            int index = current + offset;
            if (cyclic) index = Math.floorMod(index, count);
            else if (index < 0 || index >= count) continue;
            boolean centre = offset == 0;
            paint.setTextSize(centre ? textSizePx : textSizePx * 0.85f);
            paint.setColor(centre ? textColorCenter : Color.rgb(0xa8, 0xa8, 0xa8));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float y = centerY + offset * rowH - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(textAt(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap moves this wheel, and the listener is called at once; the library's WheelView
        // also scrolls with drags and flings and reports the selection after scrolling stops.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        int count = itemCount();
        if (count == 0) return true;
        int steps = Math.round((event.getY() - getHeight() / 2f) / rowHeight());
        int target = getCurrentItem() + steps;
        target = cyclic ? Math.floorMod(target, count) : Math.max(0, Math.min(target, count - 1));
        if (target != getCurrentItem()) {
            currentItem = target;
            invalidate();
            if (listener != null) listener.onItemSelected(target);
        }
        return true;
    }
}
