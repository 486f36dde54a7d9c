package com.brirelin.mobile.ecolm.customView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.util.List;

/**
 * Shows one QR code per tracking number, with the matching article label.
 */
public class QRCodeAdapter extends RecyclerView.Adapter<QRCodeHolder> {
    private List<String> mNumBSDDTrackdechetList;
    final Activity mActivity;

    public QRCodeAdapter(Activity activity, List<String> numBSDDTrackdechetList) {
        this.mNumBSDDTrackdechetList = numBSDDTrackdechetList;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public QRCodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_qr_code_detail, null);
        return new QRCodeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull QRCodeHolder qrCodeHolder, int i) {
        String numBSDDTrackdechet = mNumBSDDTrackdechetList.get(i);
        AssoArticleLocMat assoArticleLocMat = null;
        String qtePrevStr = "";

        // A recycled holder still shows the QR code and text of the number it held before.
        qrCodeHolder.idIVQrcode.setImageDrawable(null);
        qrCodeHolder.articleTxt.setText("");

        // An empty number sets nothing more, so its row stays blank.
        if (!numBSDDTrackdechet.equals("")) {

            // Any failure here is swallowed. The QR code may already be set while the text is left
            // empty.
            try {
                Bitmap bitmap = Utils.generateQRCode(mActivity, numBSDDTrackdechet);
                if (bitmap != null)
                    qrCodeHolder.idIVQrcode.setImageBitmap(bitmap);

                assoArticleLocMat = Utils.getAssoArticleLocMatByNumBSDDTrackdechet(numBSDDTrackdechet);
                // The quantity prefix is only added when the trimmed value parses above 0. For
                // example, "3" gives " 3 " before the label. A non-numeric quantity throws.
                qtePrevStr = Double.parseDouble(assoArticleLocMat.getQtePrevisionnelle().trim()) > 0f ? " " + assoArticleLocMat.getQtePrevisionnelle() + " " : "";
                // The text was emptied above, so append gives this article's label alone.
                qrCodeHolder.articleTxt.append(qtePrevStr + assoArticleLocMat.getLibelleArticle());
            } catch (Exception e) {

            }

        }

    }

    @Override
    public int getItemCount() {
        return mNumBSDDTrackdechetList.size();
    }
}
