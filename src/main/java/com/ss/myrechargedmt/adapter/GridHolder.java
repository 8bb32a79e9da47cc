/*
 * Keeps the icon and label views of one GridAdapter cell, so recycled cells skip findViewById.
 */
package com.ss.myrechargedmt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridHolder {

    final GridAdapter adapter;
    ImageView icon;
    TextView label;
    GridHolder(GridAdapter adapter) {
        this.adapter = adapter;
    }
}
