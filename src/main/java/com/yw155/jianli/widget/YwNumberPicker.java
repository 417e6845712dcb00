/*
 * Counter widget that inflates widget_number_picker and shows an int value in txtValue; the value
 * is 1 unless the npValue attribute sets another. The two buttons step the value by one, stopping
 * at the optional minValue and maxValue bounds. Only button clicks notify OnValueChangedListener;
 * setValue updates the text silently and ignores out-of-range values.
 */
package com.yw155.jianli.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yw155.jianli.R;

public class YwNumberPicker extends LinearLayout {

    private int value = 1;

    /**
     * A null bound leaves that side unlimited; setting a bound does not clamp the current value.
     */
    private Integer maxValue = null;
    private Integer minValue = null;

    @InjectView(R.id.tv_widget_np_value)
    TextView txtValue;

    private OnValueChangedListener onValueChangedListener;


    public YwNumberPicker(Context context) {
        this(context, null);
    }

    public YwNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YwNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.widget_number_picker, this, true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YwNumberPicker, 0, defStyle);
        // The initial value defaults to 1. Injection must follow inflation so txtValue can be found.
        value = ta.getInt(R.styleable.YwNumberPicker_npValue, 1);
        ta.recycle();
        ButterKnife.inject(this);

        this.txtValue.setText(String.valueOf(value));
    }

    @OnClick(value = {R.id.btn_widget_np_subtract, R.id.btn_widget_np_and})
    public void buttonOnClick(View view) {
        int oldValue = value;

        switch (view.getId()) {
            case R.id.btn_widget_np_subtract:
                // Example: with minValue 1 and value 1, a subtract click returns here, and neither
                // the text nor the listener is touched.
                if (minValue != null && value <= minValue) {
                    return;
                }

                value = value - 1;
                break;

            case R.id.btn_widget_np_and:
                if (maxValue != null && value >= maxValue) {
                    return;
                }

                value = value + 1;
                break;
        }

        txtValue.setText(String.valueOf(value));

        if (onValueChangedListener != null) {
            // The listener gets the value before and after the step; for example, an add click at
            // 3 reports 3 then 4.
            onValueChangedListener.onValueChanged(YwNumberPicker.this, oldValue, value);
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // An out-of-range value is dropped with no error and no listener call; for example,
        // setValue(0) with minValue 1 keeps the old value.
        if (minValue != null && value < minValue) {
            return;
        }

        if (maxValue != null && value > maxValue) {
            return;
        }

        this.value = value;
        txtValue.setText(String.valueOf(this.value));
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public Integer getMinValue() {
        return minValue;
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    public OnValueChangedListener getOnValueChangedListener() {
        return onValueChangedListener;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChanged) {
        this.onValueChangedListener = onValueChanged;
    }


    public interface OnValueChangedListener {
        public void onValueChanged(YwNumberPicker picker, int oldVal, int newVal);
    }
}
