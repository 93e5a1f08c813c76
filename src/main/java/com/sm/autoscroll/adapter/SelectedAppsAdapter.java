/*
 * Lists apps in one RecyclerView with two row kinds. Type 1 rows show a tick and report every tap
 * as selectApp; type 2 rows add an auto-scroll switch and a long-press selection mode. The adapter
 * never sets the selection mark itself; rows read getIsSelectedApp, and the SelectionListener
 * handles taps and switch changes. The bulk methods walk the list for marked apps and either
 * delete them from the list and the DatabaseRepository, insert them into it, or pass them to
 * selectApp. The public selectionMode flag is read when binding and by the click handlers.
 */
package com.sm.autoscroll.adapter;

import app.selectedapps.DatabaseRepository;
import app.selectedapps.SelectedApp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.autoscroll.R;

import java.util.ArrayList;

public class SelectedAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<SelectedApp> apps;
    private Context context;
    private SelectionListener listener;
    /**
     * Loop cursor shared by removeSelectedApps and removeAt; it has meaning only during a
     * removeSelectedApps pass, which resets it to 0 at the start.
     */
    private int index = 0;
    /**
     * Set when removeSelectedApps deletes at least one row; if it stays false, a toast asks the
     * user to select an app.
     */
    private boolean anyRemoved = false;
    private DatabaseRepository repository;

    public boolean selectionMode = false;

    public SelectedAppsAdapter(DatabaseRepository repository, Context context, ArrayList<SelectedApp> selectedApps, SelectionListener listener) {
        this.context = context;
        this.apps = selectedApps;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * Type 1 rows ignore selectionMode: every tap goes straight to selectApp.
     */
    private void onAppClick(SelectedApp app, int position, View v) {
        listener.selectApp(app, position);
    }

    /**
     * Outside selection mode a tap reports openApp; inside it, selectApp.
     */
    private void onItemClick(SelectedApp app, int position, View v) {
        if (selectionMode) {
            listener.selectApp(app, position);
        } else listener.openApp(app, position);
    }

    /**
     * The first long press turns selection mode on and also selects the pressed app; returning
     * true consumes the press, so no click follows.
     */
    private boolean onItemLongClick(SelectedApp app, int position, View v) {
        if (!selectionMode)
            selectionMode = true;

        listener.selectApp(app, position);
        return true;
    }

    /**
     * The app is read before removal so its id is still known for the database delete, which runs
     * after the list shrinks and the row removal is announced. position must be valid, because
     * apps.get throws otherwise.
     */
    private void removeAt(int position) {
        SelectedApp appsData = apps.get(position);
        index--;
        apps.remove(position);
        notifyItemRemoved(position);
        repository.deleteAppsData(appsData.getAppId());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 2 maps to the switch row; every other type, 0 for example, gets the plain row
        // type 1, and onCreateViewHolder handles exactly these two values.
        if (apps.get(position).getType() != 2)
            return 1;
        return 2;
    }

    public interface SelectionListener {
        void onAutoScrollChanged(SelectedApp app, boolean enabled, int position);
        void selectApp(SelectedApp app, int position);
        void openApp(SelectedApp app, int position);
    }

    /**
     * Example with marks [1,1,0]: at index 0 the first app is removed and the cursor stays at 0,
     * where the second app now sits, so it is removed too. The unmarked app then moves the cursor
     * to 1, equal to the size, and one row remains. Selection mode ends whether or not anything
     * was removed.
     */
    public void removeSelectedApps(){
        index = 0;
        anyRemoved = false;
        // removeAt steps index back, so the item that moves up is checked next
        while (apps.size() > index) {
            if (apps.get(index).getIsSelectedApp() == 1){
                removeAt(index);
                anyRemoved = true;
            }
            index++;
        }
        if (!anyRemoved)
            Toast.makeText(context, R.string.select_app_to_delete, Toast.LENGTH_SHORT).show();
        selectionMode = false;
    }

    /**
     * Reports each marked app to selectApp with its current index, then leaves selection mode; the
     * list itself does not change here.
     */
    public void selectMarkedApps(){
        for (int i = 0; apps.size() > i; i++){
            if(apps.get(i).getIsSelectedApp() == 1)
                listener.selectApp(apps.get(i), i);
        }
        selectionMode = false;
    }

    /**
     * Same walk for apps whose mark is 0, so a mark other than 0 or 1 matches neither method.
     * Unlike selectMarkedApps, this leaves selectionMode as it is.
     */
    public void selectUnmarkedApps(){
        for (int i = 0; apps.size() > i; i++){
            if(apps.get(i).getIsSelectedApp() == 0)
                listener.selectApp(apps.get(i), i);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final SelectedApp app = apps.get(position);

        // The holder's own view type, fixed by onCreateViewHolder from getItemViewType, picks the
        // cast.
        switch (holder.getItemViewType()) {
            case 1:
                if (app.getIsSelectedApp() == 1)
                    ((AllAppsViewHolder)holder).ivSelectApp.setVisibility(View.VISIBLE);
                else ((AllAppsViewHolder)holder).ivSelectApp.setVisibility(View.INVISIBLE);

                ((AllAppsViewHolder)holder).tvAppName.setText(app.getAppName());
                ((AllAppsViewHolder)holder).ivAppIcon.setImageDrawable(app.getIcon());

                ((AllAppsViewHolder)holder).itemView.setOnClickListener(v -> onAppClick(app, position, v));
                break;
            // The old check listener is removed first, so the setChecked call below on a recycled
            // switch does not report a change for this app.
            case 2:
                ((SelectedAppsViewHolder)holder).swAutomaticScroll.setOnCheckedChangeListener(null);
                ((SelectedAppsViewHolder)holder).ivAppIcon.setImageDrawable(app.getIcon());

                // Selection mode always hides the switch. Outside it, an app with isNoManageApp 1
                // hides it: for example, outside selection mode the first check makes it VISIBLE
                // and the second turns it INVISIBLE.
                if (this.selectionMode)
                    ((SelectedAppsViewHolder)holder).swAutomaticScroll.setVisibility(View.INVISIBLE);
                else
                    ((SelectedAppsViewHolder)holder).swAutomaticScroll.setVisibility(View.VISIBLE);

                if (!selectionMode) {
                    if (app.getIsNoManageApp() == 1)
                        ((SelectedAppsViewHolder)holder).swAutomaticScroll.setVisibility(View.INVISIBLE);
                    else
                        ((SelectedAppsViewHolder)holder).swAutomaticScroll.setVisibility(View.VISIBLE);
                }

                if (app.getIsActive() == 1)
                    ((SelectedAppsViewHolder)holder).swAutomaticScroll.setChecked(true);
                else
                    ((SelectedAppsViewHolder)holder).swAutomaticScroll.setChecked(false);

                if (app.getIsSelectedApp() == 1)
                    ((SelectedAppsViewHolder)holder).ivSelectedApp.setVisibility(View.VISIBLE);
                else
                    ((SelectedAppsViewHolder)holder).ivSelectedApp.setVisibility(View.INVISIBLE);

                ((SelectedAppsViewHolder)holder).tvAppName.setText(app.getAppName());

                ((SelectedAppsViewHolder)holder).itemView.setOnClickListener(v -> onItemClick(app, position, v));
                ((SelectedAppsViewHolder)holder).itemView.setOnLongClickListener(v -> onItemLongClick(app, position, v));
                ((SelectedAppsViewHolder)holder).swAutomaticScroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // The model is updated before the listener runs, so onAutoScrollChanged
                        // already sees the new isActive value.
                        if (isChecked)
                            app.setIsActive(1);
                        else
                            app.setIsActive(0);
                        listener.onAutoScrollChanged(app, isChecked, position);
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_all_apps, parent, false);
                holder = new AllAppsViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_selected_apps, parent, false);
                holder = new SelectedAppsViewHolder(view);
                break;
        }

        return holder;
    }

    class AllAppsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAppIcon) AppCompatImageView ivAppIcon;
        @BindView(R.id.tvAppName) AppCompatTextView tvAppName;
        @BindView(R.id.ivSelectApp) AppCompatImageView ivSelectApp;

        AllAppsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SelectedAppsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAppIcon) AppCompatImageView ivAppIcon;
        @BindView(R.id.tvAppName) AppCompatTextView tvAppName;
        @BindView(R.id.swAutomaticScroll) SwitchCompat swAutomaticScroll;
        @BindView(R.id.ivSelectedApp) AppCompatImageView ivSelectedApp;

        SelectedAppsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inserts every marked app into the repository; it neither changes the list nor redraws any
     * rows.
     */
    public void dispatchSelectedApps() {

        for (SelectedApp app : apps) {

            if (app.getIsSelectedApp() == 1) {
                repository.insertAppData(app);
            }
        }
    }

    /**
     * Swaps the list reference and redraws all rows; after this the old list is no longer read.
     */
    public void setApps(ArrayList<SelectedApp> appsList) {
        this.apps = appsList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the row at position, so changes made to that SelectedApp object, such as a new
     * selection mark, become visible.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
