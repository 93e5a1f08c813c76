/*
 * Lists launchable installed apps that are not yet stored in the repository, lets the user pick
 * some, and hands the picks to the adapter on confirm. init builds the repository, adapter and
 * scheduler, then subscribes to an Observable that runs queryInstalledApps on a new thread; it
 * fills allApps, sorts it and emits, and updateAppList then pushes that list to the adapter on the
 * UI thread. The adapter reports taps back through selectApp, which keeps selectedCount and
 * switches the bottom bar and check-all icons. Search text filters allApps into filteredApps, and
 * a back press first closes search, then clears a selection, and only then leaves.
 */
package com.sm.autoscroll.activities;

import app.autoscroll.util.AppUtils;
import app.selectedapps.DatabaseRepository;
import app.selectedapps.SelectedApp;

import schedulers.DefaultSchedulerProvider;
import schedulers.SchedulerProvider;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.ph.PhUtils;
import com.common.module.view.CustomRecyclerView;
import com.sm.autoscroll.R;
import com.sm.autoscroll.adapter.SelectedAppsAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllAppsActivity extends BaseActivity implements SelectedAppsAdapter.SelectionListener {

    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rvAllApps)
    CustomRecyclerView rvAllApps;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.ivSearchApp)
    AppCompatImageView ivSearchApp;
    @BindView(R.id.edtSearchApp)
    AppCompatEditText edtSearchApp;
    @BindView(R.id.ivUnCheckAll)
    AppCompatImageView ivUnCheckAll;
    @BindView(R.id.ivCheckAll)
    AppCompatImageView ivCheckAll;

    @BindView(R.id.tvDone)
    AppCompatTextView tvDone;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    DatabaseRepository repository;
    /**
     * Filled on the background thread by queryInstalledApps and read on the UI thread only after
     * onNext; the same list object is given to the adapter constructor and later to setApps.
     */
    ArrayList<SelectedApp> allApps = new ArrayList<>();
    SelectedAppsAdapter adapter;
    private CompositeDisposable disposables;
    /**
     * True when every counted package was either already stored or this app itself; updateAppList
     * uses it to choose the empty-list message.
     */
    private boolean allAlreadyAdded;
    private Toast toast;
    PackageManager packageManager;
    /**
     * Kept by selectApp and reset to 0 if it would drop to 0 or below; confirmSelection needs at
     * least 1.
     */
    private int selectedCount = 0;
    /**
     * Lets onBackPressed tell a pending selection apart from a plain exit.
     */
    private boolean noneSelected = true;
    private boolean searchMode = false;
    private String tag = "AllAppsActivity";
    private SchedulerProvider mainScheduler;
    /**
     * Reused on every search: it is cleared and refilled by filterApps and then handed to the
     * adapter.
     */
    ArrayList<SelectedApp> filteredApps = new ArrayList<>();


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_all_apps;
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                confirmSelection();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSearchApp:
                // Clearing the text fires afterTextChanged, so filterApps("") runs; every name
                // contains the empty string, so the full list comes back before the search field
                // hides.
                if (searchMode) {
                    //Search Menu Closed
                    edtSearchApp.setText("");
                    AppUtils.hideKeyboardFromView(this, edtSearchApp);
                    edtSearchApp.setVisibility(View.GONE);
                    tvToolbarTitle.setVisibility(View.VISIBLE);
                    ivSearchApp.setImageResource(R.drawable.ic_search);
                    scheduleBottomBarUpdate();
                    noneSelected = true;
                    searchMode = false;
                } else {
                    //Search Menu Opened
                    ivUnCheckAll.setVisibility(View.GONE);
                    ivCheckAll.setVisibility(View.GONE);
                    searchMode = true;
                    edtSearchApp.setVisibility(View.VISIBLE);
                    edtSearchApp.requestFocus();
                    tvToolbarTitle.setVisibility(View.GONE);
                    ivSearchApp.setImageResource(R.drawable.ic_close);
                    AppUtils.toggleKeyboard(AllAppsActivity.this, edtSearchApp);
                }
                break;
            case R.id.ivCheckAll:
                if (adapter != null)
                    adapter.selectUnmarkedApps();
                break;
            case R.id.ivUnCheckAll:
                if (adapter != null)
                    adapter.selectMarkedApps();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Order matters: the repository must exist before setupAdapter passes it to the adapter, and
     * disposables and mainScheduler must exist before subscribeToApps is called and added.
     */
    private void init() {
        setTransparentStatusBar();
        // The status bar is made transparent, so the toolbar is padded down by its height to keep
        // its contents below it.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        setupToolbarTitle();
        repository = new DatabaseRepository(getLifecycle());
        disposables = new CompositeDisposable();
        mainScheduler = new DefaultSchedulerProvider();
        setupAdapter();
        disposables.add(subscribeToApps());
        setupSearchField();
    }

    private void setupSearchField() {
        edtSearchApp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-casing here matches filterApps, which compares against lower-cased names,
                // so "MAPS" and "maps" find the same apps.
                filterApps(s.toString().toLowerCase());
                // Keeps the cursor at the end of the text after each edit.
                edtSearchApp.setSelection(s.length());

            }
        });
    }

    /**
     * Walks allApps in its sorted order, so filtered results keep that order; for example "ma"
     * keeps both "Maps" and "Gmail", since the match is a substring test.
     */
    private void filterApps(String filterString) {
        filteredApps.clear();
        // Set to true only when the text parses as a double after any plus signs are removed from
        // a leading-plus string, e.g. "+49" or "3.5"; a failed parse leaves it false.
        boolean isContainsNumber = false;
        try {
            if(filterString.startsWith("+")){
                Double.parseDouble(filterString.replace("+",""));
            }else {
                Double.parseDouble(filterString);
            }

            isContainsNumber = true;
        } catch (NumberFormatException e) {
        }
        for (int i = 0; i < allApps.size(); i++) {
            if (allApps.get(i).getAppName().toLowerCase().contains(filterString)) {
                filteredApps.add(allApps.get(i));
            }else if(isContainsNumber){
                if (allApps.get(i).getAppName().toLowerCase().contains(filterString)) {
                    filteredApps.add(allApps.get(i));
                }
            }
        }
        // The adapter is given the reused filteredApps list, not a new one.
        adapter.setApps(filteredApps);
    }

    /**
     * The empty view starts with blank text; updateAppList sets the real message once loading is
     * done.
     */
    private void setupAdapter() {
        adapter = new SelectedAppsAdapter(repository, this, allApps, this);
        if (rvAllApps != null) {
            rvAllApps.setAdapter(adapter);
            rvAllApps.setEmptyView(llEmptyViewMain);
            rvAllApps.setEmptyData("", false);
        }

    }

    private void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.add_apps));
        ivSearchApp.setVisibility(View.VISIBLE);
    }


    /**
     * subscribeOn puts the package scan and the blocking repository lookups on a new thread, and
     * observeOn brings onNext and onComplete back to the UI scheduler so they can touch views.
     */
    private Disposable subscribeToApps() {
        Observable<ArrayList<SelectedApp>> observable = Observable.create(createAppSource());
        return observable
                .observeOn(mainScheduler.ui()).subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<List<SelectedApp>>() {
                    @Override
                    public void onNext(List<SelectedApp> apps) {
                        if (pbProgress != null)
                            pbProgress.setVisibility(View.GONE);
                        // The emitted list is ignored; updateAppList reads the allApps field,
                        // which is the same object that was emitted.
                        updateAppList();
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                        // Also hides the progress bar here, because on failure queryInstalledApps
                        // emits only onComplete, with no onNext.
                        if (pbProgress != null)
                            pbProgress.setVisibility(View.GONE);
                    }
                });
    }

    public ObservableOnSubscribe<ArrayList<SelectedApp>> createAppSource() {
        return this::queryInstalledApps;
    }

    /**
     * Builds one SelectedApp per new launchable package, counts which packages were already
     * stored, sorts, and emits the list once followed by completion; any exception still ends with
     * onComplete.
     */
    private void queryInstalledApps(ObservableEmitter<ArrayList<SelectedApp>> emitter) throws Exception {
        try {

            packageManager = getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Matches activities that appear in the launcher (ACTION_MAIN with CATEGORY_LAUNCHER).
            List<ResolveInfo> infos = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);
            int alreadyAddedApps = 0;
            int installedApps = 0;
            Set<String> visitedPackages = new HashSet<>();

            // queryIntentActivities gives one entry per launcher activity, so a package with
            // several launcher activities is visited only at its first one.
            for (ResolveInfo info : infos) {
                String packageName = info.activityInfo.packageName;
                // Set.add returns false for a package already seen, which skips it.
                if (!visitedPackages.add(packageName)) continue;
                PackageInfo packageInfo = null;
                try {
                    // On NameNotFoundException packageInfo stays null and the package is skipped,
                    // for instance if it was removed after the query.
                    packageInfo = getPackageManager().getPackageInfo(info.activityInfo.packageName, PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    // Only packages for which isPackageFlagClear returns false are counted and
                    // considered.
                    if (!AppUtils.isPackageFlagClear(packageInfo)) {
                        installedApps += 1;

                        // blockingGet holds this background thread until the repository lookup
                        // ends; a null result is treated as not yet stored.
                        SelectedApp app = repository.checkAppsSelected(packageName).blockingGet();
                        if (app == null && !packageName.equalsIgnoreCase(getPackageName())) {
                            String name = info.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                            SelectedApp selectedApp = new SelectedApp();
                            selectedApp.setAppName(name);
                            selectedApp.setAppPackage(packageName);
                            // A new entry starts as type 1 and active, with scrolling speed 1, one
                            // continuous page and a jump page delay of 15.
                            selectedApp.setType(1);
                            selectedApp.setIsActive(1);
                            selectedApp.setScrollingSpeed(1);
                            selectedApp.setContinuousPages(1);
                            selectedApp.setJumpPageDelay(15);
                            selectedApp.setIcon(AppUtils.getAppIcon(packageName, this));
                            allApps.add(selectedApp);
                        } else {
                            // already stored or this app itself
                            alreadyAddedApps += 1;
                        }
                    }
                }
            }
            // With 10 counted packages all stored or self, 10 == 10 sets the flag; with none
            // counted, 0 == 0 sets it as well.
            if (alreadyAddedApps == installedApps)
                allAlreadyAdded = true;

            // Sorting once here means the full list and every filtered list appear in
            // nameComparator order.
            Collections.sort(allApps, AppUtils.nameComparator);

            //we have everything, send the data
            emitter.onNext(allApps);
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            //fail safe: finish the stream even when loading fails
            emitter.onComplete();
        }
    }

    /**
     * Chooses between the "no new app" and "no apps" empty messages before handing allApps to the
     * adapter; it does nothing if either view object is missing.
     */
    private void updateAppList() {

        if (adapter != null && rvAllApps != null) {
            if (allAlreadyAdded) {
                rvAllApps.setEmptyData(getString(R.string.no_new_app_found), false);

            } else {
                rvAllApps.setEmptyData(getString(R.string.no_apps_found), false);

            }
            adapter.setApps(allApps);
        }
    }

    public void scheduleBottomBarUpdate() {
        // runOnUiThread runs the update at once when already on the UI thread, and otherwise posts
        // it there.
        runOnUiThread(this::updateBottomBar);
    }

    /**
     * Outside search both check icons are hidden; the bottom bar is hidden here only when
     * selectedCount is negative.
     */
    private void updateBottomBar() {
        if (!searchMode) {
            ivUnCheckAll.setVisibility(View.GONE);
            ivCheckAll.setVisibility(View.GONE);
        }
        if (selectedCount < 0)
            clBottom.setVisibility(View.GONE);

    }


    @Override
    public void selectApp(SelectedApp app, int appPosition) {
        runOnUiThread(() -> {
            if (app.getIsSelectedApp() == 1) {
                app.setIsSelectedApp(0);
                selectedCount = selectedCount - 1;
                // Any count at or below zero is pinned to 0 so later comparisons start from a
                // known floor.
                if (selectedCount == 0 || selectedCount < 0) {
                    selectedCount = 0;
                    adapter.selectionMode = false;
                    adapter.selectMarkedApps();
                    scheduleBottomBarUpdate();
                    noneSelected = true;
                    clBottom.setVisibility(View.GONE);

                }
            } else {
                app.setIsSelectedApp(1);
                ++selectedCount;
                if (selectedCount == adapter.getItemCount())
                    showBottomBar();
                else if (!searchMode)
                    ivCheckAll.setVisibility(View.VISIBLE);
                noneSelected = false;
                clBottom.setVisibility(View.VISIBLE);
            }

            // Runs after both branches, so the all-selected state is rechecked whichever way the
            // tap went.
            if (selectedCount == adapter.getItemCount())
                showBottomBar();
            else if (selectedCount == allApps.size() - 1)
                scheduleBottomBarUpdate();

            // A partial selection (between 1 and all rows) shows check-all outside search and
            // keeps the bottom bar up.
            if (selectedCount > 0 && selectedCount < adapter.getItemCount()) {
                if (!searchMode)
                    ivCheckAll.setVisibility(View.VISIBLE);
                noneSelected = false;
                clBottom.setVisibility(View.VISIBLE);
            }
            // Redraws only the tapped row.
            adapter.refreshItem(appPosition);
        });

    }

    /**
     * Every row is selected: outside search, uncheck-all replaces check-all.
     */
    public void showBottomBar() {
        if (!searchMode) {
            ivUnCheckAll.setVisibility(View.VISIBLE);
            ivCheckAll.setVisibility(View.GONE);
        }
        clBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void openApp(SelectedApp app, int appPosition) {

    }

    @Override
    public void onAutoScrollChanged(SelectedApp app, boolean checked, int appPosition) {

    }

    /**
     * Repeated taps with nothing picked cancel the previous toast before showing a new one, so
     * toasts do not queue. With picks, clearing noneSelected and searchMode and hiding clBottom
     * first makes the onBackPressed call below skip straight to its final, leaving branch.
     */
    private void confirmSelection() {
        if (selectedCount < 1) {
            if (toast != null) toast.cancel();
            toast = Toast.makeText(AllAppsActivity.this, getString(R.string.no_apps_selected), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            clBottom.setVisibility(View.GONE);

        } else {
            edtSearchApp.setText("");
            noneSelected = true;
            clBottom.setVisibility(View.GONE);
            adapter.dispatchSelectedApps();
            // The empty Intent only carries RESULT_OK to the caller.
            setResult(RESULT_OK, new Intent());
            searchMode = false;
            onBackPressed();
            PhUtils.sendEvent("app_added");
        }

    }

    /**
     * Each press undoes one layer: open search first, then a selection or a visible bottom bar,
     * and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboardFromView(this, ivBack);
        if (searchMode) {
            //Search Menu Closed
            edtSearchApp.setText("");
            edtSearchApp.requestFocus();
            AppUtils.hideKeyboard(AllAppsActivity.this);
            edtSearchApp.setVisibility(View.GONE);
            tvToolbarTitle.setVisibility(View.VISIBLE);
            ivSearchApp.setImageResource(R.drawable.ic_search);
            searchMode = false;
        } else if (!noneSelected) {
            scheduleBottomBarUpdate();
            adapter.selectMarkedApps();
            noneSelected = true;

            if (clBottom != null)
                clBottom.setVisibility(View.GONE);
        } else if (clBottom.getVisibility() == View.VISIBLE) {
            scheduleBottomBarUpdate();
            adapter.selectMarkedApps();
            noneSelected = true;

            if (clBottom != null)
                clBottom.setVisibility(View.GONE);

        } else {
            // Disposing the load stream before leaving stops any late result from reaching views
            // of the closing screen.
            if (disposables != null) disposables.dispose();
            PhUtils.showHappyMomentOnNextActivity(this, 800);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes again for exits that do not pass through onBackPressed.
        if (disposables != null) disposables.dispose();
        super.onDestroy();
    }


}
