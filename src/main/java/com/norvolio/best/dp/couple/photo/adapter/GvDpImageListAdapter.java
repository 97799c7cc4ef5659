/*
 * Feeds a grid with one cell per LoveImage in the list given at construction. getView inflates a
 * cell, tints its progress spinner with the primary color, and starts a Glide load of the item's
 * image URL into the cell's image view. The request listener hides the spinner once the load
 * either succeeds or fails. Positions map straight to list indices.
 */
package com.norvolio.best.dp.couple.photo.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvolio.best.dp.couple.photo.R;
import com.norvolio.best.dp.couple.photo.model.LoveImage;

import java.util.List;

/**
 * Backs a grid of images; each cell loads its item's image URL with Glide and shows a
 * progress spinner until the request ends.
 */
public class GvDpImageListAdapter extends BaseAdapter {

    private static final String TAG = "GvDpImageListAdapter";
    /**
     * Held as passed in; getCount, getItem and getView all index into this same list.
     */
    private List<LoveImage> listImages;
    private LayoutInflater mLayoutInflater;
    private Context context;

    public GvDpImageListAdapter(Context context, List<LoveImage> listImages) {
        this.context = context;
        this.listImages = listImages;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        Log.e(TAG, "getCount: " + listImages.size());
        return listImages.size();
    }

    @Override
    public Object getItem(int i) {
        // Concatenating the item calls LoveImage.toString, so the log shows all five of its
        // fields.
        Log.e(TAG, "getItem: " + listImages.get(i));
        return listImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id is unique only within the current list order.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new cell is inflated on each call and not attached (attachToRoot is false); the grid
        // adds the returned view itself.
        View vi = mLayoutInflater.inflate(R.layout.listitem_images, parent, false);
        AppCompatImageView ivDpImage = vi.findViewById(R.id.ivDpimage);

        final ProgressBar progressBar = vi.findViewById(R.id.progress);
        // SRC_IN keeps the spinner's shape but replaces its color with colorPrimary.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            Glide.with(context).
                    load(listImages.get(position).getImageUrlPath()).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its usual handling of the
                            // outcome after the spinner is hidden.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).
                    into(ivDpImage);
        return vi;
    }

}
