/*
 * Holds one select-type row's radio button, its three texts and its icon, together with the
 * SelectTypeAdapter passed in.
 */
package com.ss.myrechargedmt.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class SelectionViewHolder {
    final SelectTypeAdapter adapter;
    SelectionViewHolder(SelectTypeAdapter adapter){
        this.adapter = adapter;
    }
    RadioButton radioButton;
    TextView nameText;
    TextView pvText;
    TextView descriptionText;
    ImageView iconView;
}
