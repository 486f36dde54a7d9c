/*
 * Shows local image file paths in a RecyclerView, one ImageView per row, loading each image from
 * its path through a file URI.
 */
package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    private Context mContext;
    private List<String> mImageList;

    public ImageAdapter(Context context, List<String> imageList) {
        mContext = context;
        mImageList = imageList;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_image_item, null);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder viewHolder, int i) {
        // Calling equals on the entry means a null entry would throw here, so each entry is a path
        // or an empty string for no image.
        String nomImage = mImageList.get(i);
        Log.e("Ecolm", "nomImage = " + nomImage);
        // An empty path shows no image, rather than the one a recycled holder showed before.
        if (!nomImage.equals("")) {
            Uri mImageUri = Uri.fromFile(new File(nomImage));
            // setImageURI decodes the file at once, while the row is being bound.
            viewHolder.imageView.setImageURI(mImageUri);
        } else {
            viewHolder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the list live, so the owner must call a notify method for changes to
        // appear.
        return mImageList.size();
    }
}
