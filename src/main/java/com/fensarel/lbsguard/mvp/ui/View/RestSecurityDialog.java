/*
 * Edits a nightly rest window as two times, a night start and a morning end, each set on an hour
 * and a minute NumberPicker, and reports all four values to OnRestSetListener. The constructor
 * pulls the first two h:mm substrings out of the given text. show() parses them into the pickers
 * and wires the buttons. The static helpers do the regex search and the null-or-empty checks.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.view.View;

import com.mengmu.parents.R;
import com.shawnlin.numberpicker.NumberPicker;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import per.goweii.anylayer.DialogLayer;

public class RestSecurityDialog extends DialogLayer {
    public OnRestSetListener listener;
    /**
     * Both stay null unless the text holds at least two h:mm matches; in that case show() leaves
     * the pickers at their layout values.
     */
    private String nightTime;
    private String morningTime;

    public RestSecurityDialog(Activity activity, String times) {
        super(activity);
        contentView(R.layout.rest_security_dialog);
        // For text such as 22:00-07:30 the matches are 22:00 and 07:30, giving night 22:00 and
        // morning 07:30. Any third match is ignored.
        List<String> allTimes = findAllMatches(times, "\\d+:\\d+");
        if (!isEmptyList(allTimes) && allTimes.size() >= 2) {
            // The search is run again for each field on the same input, so indices 0 and 1 give
            // the same strings as allTimes.
            nightTime = findAllMatches(times, "\\d+:\\d+").get(0);
            morningTime = findAllMatches(times, "\\d+:\\d+").get(1);
        }
    }

    public void setListener(OnRestSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        NumberPicker hourPicker = getView(R.id.hour_picker_night);
        NumberPicker minutePicker = getView(R.id.minute_picker_night);
        NumberPicker hourPicker_morning = getView(R.id.hour_picker_morning);
        NumberPicker minutPicker_morning = getView(R.id.minute_picker_morning);
        // Each time is split at its first colon and both halves are parsed as ints, so 07:30 sets
        // hour 7 and minute 30. The regex guarantees digits on both sides of the colon.
        if (!isEmptyString(nightTime) && !isEmptyString(morningTime)) {
            //设置当前值
            hourPicker.setValue(Integer.parseInt(nightTime.substring(0, nightTime.indexOf(":"))));
            minutePicker.setValue(Integer.parseInt(nightTime.substring(nightTime.indexOf(":") + 1)));
            hourPicker_morning.setValue(Integer.parseInt(morningTime.substring(0, morningTime.indexOf(":"))));
            minutPicker_morning.setValue(Integer.parseInt(morningTime.substring(morningTime.indexOf(":") + 1)));
        }
        getView(R.id.yes).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int hour = hourPicker.getValue();
                int minute = minutePicker.getValue();
                int hour_morning = hourPicker_morning.getValue();
                int minute_morning = minutPicker_morning.getValue();
                // Without a listener the tap does nothing and the dialog stays open. No check
                // compares the night time with the morning time.
                if (listener != null) {
                    listener.onSet(hour, minute, hour_morning, minute_morning);
                    dismiss(true);
                }
            }
        }));
        getView(R.id.no).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(true);
            }
        }));
    }

    //判空
    public static boolean isEmptyString(String string) {
        return string == null || string.length() == 0;
    }

    //判空
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }

    //获取所有匹配到的子字符串
    public static List<String> findAllMatches(String input, String pattern) {
        List<String> matches = new ArrayList<>();
        Pattern regexPattern = Pattern.compile(pattern);
        Matcher matcher = regexPattern.matcher(input);
        while (matcher.find()) {
            matches.add(matcher.group());
        }
        return matches;
    }

    public interface OnRestSetListener {
        void onSet(int hour, int minute, int hour_morning, int minute_morning);
    }
}
