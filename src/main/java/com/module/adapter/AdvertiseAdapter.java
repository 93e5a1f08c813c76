/*
 * RecyclerView adapter that shows a list of ad entries, each with an app icon and name. Subclasses
 * decide what a tap does by implementing onClickOfAdvItem. updateList replaces the backing list
 * and redraws every row.
 */
package com.module.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.model.AdsOfThisCategory;
import com.common.module.utils.CommonUtils;
import com.module.R;

import java.util.List;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up on the
     * next bind.
     */
    List<AdsOfThisCategory> lstAdsThisCategory;
    protected Activity context;

    public AdvertiseAdapter(Activity context, List<AdsOfThisCategory> lstAdsThisCategory) {
        this.context = context;
        this.lstAdsThisCategory = lstAdsThisCategory;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_item_add_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AdsOfThisCategory ad = lstAdsThisCategory.get(position);

        // CommonUtils gets the icon view, the name view, and the ad's logo path and name, and
        // fills both views.
        CommonUtils.loadImageFromPath(holder.ivAdvAppIcon, ad.getAppLogo(), ad.getAppName(), holder.tvAdvAppName, context);

        // The position and ad are captured when the row is bound, so a tap reports the entry as it
        // was at that bind.
        holder.rlAppAdv.setOnClickListener(v -> onClickOfAdvItem(position, ad));
    }

    public abstract void onClickOfAdvItem(int position, AdsOfThisCategory ad);

    @Override
    public int getItemCount() {
        // Throws if the list is null, so callers must pass a list, even an empty one.
        return lstAdsThisCategory.size();
    }

    public void updateList(List<AdsOfThisCategory> lstAdsThisCategory) {
        this.lstAdsThisCategory = lstAdsThisCategory;
        // Redraws all rows, because the new list may differ from the old one in size and order.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView ivAdvAppIcon;
        AppCompatTextView tvAdvAppName;
        RelativeLayout rlAppAdv;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivAdvAppIcon = itemView.findViewById(R.id.ivAdvAppIcon);
            tvAdvAppName = itemView.findViewById(R.id.tvAdvAppName);
            // The row's root layout, which takes the tap for the whole row.
            rlAppAdv = itemView.findViewById(R.id.rlApp);
        }
    }
}
