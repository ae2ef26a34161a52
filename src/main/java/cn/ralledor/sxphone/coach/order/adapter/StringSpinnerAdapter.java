/*
 * Spinner adapter over a plain string array that styles both the closed spinner and its drop-down
 * rows itself, reusing a recycled view when one is passed in.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * 下拉的spinner 普通adapter
 *
 */
public class StringSpinnerAdapter extends ArrayAdapter<String> {

    private Context context;
    /**
     * Kept so both views can index the array directly by position.
     */
    private String[] items;

    public StringSpinnerAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false because the adapter returns the view and the
            // spinner adds it itself.
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,
                    parent, false);
        }

        TextView textView = (TextView) convertView
                .findViewById(android.R.id.text1);
        textView.setText(items[position]);
        // The float overload takes scaled pixels, so drop-down rows use 22sp against 16sp for the
        // closed spinner.
        textView.setTextSize(22);
        textView.setTextColor(Color.BLACK);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item,
                    parent, false);
        }

        TextView textView = (TextView) convertView
                .findViewById(android.R.id.text1);
        textView.setText(items[position]);
        // Padding is in raw pixels: 5 on the left and none elsewhere.
        textView.setPadding(5,0,0,0);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        // Fake bold is set on the paint, so the closed spinner text always draws bold.
        textView.getPaint().setFakeBoldText(true);
        return convertView;
    }
}
