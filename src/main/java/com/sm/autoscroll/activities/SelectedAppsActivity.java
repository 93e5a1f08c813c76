/*
 * Shows the apps stored in the repository as one list, active apps first. From it the user can
 * flip each app's auto-scroll flag, check rows for deletion, open an app's settings screen, or
 * switch off the global scroll hint. The list is reloaded on every onResume: both repository
 * queries run together under RxJava, and the merged result is appended to the shared selectedApps
 * list. UpdateAppsRunnable then pushes that list to the adapter. Selection state lives in
 * checkedCount plus adapter.selectionMode, and the toolbar icons follow it.
 */
package com.sm.autoscroll.activities;

import app.selectedapps.DatabaseRepository;
import app.selectedapps.SelectedApp;
import schedulers.DefaultSchedulerProvider;
import schedulers.SchedulerProvider;
import app.autoscroll.util.AppUtils;
import app.autoscroll.util.DialogHelper;
import app.autoscroll.util.StorageUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sm.autoscroll.R;
import com.sm.autoscroll.adapter.SelectedAppsAdapter;
import com.sm.autoscroll.service.AutomaticScrollService;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps stored in the repository. Rows can be checked for deletion, and the openApp
 * callback opens that app's settings screen.
 */
public class SelectedAppsActivity extends BaseActivity implements SelectedAppsAdapter.SelectionListener {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rvSelectedApps)
    CustomRecyclerView rvSelectedApps;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.ivUnCheckAll)
    AppCompatImageView ivUnCheckAll;
    @BindView(R.id.ivCheckAll)
    AppCompatImageView ivCheckAll;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.clShowMsg)
    ConstraintLayout clShowMsg;
    @BindView(R.id.ivAddApp)
    AppCompatImageView ivAddApp;
    @BindView(R.id.toggleGlobalView)
    ToggleButton toggleGlobalView;
    private SelectedAppsAdapter adapter;
    /**
     * The one list object passed to the adapter constructor and later to setApps; loadSelectedApps
     * clears it and onSelectedAppsLoaded appends to it in place.
     */
    private ArrayList<SelectedApp> selectedApps = new ArrayList<>();
    private DatabaseRepository appRepository;
    /**
     * Number of rows currently checked; 0 means the screen is out of selection mode, and
     * toggleAppSelection clamps it back to 0 if it would go negative.
     */
    private int checkedCount = 0;
    /**
     * elapsedRealtime of the last click that checkNewInteraction accepted; starts at 0.
     */
    private long lastClickTime = 0;
    private CompositeDisposable disposables;

    private SchedulerProvider scheduler;
    private boolean awaitingResult;

    /**
     * Static accessors let UpdateAppsRunnable, in the same package, reach the private list and
     * adapter.
     */
    static ArrayList<SelectedApp> getSelectedApps(SelectedAppsActivity activity) {
        return activity.selectedApps;
    }

    static SelectedAppsAdapter getAdapter(SelectedAppsActivity activity) {
        return activity.adapter;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_selected_apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a load still in flight, so onSelectedAppsLoaded cannot run against a
        // destroyed screen.
        disposables.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reload the list each time the screen is shown
        loadSelectedApps();
    }


    private void init() {
        setTransparentStatusBar();
        // The status bar is made transparent first, so the toolbar is padded down by the status
        // bar height to keep its content below it.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);

        setupToolbarTitle();
        initEmptyState();

        // Created here because onResume, which follows onCreate, calls loadSelectedApps, and that
        // method uses both disposables and scheduler.
        disposables = new CompositeDisposable();
        scheduler = new DefaultSchedulerProvider();

        // The repository must exist before setupAdapter, which hands it to the adapter.
        appRepository = new DatabaseRepository(getLifecycle());
        AppPref appPref = AppPref.getInstance(this);
        setupAdapter();

        // The global scroll hint starts hidden and is shown only while that preference is on;
        // onGlobalToggleChanged hides it again.
        if (appPref.getValue("IS_ACTIVE_GLOBAL_SCROLL", false)) {
            clShowMsg.setVisibility(View.VISIBLE);
        }

        clShowMsg.setOnTouchListener((view, motionEvent) -> ignoreTouch(view, motionEvent));

        toggleGlobalView.setOnCheckedChangeListener((compoundButton, isToggleON) ->
                onGlobalToggleChanged(appPref, compoundButton, isToggleON));
    }

    @OnClick({R.id.ivAddApp, R.id.ivBack,
            R.id.ivUnCheckAll, R.id.ivCheckAll,
            R.id.ivDelete, R.id.clShowMsg})
    public void onClick(View view) {

        // clShowMsg is bound to this handler but falls to the default case, so tapping it does
        // nothing here.
        switch (view.getId()) {
            case R.id.ivAddApp:
                openAllApps();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivCheckAll:
                // ivCheckAll calls selectUnmarkedApps and ivUnCheckAll calls selectMarkedApps; the
                // null checks only matter before setupAdapter has run.
                if (adapter != null) adapter.selectUnmarkedApps();
                break;
            case R.id.ivDelete:
                showDeleteConfirmDialog();
                break;
            case R.id.ivUnCheckAll:
                if (adapter != null) adapter.selectMarkedApps();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when a click comes within 1.5 seconds of the previous accepted one
     */
    private boolean checkNewInteraction() {
        // Worked example: if a click was accepted at 10000 ms, one at 11000 ms gives 1000 < 1500
        // and is ignored without moving lastClickTime. One at 11600 ms gives 1600, so it is
        // accepted and becomes the new reference.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1500) {
            return true;
        } else {
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
        return false;
    }

    public void resetSelectionUi() {
        // Posted through runOnUiThread so it works from any thread; on the main thread it runs at
        // once.
        runOnUiThread(this::hideSelectionActions);
    }

    private void hideSelectionActions() {
        ivUnCheckAll.setVisibility(View.INVISIBLE);
        ivCheckAll.setVisibility(View.INVISIBLE);
        ivDelete.setVisibility(View.INVISIBLE);
        ivAddApp.setVisibility(View.VISIBLE);
    }

    /**
     * Used when every row is checked: check-all is hidden because nothing is left to check, and
     * add-app gives way to delete.
     */
    public void showSelectionActions() {
        ivUnCheckAll.setVisibility(View.VISIBLE);
        ivCheckAll.setVisibility(View.INVISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        ivAddApp.setVisibility(View.GONE);
    }

    @Override
    public void onAutoScrollChanged(SelectedApp app, boolean isAutoScrollEnable, int position) {
        // Persists the switch as 1 or 0, the same values loadSelectedApps queries to split active
        // from inactive apps.
        if (isAutoScrollEnable) {
            appRepository.updateActiveApp(app.getAppId(), 1);
        } else {
            appRepository.updateActiveApp(app.getAppId(), 0);
        }
    }

    @Override
    public void selectApp(SelectedApp app, int position) {
        // toggleAppSelection changes views and checkedCount, so it runs on the UI thread.
        runOnUiThread(() -> toggleAppSelection(app));
    }

    @Override
    public void openApp(SelectedApp app, int position) {
        // Prevent new activity from starting during cooldown
        if (checkNewInteraction()) return;
        awaitingResult = true;
        Intent intent = new Intent(this, AppSettingActivity.class);
        // The whole SelectedApp object travels as an extra, so its type must be Parcelable or
        // Serializable.
        intent.putExtra(StorageUtil.selectedAppDataKey, app);
        intent.putExtra("IS_COME_FROM_SELECTED_APP", true);
        launchActivity(intent);
    }

    // Toggles the selection state of an item and updates the checked count and toolbar actions.
    private void toggleAppSelection(SelectedApp app) {

        // Unchecking: a count that reaches 0, or would go below it, ends selection mode, clears
        // the marks through selectMarkedApps and restores the normal toolbar.
        if (app.getIsSelectedApp() == 1) {
            app.setIsSelectedApp(0);
            if (--checkedCount == 0 || checkedCount < 0) {
                checkedCount = 0;
                adapter.selectionMode = false;
                adapter.selectMarkedApps();
                resetSelectionUi();
            }
        } else {
            app.setIsSelectedApp(1);
            // Checking: if this makes every row checked, the all-checked icon set is shown;
            // otherwise check-all and delete are shown and add-app is removed.
            if (++checkedCount == (adapter.getItemCount())) {
                showSelectionActions();
            } else {
                ivCheckAll.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                ivAddApp.setVisibility(View.GONE);
            }
        }

        // These checks run after either branch. Worked example with 3 rows: checking a second row
        // gives 2, which equals size - 1, so resetSelectionUi hides the actions at once, since
        // this already runs on the UI thread. The next block then sees 0 < 2 < 3 and shows
        // check-all and delete again.
        if (checkedCount == (adapter.getItemCount())) {
            showSelectionActions();
        } else if (checkedCount == (selectedApps.size() - 1)) {
            resetSelectionUi();
        }

        // Any partial selection ends with check-all and delete visible and add-app gone, whatever
        // the blocks above set.
        if (checkedCount > 0 && checkedCount < (adapter.getItemCount())) {
            ivCheckAll.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            ivAddApp.setVisibility(View.GONE);
        }
        // Rebinds every row so the changed isSelectedApp flag and selection mode are drawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Touch listener for the global scroll message; does not consume the event
     */
    private static boolean ignoreTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Global scroll toggle handler (disables floating overlays when OFF)
     */
    private void onGlobalToggleChanged(AppPref pref, CompoundButton button, boolean checked) {
        // Turning the toggle on does nothing; turning it off clears the preference, hides the
        // service's overlays and hides the hint.
        if (!checked) {
            pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", false);
            AutomaticScrollService.getInstance().hideOverlays();
            clShowMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Empty placeholder
     */
    private void initEmptyState() {
    }

    /**
     * Sets adapter and attaches it to RecyclerView
     */
    private void setupAdapter() {

        this.adapter = new SelectedAppsAdapter(appRepository, this, selectedApps, this);
        // rvSelectedApps is null only once the view binding has been unbound.
        if (rvSelectedApps != null) {
            rvSelectedApps.setAdapter(adapter);
            rvSelectedApps.setEmptyView(llEmptyViewMain);
            rvSelectedApps.setEmptyData(getString(R.string.no_app_msg), false);
        }
    }

    /**
     * Confirms delete action and removes selected apps
     */
    private void showDeleteConfirmDialog() {
        DialogHelper.showImageDialog(this, R.drawable.ic_delete, getString(R.string.delete),
                getString(R.string.description_for_delete_iem),
                getString(R.string.yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rows leave the list here; a reload now could read the table before
                        // the background deletes land and bring them back. The remaining rows are
                        // bound again instead, so they show their switches outside selection mode.
                        adapter.removeSelectedApps();
                        checkedCount = 0;
                        adapter.selectionMode = false;
                        adapter.selectMarkedApps();
                        resetSelectionUi();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void openAllApps() {

        // Prevent new activity from starting during cooldown
        if (checkNewInteraction()) return;

        awaitingResult = true;

        Intent intent = new Intent(this, AllAppsActivity.class);
        // Request code 10 has no branch in onActivityResult, which only calls super; when this
        // screen returns, onResume reloads the list instead.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the active (1) and inactive (0) apps and merges them into one list
     */
    private void loadSelectedApps() {
        // Prevent duplicate accumulation when screen regains focus
        if (!selectedApps.isEmpty()) {
            selectedApps.clear();
            adapter.notifyDataSetChanged();
        }
        // Single.zip emits one merged list only when both queries succeed, and hands the error on
        // if either fails. The work is subscribed on scheduler.io() and the result is delivered on
        // scheduler.ui().
        disposables.add(
                Single.zip(
                                appRepository.getAllActiveApps(1),
                                appRepository.getAllActiveApps(0),
                                SelectedAppsActivity::concatLists
                        )
                        .subscribeOn(scheduler.io())
                        .observeOn(scheduler.ui())
                        .subscribe(this::onSelectedAppsLoaded)
        );
    }

    // Merges multiple SelectedApp lists into one for unified processing
    private static List concatLists(List<SelectedApp> activeList,
                                    List<SelectedApp> inactiveList) throws Exception {

        // Active apps come first because zip passes the lists in argument order; the copy leaves
        // the repository's list untouched.
        List<SelectedApp> finalList = new ArrayList<>(activeList);
        finalList.addAll(inactiveList);

        return finalList;
    }

    /**
     * Initializes icon and flags for each item,
     * then updates the adapter on the UI thread.
     */
    private void onSelectedAppsLoaded(List<SelectedApp> data, Throwable throwable) throws Exception {
        // A failed query leaves the list empty.
        if (throwable != null) {
            throwable.printStackTrace();
            return;
        }
        // Append newly fetched selected apps to the existing list
        selectedApps.addAll(data);

        // Every row, old or new, is reset to type 2 and unchecked, and its icon is looked up from
        // the package name, so no row stays checked across a reload.
        for (SelectedApp app : selectedApps) {
            app.setType(2);
            app.setIsSelectedApp(0);
            app.setIcon(AppUtils.getAppIcon(app.getAppPackage(), this));
        }

        // Stops if the views have already been unbound.
        if (rvSelectedApps == null) return;

        runOnUiThread(new UpdateAppsRunnable(this));
    }

    private void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.selected_apps));
        ivAddApp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With rows checked, back first leaves selection mode, the same reset a delete does; only
        // a back with nothing checked closes the screen.
        if (checkedCount > 0) {
            checkedCount = 0;
            adapter.selectionMode = false;
            adapter.selectMarkedApps();
            resetSelectionUi();
        } else {
            super.onBackPressed();
        }
    }
}
