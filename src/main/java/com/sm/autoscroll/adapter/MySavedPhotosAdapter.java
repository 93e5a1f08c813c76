/*
 * Shows saved media files, one row per MediaFile, each with a thumbnail loaded by Glide, a mark
 * when the file is selected and, for mp4 media, a play icon. The public selectionMode flag is
 * switched on by a long press and decides whether a tap reaches the MediaItemListener as
 * onItemClick or onItemSelect. The adapter never changes a file's isSelected flag; it only reads
 * it when binding. setPhotos swaps in a new list and redraws every row.
 */
package com.sm.autoscroll.adapter;

import models.MediaFile;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.autoscroll.R;

import java.io.File;
import java.util.List;

import listeners.MediaItemListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class MySavedPhotosAdapter extends RecyclerView.Adapter<MySavedPhotosAdapter.ViewHolder> {
    private List<MediaFile> photos;
    private Context context;
    private MediaItemListener listener;
    String mediaType ;
    /**
     * Shared by every row: while true, taps select instead of open and the play icon is hidden.
     * Only a long press sets it in this class, and nothing here sets it back to false.
     */
    public boolean selectionMode =   false;

    public MySavedPhotosAdapter(List<MediaFile> photos, Context context, MediaItemListener listener, String mediaType) {

        this.photos = photos;
        this.context = context;
        this.listener = listener;
        this.mediaType = mediaType;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MediaFile photo = photos.get(position);

        File file = photo.getFile();

        // Both branches set visibility because a recycled row may still show the mark from an
        // earlier item.
        if (photo.isSelected()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else
            holder.ivSelect.setVisibility(View.GONE);

        // Only mp4, in any letter case, touches the play icon; for other types ivPlay keeps
        // whatever visibility the row layout gives it.
        if (mediaType.equalsIgnoreCase("mp4")) {
            // Rows bound before selectionMode changed keep their old play icon until they are
            // bound again.
            if (selectionMode)
                holder.ivPlay.setVisibility(View.GONE);
            else holder.ivPlay.setVisibility(View.VISIBLE);
        }

        // The size and modification time key the cached thumbnail
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions().signature(new ObjectKey(file.length() + "@" + file
                        .lastModified())))
                .into(holder.ivProjectThumb);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectionMode) {
                    listener.onItemSelect(position);
                } else listener.onItemClick(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!selectionMode)
                    selectionMode = true;

                listener.onItemSelect(position);
                // Consumed, so the release does not also click and toggle the row back.
                return true;
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_saved_photo, null);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list reference, not its contents, and redraws all rows; getItemCount then reads
     * the new list's size.
     */
    public void setPhotos(List<MediaFile> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivProjectThumb) AppCompatImageView ivProjectThumb;
        @BindView(R.id.ivSelect) AppCompatImageView ivSelect;
        @BindView(R.id.ivPlay) AppCompatImageView ivPlay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
