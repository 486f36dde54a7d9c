/*
 * Holds the views of one checklist row, found once by id when the holder is created, so that
 * TourVehiculeAdapter binds and listens to them on each reuse without searching the layout again.
 */
package com.brirelin.mobile.ecolm.customView;

import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;

public class ViewTourVehiculeHolder extends RecyclerView.ViewHolder {

    public CustomFontTextView txtElementFiche;
    public RadioGroup         rgFiche;
    public RadioButton        rdOui,rdNon;
    public CustomFontButton btnPhotosFiche;
    public CustomFontEditText txt_libelleComm;
    // The comment watcher of the last bind, removed before the holder is bound again.
    public TextWatcher        commentWatcher;

    public ViewTourVehiculeHolder(View itemView) {
        super(itemView);
        // Each cast throws ClassCastException if the layout's view with that id is of another
        // type.
        txtElementFiche   = (CustomFontTextView) itemView.findViewById(R.id.txtElementFiche);
        rgFiche           = (RadioGroup) itemView.findViewById(R.id.rgFiche);
        rdOui             = (RadioButton) itemView.findViewById(R.id.rdOui);
        rdNon             = (RadioButton) itemView.findViewById(R.id.rdNon);
        btnPhotosFiche    = (CustomFontButton) itemView.findViewById(R.id.btnPhotosFiche);
        txt_libelleComm   = (CustomFontEditText) itemView.findViewById(R.id.txt_libelleComm);

    }
}
