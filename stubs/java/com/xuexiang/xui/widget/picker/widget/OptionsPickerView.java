/*
 * Builds a bottom dialog whose three non-cyclic wheels are linked by their listeners: a choice in
 * the first resets the second to 0 and fires its listener, which refills the third. setPicker
 * starts that chain with index 0, so all three columns fill at once, and submit passes the three
 * selected indexes.
 */
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.picker.wheelview.WheelView;
import com.xuexiang.xui.widget.picker.wheelview.adapter.WheelAdapter;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for XUI's option picker: a bottom dialog with cancel, title and submit over three linked
 * wheels (each shows the list that belongs to the choices before it). Submit hands the chosen
 * indexes to the listener and closes it; cancel closes it.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final Column wheel1;
    private final Column wheel2;
    private final Column wheel3;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2 = Collections.emptyList();
    private List<List<List<T>>> options3 = Collections.emptyList();
    private int selected1;
    private int selected2;
    private int selected3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(builder.bgColor);
        FrameLayout bar = new FrameLayout(context);
        TextView cancel = text(builder.cancelText, builder.cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        bar.addView(cancel, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(text(builder.titleText, builder.titleColor), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView submit = text(builder.submitText, builder.submitColor);
        submit.setOnClickListener(v -> {
            builder.listener.onOptionsSelect(selected1, selected2, selected3, v);
            dialog.dismiss();
        });
        bar.addView(submit, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));
        layout.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheel1 = new Column(context);
        wheel2 = new Column(context);
        wheel3 = new Column(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(wheel3, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(wheels);
        wheel1.setOnItemSelectedListener(index -> {
            selected1 = index;
            selected2 = 0;
            // A first-column index with no matching second list gives an empty second column; the
            // chain still fires with 0, so selected2 and selected3 report 0 though nothing is
            // shown.
            wheel2.setAdapter(adapter(index < options2.size() ? options2.get(index) : Collections.<T>emptyList()));
            wheel2.onItemSelectedListener.onItemSelected(0);
        });
        wheel2.setOnItemSelectedListener(index -> {
            selected2 = index;
            selected3 = 0;
            List<List<T>> areas = selected1 < options3.size() ? options3.get(selected1) : Collections.<List<T>>emptyList();
            wheel3.setAdapter(adapter(index < areas.size() ? areas.get(index) : Collections.<T>emptyList()));
        });
        wheel3.setOnItemSelectedListener(index -> selected3 = index);
        dialog.setContentView(layout);
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(builder.context);
        int padding = DensityUtils.dp2px(14);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        return view;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        wheel1.setAdapter(adapter(options1));
        wheel1.onItemSelectedListener.onItemSelected(0);
    }

    public void show() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private WheelAdapter<T> adapter(List<T> items) {
        return new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public T getItem(int index) {
                return items.get(index);
            }

            @Override
            public int indexOf(T o) {
                return items.indexOf(o);
            }
        };
    }

    /**
     * A wheel in the builder's colours and text size.
     */
    private class Column extends WheelView {
        Column(Context context) {
            super(context);
            setCyclic(false);
            textColorCenter = builder.textColorCenter;
            dividerColor = builder.dividerColor;
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    context.getResources().getDisplayMetrics());
        }
    }
}
