/*
 * Feeds a Spinner from a list of Language objects, showing each one only as its code in upper
 * case. The closed view and the drop-down rows each inflate a layout whose root is itself the
 * TextView. Both reuse recycled rows through a ViewHolder kept in the view's tag.
 */
package com.zenvalor.demogoplaysdk.eclipse.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvalor.demogoplaysdk.eclipse.R;
import com.zenvalor.playground.model.Language;

import java.util.List;

public class LanguageSpinnerAdapter extends ArrayAdapter<Language> {
    private static final int mResource = R.layout.spinner_item;
    private static final int mDropdownResource = R.layout.spinner_dropdown_item;

    public LanguageSpinnerAdapter(Context context, List<Language> languages) {
        // Hands mResource to ArrayAdapter as the item layout, although both views are inflated by
        // this class.
        super(context, mResource, languages);
    }

    /**
     * Works like getView but uses the drop-down row layout; a recycled convertView must carry a
     * ViewHolder in its tag for the cast below to work.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    mDropdownResource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTextView.setText(getItem(position).getCode().toUpperCase());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    mResource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Upper-cases the code, so a language coded "en" shows as "EN" in both the closed spinner
        // and its list.
        holder.mTextView.setText(getItem(position).getCode().toUpperCase());
        return convertView;
    }

    static class ViewHolder {
        final TextView mTextView;

        public ViewHolder(View view) {
            // The cast holds only because the inflated layouts have a TextView as their root;
            // wrapping it in another layout would make this throw ClassCastException.
            this.mTextView = (TextView) view;
        }
    }
}
