/*
 * Holds the QR code image and article text views of one QRCodeAdapter row, looked up once when the
 * holder is created so that binding needn't search the layout again.
 */
package com.brirelin.mobile.ecolm.customView;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;

public class QRCodeHolder extends RecyclerView.ViewHolder{
    public ImageView idIVQrcode;
    public CustomFontTextView articleTxt;

    public QRCodeHolder(@NonNull View itemView) {
        super(itemView);
        idIVQrcode = itemView.findViewById(R.id.idIVQrcode);
        articleTxt = itemView.findViewById(R.id.articleTxt);

    }
}
