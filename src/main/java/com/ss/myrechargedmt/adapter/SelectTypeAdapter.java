/*
 * Shows product choices as radio-button rows, each with a name, a PV value, an HTML description
 * and a product image loaded through Picasso. One row is drawn checked: the one whose position
 * equals selectedPosition, which starts at 0. All radio buttons share one PinClickListener, and
 * each button carries its row position as its tag.
 */
package com.ss.myrechargedmt.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ss.myrechargedmt.R;
import com.ss.myrechargedmt.data.AppConstants;
import com.ss.myrechargedmt.model.PinDetails;

import java.util.ArrayList;

public class SelectTypeAdapter extends BaseAdapter {

    Context context;
    ArrayList items;
    /**
     * Position of the row drawn as checked. It starts at 0, so the first row is preselected, and a
     * new value shows only when rows are bound again.
     */
    int selectedPosition = 0;
    /**
     * A single instance, created with the adapter, is attached to every row's radio button.
     */
    View.OnClickListener clickListener = new PinClickListener(this);

    public SelectTypeAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PinDetails pinDetails = (PinDetails) items.get(i);
        SelectionViewHolder holder;

        if (view == null){
            holder = new SelectionViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.adapter_selecttype_report,viewGroup,false);
            holder.radioButton = (RadioButton) view.findViewById(R.id.selecttype_radio);
            holder.nameText = (TextView) view.findViewById(R.id.selecttype_pname);
            holder.pvText = (TextView) view.findViewById(R.id.selecttype_pv);
            holder.descriptionText = (TextView) view.findViewById(R.id.selecttype_description);
            holder.iconView = (ImageView) view.findViewById(R.id.selecttype_imageview);
            view.setBackgroundResource(R.drawable.rounded_corners_whitebg);
            view.setTag(holder);
        }else {
            holder = (SelectionViewHolder) view.getTag();
        }

        String productName = pinDetails.getProductName();

        // The tag is reset on every bind, because a recycled button would otherwise keep its old
        // row's position.
        holder.radioButton.setTag(i);
        // The checked state is recomputed from selectedPosition on each bind, so a recycled button
        // never keeps a stale check.
        holder.radioButton.setChecked(i == selectedPosition);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null.
        holder.nameText.setText(""+productName);
        holder.pvText.setText(""+pinDetails.getPv()+" PV");
        // The description is rendered as HTML markup, not as plain text.
        holder.descriptionText.setText(Html.fromHtml(pinDetails.getDescription()));
        String iconUrl = AppConstants.productImagesUrl+pinDetails.getImagePath();
        // The URL is the product images base plus the item's image path. The image is scaled to
        // 450 by 300 pixels, and the loading drawable shows both while loading and when loading
        // fails.
        Picasso.with(context).load(iconUrl).resize(450, 300).placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading).into(holder.iconView);
        holder.radioButton.setOnClickListener(clickListener);

        return view;
    }
}
