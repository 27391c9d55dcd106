// Stand-in for Android-PickerView's OptionsPickerView (not served here): inflates the custom layout, fills its option wheels and shows over the activity content.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private final FrameLayout rootView;
    private final WheelView wheel1, wheel2, wheel3;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        options = pickerOptions;
        Context context = options.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> {
            if (options.cancelable) dismiss();
        });
        View content = LayoutInflater.from(context).inflate(options.layoutRes, rootView, false);
        content.setClickable(true);
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.customListener != null) options.customListener.customLayout(content);
        wheel1 = wheel(content, "options1");
        wheel2 = wheel(content, "options2");
        wheel3 = wheel(content, "options3");
    }

    private WheelView wheel(View content, String idName) {
        Context context = options.context;
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        WheelView wheel = id == 0 ? null : content.findViewById(id);
        if (wheel != null) {
            wheel.setTextSize(options.textSizeContent);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
        }
        return wheel;
    }

    /** Fills the first wheel; the second and third, when given, follow the selection of the first. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items2 = options2Items;
        items3 = options3Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel1.setOnItemSelectedListener(index -> follow(index, 0));
        if (wheel2 != null) {
            wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
            wheel2.setOnItemSelectedListener(index -> follow(wheel1.getCurrentItem(), index));
        }
        if (wheel3 != null) wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        follow(0, 0);
    }

    private void follow(int option1, int option2) {
        if (wheel2 != null && items2 != null && option1 < items2.size()) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(items2.get(option1)));
            wheel2.setCurrentItem(option2);
        }
        if (wheel3 != null && items3 != null && option1 < items3.size() && option2 < items3.get(option1).size()) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(items3.get(option1).get(option2)));
        }
    }

    public void setSelectOptions(int option1) {
        wheel1.setCurrentItem(option1);
        follow(option1, 0);
    }

    /** Adds the picker over the content of the builder's Activity. */
    public void show() {
        if (rootView.getParent() != null) return;
        // The picker is added at once, with no animation; the library's picker slides in and plays
        // an exit animation before dismiss removes it.
        ViewGroup decor = ((Activity) options.context).findViewById(android.R.id.content);
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    /** Reports the current wheel positions to the builder's OnOptionsSelectListener. */
    public void returnData() {
        if (options.optionsSelectListener == null) return;
        int o2 = wheel2 != null && items2 != null ? wheel2.getCurrentItem() : 0;
        int o3 = wheel3 != null && items3 != null ? wheel3.getCurrentItem() : 0;
        options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), o2, o3, null);
    }
}
