/*
 * Builds the year and month wheels in the constructor on a separately inflated view, then makes
 * that view the content; confirm and cancel are bound later in onShow. The chosen year and month
 * live in two fields that start from the constructor arguments and are overwritten by the wheel
 * listeners. Confirm reports whatever those fields hold at that moment.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.fensarel.lbsguard.mvp.model.entity.PickDateBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import per.goweii.anylayer.DialogLayer;

/**
 * Picks a year and a month. The year wheel offers only last year and this year.
 */
public class YearMonthPickDialog extends DialogLayer {
    public YearMonthPickDialog(Context context, int  selectedYear, int  selectedMonth) {
        super(context);

        // These are stored before the wheels are built, because both setup methods read them for
        // the starting position.
        this.selectedYear=selectedYear;
        this.selectedMonth=selectedMonth;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, because the view is handed to contentView afterwards
        // instead of being attached here.
        View timePickerView = inflater.inflate(R.layout.use_time_pick_date_dialog, null);

        WheelView yearWheelView = timePickerView.findViewById(R.id.year_pick);
        WheelView monthWheelView = timePickerView.findViewById(R.id.month_pick);

        setupYearWheel(yearWheelView);
        setupMonthWheel(monthWheelView);

        // The wheels are found on the inflated view directly, before it becomes the content.
        contentView(timePickerView);
    }

    private void setupMonthWheel(WheelView monthWheelView) {

        List<PickDateBean> months = new ArrayList<>();

        for (int i = 1; i <= 12; i++) {
            PickDateBean month = new PickDateBean(i, "月",2);
            months.add(month);
        }
        ArrayWheelAdapter<PickDateBean> adapter = new ArrayWheelAdapter<>(months);
        monthWheelView.setAdapter(adapter);
        // The listener maps the wheel index back to the item's value, so index 0 stores month 1.
        monthWheelView.setOnItemSelectedListener((index) -> {
            onMonthChanged(    months,index);
        });
        // Months 1 to 12 sit at indexes 0 to 11, so month 3 starts at index 2.
        monthWheelView.setCurrentItem(selectedMonth-1);
    }

    private void setupYearWheel(WheelView yearWheelView) {
        // Non-cyclic, so the two-entry list does not wrap from this year back to last year.
        yearWheelView.setCyclic(false);


        List<PickDateBean> years = new ArrayList<>();
        int defIndex=0;
        // i = -1 and i = 0 give last year, then this year. A fresh Calendar each pass keeps the
        // offset relative to now.
        for (int i = -1; i <= 0; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, i);
            PickDateBean pickDateBean=new PickDateBean(calendar.get(Calendar.YEAR),"年",1);
            years.add(pickDateBean);
            // If selectedYear is neither of the two, defIndex stays 0 and the wheel starts on last
            // year.
            if(calendar.get(Calendar.YEAR)==selectedYear){
                defIndex= years.size()-1;
            }



        }

        // The adapter holds the same list the listener indexes into, so wheel index and list index
        // always agree.
        ArrayWheelAdapter<PickDateBean> adapter = new ArrayWheelAdapter<>(years);
        yearWheelView.setAdapter(adapter);
        yearWheelView.setOnItemSelectedListener((index) -> {
            onYearChanged(    years,index);
        });

        // For example, a selectedYear equal to the current year sets defIndex to 1 on the second
        // pass, so the wheel starts there.
        yearWheelView.setCurrentItem(defIndex);

    }

    /**
     * The selection fields change only when a wheel moves. A wheel left untouched keeps the value
     * passed to the constructor.
     */
    private void onMonthChanged(List<PickDateBean> months, int index) {
        PickDateBean selectedItem = months.get(index);
         selectedMonth = selectedItem.getValue();
    }
    private void onYearChanged(List<PickDateBean> years, int index) {
        PickDateBean selectedItem = years.get(index);
        selectedYear = selectedItem.getValue();
    }

    /**
     * If selectedYear matches neither entry, the wheel shows last year while this field keeps the
     * passed value until the year wheel moves, and confirm reports that passed value.
     */
    private int selectedYear;
    private int selectedMonth;

    public interface PickDateListener {
        void onDateSelected(int year, int month);


    }

    private YearMonthPickDialog.PickDateListener listener;

    public void setListener(YearMonthPickDialog.PickDateListener listener) {
        this.listener = listener;
    }

    /**
     * setListener must be called first, because the listener is not null-checked here.
     */
    private void onYesClick(View v) {
        listener.onDateSelected(selectedYear,selectedMonth);
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        dismiss();
    }

    private void onNoClick(View view) {
        // Cancel closes the dialog without calling the listener.
        dismiss();

    }

    @Override
    public void onShow() {
        super.onShow();

        // Bound in onShow, after the layer is shown, so the lookups find the buttons in the
        // content view; every show binds them again.
        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> onYesClick(v)));
        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> onNoClick(v)));

    }


}
