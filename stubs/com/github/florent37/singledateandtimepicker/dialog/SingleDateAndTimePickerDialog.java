// Stand-in for SingleDateAndTimePicker (com.github.florent37.singledateandtimepicker.dialog
// .SingleDateAndTimePickerDialog), not served here: a bottom dialog with day (today on), hour and minute wheels,
// starting at now, that hands the chosen moment to the Listener.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int mainColor = Color.BLACK, backgroundColor = Color.WHITE, titleTextColor = Color.WHITE;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String value) {
            title = value;
            return this;
        }

        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder listener(Listener value) {
            listener = value;
            return this;
        }

        public void display() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(backgroundColor);
            LinearLayout bar = new LinearLayout(context);
            // mainColor only colors the title bar in this stub; the library also uses it for the
            // selected wheel text.
            bar.setBackgroundColor(mainColor);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            TextView ok = new TextView(context);
            ok.setText(android.R.string.ok);
            for (TextView view : new TextView[]{titleView, ok}) {
                view.setTextColor(titleTextColor);
                view.setPadding(30, 30, 30, 30);
            }
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(ok);
            root.addView(bar);
            LinearLayout row = new LinearLayout(context);
            root.addView(row);
            // 日期列：今天起一年内的每一天
            Calendar now = Calendar.getInstance();
            String[] days = new String[365];
            Calendar day = (Calendar) now.clone();
            for (int i = 0; i < days.length; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                days[i] = DateFormat.format("MM-dd EEE", day).toString();
            }
            NumberPicker dayWheel = wheel(row, 0, days.length - 1, 0, 2);
            dayWheel.setDisplayedValues(days);
            // Always a 24-hour wheel here; the library adds an AM/PM wheel when the device uses
            // 12-hour time.
            NumberPicker hourWheel = wheel(row, 0, 23, now.get(Calendar.HOUR_OF_DAY), 1);
            NumberPicker minuteWheel = wheel(row, 0, 59, now.get(Calendar.MINUTE), 1);
            ok.setOnClickListener(v -> {
                Calendar chosen = (Calendar) now.clone();
                chosen.add(Calendar.DAY_OF_MONTH, dayWheel.getValue());
                chosen.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
                chosen.set(Calendar.MINUTE, minuteWheel.getValue());
                chosen.set(Calendar.SECOND, 0);
                chosen.set(Calendar.MILLISECOND, 0);
                dialog.dismiss();
                if (listener != null) listener.onDateSelected(chosen.getTime());
            });
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }

        private NumberPicker wheel(LinearLayout row, int min, int max, int value, float weight) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(value);
            wheel.setFormatter(n -> n < 10 ? "0" + n : String.valueOf(n));
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            return wheel;
        }
    }
}
