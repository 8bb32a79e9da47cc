/*
 * Fills a grid with icon-and-label cells taken from two parallel lists. Each cell keeps its
 * GridHolder in its tag, so a recycled cell only gets its image and text replaced.
 */
package com.ss.myrechargedmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.myrechargedmt.R;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each element must be an Integer drawable resource id. getCount uses this list's size, so
     * labels needs at least as many elements or getView throws IndexOutOfBoundsException.
     */
    ArrayList icons;
    /**
     * Elements are cast to CharSequence, so they must be strings or other CharSequence values.
     */
    ArrayList labels;

    public GridAdapter(Context context,ArrayList icons,ArrayList labels){
        this.context = context;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon resource id, not the label.
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        GridHolder holder;

        if (view == null){
            holder = new GridHolder(this);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_grid,viewGroup,false);
            holder.icon = (ImageView) view.findViewById(R.id.grid_icon);
            holder.label = (TextView) view.findViewById(R.id.grid_text);
            view.setTag(holder);
        }else {
            holder = (GridHolder) view.getTag();
        }
        holder.icon.setImageResource((Integer) icons.get(i));
        holder.label.setText((CharSequence) labels.get(i));

        return view;
    }
}
