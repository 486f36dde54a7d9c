/*
 * Supplies spinner rows built in code rather than inflated. Each getView or getDropDownView call
 * creates a new CustomFontTextView that shows the item's toString() at a size read from one shared
 * dimension resource. The setters change the text colour and the trailing icon, and 0 in either
 * field means the default grey or the default drawable is used. Since no view is kept, the setters
 * only affect views created afterwards, while updateData swaps the whole list and asks the spinner
 * to redraw.
 */
package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.utils.Parameters;

import java.util.Arrays;
import java.util.List;

public class CustomFontSpinnerAdapter<T> extends BaseAdapter implements SpinnerAdapter, Parameters {

    private List<T> items;
    private final Context activity;
    /**
     * 0 marks the colour as unset, so a colour int equal to 0 can't be chosen and the grey
     * fallback is used instead.
     */
    private int textColor = 0;
    private int pictoSpinner = 0;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setPictoSpinner(int pictoSpinner) {
        this.pictoSpinner = pictoSpinner;
    }

    public CustomFontSpinnerAdapter(Context context, T[] items) {
        this.activity = context;
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
        // show up in the rows.
        this.items = Arrays.asList(items);
    }

    public CustomFontSpinnerAdapter(Context context, List<T> items) {
        this.items = items;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is ignored, so a fresh view is built each time and the padding, size and
        // colour below are always set from scratch.
        CustomFontTextView simpleTextView = new CustomFontTextView(activity);

        simpleTextView.setPadding(6, 6, 6, 6);

        simpleTextView.setGravity(Gravity.CENTER_VERTICAL);
        simpleTextView.setText(items.get(position).toString());
        // With resolveRefs true, any reference to another resource is followed, and getFloat then
        // reads the value as a plain float for setTextSize.
        TypedValue resourcesFloatValue = new TypedValue();
        activity.getResources()
                .getValue(R.dimen.testdim_text_size_global_spinner, resourcesFloatValue, true);
        simpleTextView.setTextSize(resourcesFloatValue.getFloat());

        if (textColor == 0)
            simpleTextView.setTextColor(Color.parseColor("#7F7F80"));
        else
            simpleTextView.setTextColor(textColor);
        return simpleTextView;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        CustomFontTextView simpleTextView = new CustomFontTextView(activity);
        simpleTextView.setGravity(Gravity.TOP);
        simpleTextView.setPadding(6, 6, 6, 6);
        simpleTextView.setText(items.get(position).toString());

        simpleTextView.setCompoundDrawablePadding(16);
        // The icon sits at the right of the closed spinner only, because dropdown rows are built
        // without one.
        if (pictoSpinner == 0)
            simpleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rf_picto_spinner_global, 0);
        else
            simpleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, pictoSpinner, 0);

        TypedValue resourcesFloatValue = new TypedValue();
        activity.getResources()
                .getValue(R.dimen.testdim_text_size_global_spinner, resourcesFloatValue, true);
        simpleTextView.setTextSize(resourcesFloatValue.getFloat());
        if (textColor == 0)
            simpleTextView.setTextColor(Color.parseColor("#7F7F80"));
        else
            simpleTextView.setTextColor(textColor);
        return simpleTextView;
    }

    public void updateData(List<T> items) {
        this.items = items;
        // Without this call the spinner keeps the old count and rows.
        notifyDataSetChanged();
    }
}
