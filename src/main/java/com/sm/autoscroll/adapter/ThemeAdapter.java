/*
 * Shows a list of theme previews, each styled from one ThemeItem: a background for the preview,
 * one icon drawable on six image views and one corner radius on six card frames. A tick marks the
 * row at selectedPosition. Taps go to the abstract onThemeSelected, which a subclass must supply.
 * The adapter never moves the tick on its own, so setSelectedPosition must be called to redraw it.
 */
package com.sm.autoscroll.adapter;

import model.ThemeItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.autoscroll.R;

import java.util.ArrayList;

public abstract class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private Context context;
    /**
     * The empty list is always replaced by the constructor's argument, and getItemCount reads
     * whichever list is held.
     */
    ArrayList<ThemeItem> themes = new ArrayList<>();
    /**
     * Index of the row that shows the tick; a value outside 0 to size minus 1 marks no row.
     */
    private int selectedPosition;

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llVerticalView) LinearLayout llVerticalView;
        @BindView(R.id.ivSelectedApp) AppCompatImageView ivSelectedApp;
        @BindView(R.id.ivVertical) AppCompatImageView ivVertical;
        @BindView(R.id.ivVerticalScrollUp) AppCompatImageView ivVerticalScrollUp;
        @BindView(R.id.ivVerticalTop) AppCompatImageView ivVerticalTop;
        @BindView(R.id.ivVerticalHandle) AppCompatImageView ivVerticalHandle;
        @BindView(R.id.ivVerticalDown) AppCompatImageView ivVerticalDown;
        @BindView(R.id.ivVerticalScrollDown) AppCompatImageView ivVerticalScrollDown;

        @BindView(R.id.cvVertical) CardView cvVertical;
        @BindView(R.id.cvVerticalScrollUp) CardView cvVerticalScrollUp;
        @BindView(R.id.cvVerticalTop) CardView cvVerticalTop;
        @BindView(R.id.cvVerticalHandle) CardView cvVerticalHandle;
        @BindView(R.id.cvVerticalDown) CardView cvVerticalDown;
        @BindView(R.id.cvVerticalScrollDown) CardView cvVerticalScrollDown;

        public ThemeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ThemeAdapter(Context context, ArrayList<ThemeItem> myThemes, int selectedPosition) {
        this.context = context;
        this.themes = myThemes;
        this.selectedPosition = selectedPosition;
    }

    public abstract void onThemeSelected(int position);

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {

        // Both branches set visibility because a recycled row may carry the tick from another
        // position.
        if (selectedPosition == position)
            holder.ivSelectedApp.setVisibility(View.VISIBLE);
        else  holder.ivSelectedApp.setVisibility(View.INVISIBLE);

        ThemeItem themeItem = themes.get(position);

        // Resource ids from ThemeItem are resolved against the adapter's context on every bind.
        holder.llVerticalView.setBackground(ContextCompat.getDrawable(context, themeItem.getBackgroundRes()));

        // All six icons get the same icon resource, each through its own getDrawable call.
        holder.ivVertical.setBackground(ContextCompat.getDrawable(context, themeItem.getIconRes()));
        holder.ivVerticalScrollUp.setBackground(ContextCompat.getDrawable(context, themeItem.getIconRes()));
        holder.ivVerticalTop.setBackground(ContextCompat.getDrawable(context, themeItem.getIconRes()));
        holder.ivVerticalHandle.setBackground(ContextCompat.getDrawable(context, themeItem.getIconRes()));
        holder.ivVerticalDown.setBackground(ContextCompat.getDrawable(context, themeItem.getIconRes()));
        holder.ivVerticalScrollDown.setBackground(ContextCompat.getDrawable(context, themeItem.getIconRes()));

        // getCornerRadius is passed straight to CardView.setRadius, which takes a value in pixels,
        // so all six cards share that radius.
        holder.cvVertical.setRadius(themeItem.getCornerRadius());
        holder.cvVerticalScrollUp.setRadius(themeItem.getCornerRadius());
        holder.cvVerticalTop.setRadius(themeItem.getCornerRadius());
        holder.cvVerticalHandle.setRadius(themeItem.getCornerRadius());
        holder.cvVerticalDown.setRadius(themeItem.getCornerRadius());
        holder.cvVerticalScrollDown.setRadius(themeItem.getCornerRadius());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThemeSelected(position);
            }
        });
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme, null);
        return new ThemeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Redraws every row, so both the previously ticked row and the new one are bound again; the
     * position is not range-checked.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
