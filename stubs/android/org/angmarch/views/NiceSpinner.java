// Stand-in for NiceSpinner (not served here): a TextView showing the selected item; each tap chooses the next item and tells the listener.
package org.angmarch.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private OnSpinnerItemSelectedListener listener;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) (20 * density), getPaddingBottom());
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setClickable(true);
        setOnClickListener(v -> {
            if (items.size() < 2) return;
            selectedIndex = (selectedIndex + 1) % items.size();
            showSelected();
            // The spinner itself is passed as the view here, while NiceSpinner passes the tapped
            // row of its drop-down list.
            if (listener != null) listener.onItemSelected(this, this, selectedIndex, selectedIndex);
        });
    }

    /** Replaces the items and selects the first one. */
    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        showSelected();
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener onSpinnerItemSelectedListener) {
        listener = onSpinnerItemSelectedListener;
    }

    /** Shows the item at that index without calling the listener, as the library does. */
    public void setSelectedIndex(int position) {
        if (position < 0 || position >= items.size()) return;
        selectedIndex = position;
        showSelected();
    }

    /** Draws the drop-down arrow at the right end. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() - 10 * density, cy = getHeight() / 2f, half = 4 * density;
        Path arrow = new Path();
        arrow.moveTo(cx - half, cy - half / 2f);
        arrow.lineTo(cx + half, cy - half / 2f);
        arrow.lineTo(cx, cy + half / 2f);
        arrow.close();
        arrowPaint.setColor(getCurrentTextColor());
        canvas.drawPath(arrow, arrowPaint);
    }

    private void showSelected() {
        setText(items.isEmpty() ? "" : String.valueOf(items.get(selectedIndex)));
    }
}
