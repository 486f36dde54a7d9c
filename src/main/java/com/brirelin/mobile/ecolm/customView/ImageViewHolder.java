/*
 * Caches the item's image view, looked up once when the holder is created, so an adapter can set
 * images on recycled rows without calling findViewById again.
 */
package com.brirelin.mobile.ecolm.customView;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;

/**
 * One image of ImageAdapter; the layout recyclerview_image_item must contain imageView.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
    }
}
