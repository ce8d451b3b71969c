/*
 * Feeds a RecyclerView a strip of image thumbnails. onCreateViewHolder builds a fixed-size
 * ImageView sized so that ten fit across the screen, and onBindViewHolder places the Bitmap at
 * that position into it. The public bitmaps list is the only data source, and getItemCount reports
 * its size, so whatever fills the list decides how many thumbnails appear.
 */
package com.lorbetia.cropcut.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbetia.cropcut.R;

import java.util.ArrayList;

public class VDurationCutAdapter extends RecyclerView.Adapter {
    /**
     * This raw list is read by position during binding, and every entry is cast to Bitmap, so any
     * other type throws ClassCastException when its row is bound.
     */
    public final ArrayList bitmaps = new ArrayList();

    public final Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public VDurationCutAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.bitmaps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).imageView.setImageBitmap((Bitmap)bitmaps.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // Ten thumbnails fit across the screen width minus the horizontal margins
        int itemWidth = (screenWidth - (dimensionPixelOffset * 2)) / 10;
        int itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.ugc_item_thumb_height);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }
}
