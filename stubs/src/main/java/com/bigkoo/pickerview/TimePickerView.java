// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView library).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date (YEAR_MONTH_DAY) or a date and time (ALL) on wheels, starting at now; "确定" hands the
 * picked moment to the listener and closes, "取消" closes.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private WheelView wvHours;
    private WheelView wvMins;
    private int startYear;
    private int endYear;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnCancel = button(context, "取消");
        TextView btnSubmit = button(context, "确定");
        bar.addView(btnCancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(btnSubmit);
        layout.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wvYear = wheel(wheels);
        wvYear.setCyclic(false);
        wvMonth = wheel(wheels);
        wvDay = wheel(wheels);
        if (type == Type.ALL) {
            wvHours = wheel(wheels);
            wvMins = wheel(wheels);
        }
        layout.addView(wheels);
        contentContainer.addView(layout);

        OnItemSelectedListener dayCount = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setDays(wvDay.getCurrentItem() + 1);
            }
        };
        wvYear.setOnItemSelectedListener(dayCount);
        wvMonth.setOnItemSelectedListener(dayCount);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });

        Calendar now = Calendar.getInstance();
        // The years here run from a hundred before to a hundred after the current one. The
        // library's picker starts from a fixed default range of years until setRange is called.
        setRange(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR) + 100);
        wvMonth.setAdapter(numbers(1, 12, "月"));
        wvMonth.setCurrentItem(now.get(Calendar.MONTH));
        setDays(now.get(Calendar.DAY_OF_MONTH));
        if (wvHours != null) {
            wvHours.setAdapter(numbers(0, 23, "时"));
            wvHours.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
            wvMins.setAdapter(numbers(0, 59, "分"));
            wvMins.setCurrentItem(now.get(Calendar.MINUTE));
        }
    }

    /**
     * The years on the wheel, both included; the wheel stays on the current year when it is among them.
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        wvYear.setAdapter(numbers(startYear, endYear, "年"));
        wvYear.setCurrentItem(Math.max(0, Math.min(endYear, year) - startYear));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
        if (wvHours != null) {
            calendar.set(Calendar.HOUR_OF_DAY, wvHours.getCurrentItem());
            calendar.set(Calendar.MINUTE, wvMins.getCurrentItem());
        }
        return calendar.getTime();
    }

    /**
     * Fills the day wheel with the days of the picked month, keeping day when the month has it.
     */
    private void setDays(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(numbers(1, max, "日"));
        wvDay.setCurrentItem(Math.min(day, max) - 1);
    }

    private static ArrayWheelAdapter<String> numbers(int from, int to, String unit) {
        ArrayList<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return new ArrayWheelAdapter<>(items);
    }

    private static WheelView wheel(LinearLayout parent) {
        WheelView wheelView = new WheelView(parent.getContext());
        parent.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(0xFF1E88E5);
        return button;
    }
}
