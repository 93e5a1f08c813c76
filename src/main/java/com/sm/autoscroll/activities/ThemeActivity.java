/*
 * Theme picker for the scrolling overlay: it lists fifteen fixed theme entries and a transparency
 * slider, and saves the choice to AppPref under BACKGROUND_COLOR, THEME_VIEW_TYPE and
 * COLOR_TRANSPARENCY. A list tap and any slider change both go through saveSettings. saveSettings
 * also reloads and redraws the service's overlay when it is showing and no recording runs. init
 * must build the recycler before the slider, because saveSettings reads appPref and themeItems,
 * and setting the saved slider value already triggers a save.
 */
package com.sm.autoscroll.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sm.autoscroll.R;
import com.sm.autoscroll.adapter.ThemeAdapter;
import com.sm.autoscroll.service.AutomaticScrollService;

import model.ThemeItem;

import java.util.ArrayList;

public class ThemeActivity extends BaseActivity {
    /**
     * Position in themeItems of the chosen theme; it is saved as BACKGROUND_COLOR and used to look
     * up the view type, so a stored value outside 0..14 makes themeItems.get throw.
     */
    private int selectedIndex = 0;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.sbColorAlpha)
    AppCompatSeekBar sbColorAlpha;

    @BindView(R.id.tvColorValue)
    AppCompatTextView tvColorValue;

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.rvTheme)
    CustomRecyclerView rvTheme;

    private ThemeAdapter adapter;

    /**
     * Filled once by initThemes; its order defines the saved indices.
     */
    private ArrayList<ThemeItem> themeItems = new ArrayList<>();

    private AppPref appPref;

    /**
     * Builds five colour groups of three entries each, in the order NORMAL_VIEW, SQUARE_VIEW,
     * ROUNDED_VIEW. Each entry pairs a view-type key with two drawables and a pixel size, and the
     * ROUNDED_VIEW entries use the smaller _31sdp size. Index 4, for example, is the blue
     * SQUARE_VIEW.
     */
    private void initThemes() {
        themeItems.add(new ThemeItem("NORMAL_VIEW", R.drawable.btn_up, R.drawable.selected_round, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("SQUARE_VIEW", R.drawable.selected, R.drawable.rightarrow, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("ROUNDED_VIEW", R.drawable.selected, R.drawable.normal, getResources().getDimensionPixelSize(R.dimen._31sdp)));
        themeItems.add(new ThemeItem("NORMAL_VIEW", R.drawable.btn_up_blue, R.drawable.selected_round, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("SQUARE_VIEW", R.drawable.selected, R.drawable.rightarrow_blue, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("ROUNDED_VIEW", R.drawable.selected, R.drawable.normal_blue, getResources().getDimensionPixelSize(R.dimen._31sdp)));
        themeItems.add(new ThemeItem("NORMAL_VIEW", R.drawable.btn_up_green, R.drawable.selected_round, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("SQUARE_VIEW", R.drawable.selected, R.drawable.rightarrow_green, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("ROUNDED_VIEW", R.drawable.selected, R.drawable.normal_green, getResources().getDimensionPixelSize(R.dimen._31sdp)));
        themeItems.add(new ThemeItem("NORMAL_VIEW", R.drawable.btn_up_red, R.drawable.selected_round, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("SQUARE_VIEW", R.drawable.selected, R.drawable.rightarrow_red, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("ROUNDED_VIEW", R.drawable.selected, R.drawable.normal_red, getResources().getDimensionPixelSize(R.dimen._31sdp)));
        themeItems.add(new ThemeItem("NORMAL_VIEW", R.drawable.btn_up_yellow, R.drawable.selected_round, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("SQUARE_VIEW", R.drawable.selected, R.drawable.rightarrow_yellow, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        themeItems.add(new ThemeItem("ROUNDED_VIEW", R.drawable.selected, R.drawable.normal_yellow, getResources().getDimensionPixelSize(R.dimen._31sdp)));
    }

    private void setupAlphaSlider() {
        sbColorAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float seekProgress = sbColorAlpha.getProgress();
                // Shows the value as a share of 255: progress 180 gives 180/255 = 0.705..., which
                // is truncated to 70 and shown as "( 70 %)".
                float fraction = seekProgress / 255;
                int percent = (int) (fraction * 100);
                tvColorValue.setText("(".concat(" ").concat(String.valueOf(percent)).concat(" %)"));
                // Saves on every change, including the programmatic setProgress in init.
                saveSettings();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupRecycler() {

        appPref = AppPref.getInstance(this);
        // Read before the adapter is built so that the saved theme starts selected.
        selectedIndex = appPref.getValue("BACKGROUND_COLOR", 0);
        initThemes();

        // Anonymous subclass, so a tap updates this screen's selectedIndex, passes the position to
        // the adapter's setSelectedPosition and saves at once.
        adapter = new ThemeAdapter(this, themeItems, selectedIndex) {
            @Override
            public void onThemeSelected(int position) {
                selectedIndex = position;
                setSelectedPosition(position);
                saveSettings();
            }
        };
        rvTheme.setAdapter(adapter);
        rvTheme.setEmptyView(llEmptyViewMain);
    }

    private void setupTitle() {
        tvToolbarTitle.setText(getString(R.string.theme));
    }

    private void saveSettings() {
        appPref.setValue("BACKGROUND_COLOR", selectedIndex);
        // The view type is read from the list through selectedIndex, so the two stored keys always
        // describe the same entry.
        appPref.setValue("THEME_VIEW_TYPE", themeItems.get(selectedIndex).getViewType());

        // The slider value is stored raw, not as the percentage shown on the label.
        appPref.setValue("COLOR_TRANSPARENCY", sbColorAlpha.getProgress());

        // Redraw the running overlay so the new theme shows at once
        if (AutomaticScrollService.getInstance().isOverlayVisible() && !AutomaticScrollService.recordingRunning) {
            AutomaticScrollService.getInstance().reloadPreferences();
            AutomaticScrollService.getInstance().showOverlays(ThemeActivity.this);
        }
    }

    private void init() {
        setTransparentStatusBar();
        // Pads the toolbar down by the status bar height, since the transparent bar lets content
        // draw under it.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        setupTitle();
        // Must run before setupAlphaSlider and the setProgress below: the slider listener calls
        // saveSettings, which needs appPref and themeItems.
        setupRecycler();
        setupAlphaSlider();

        // 180 is used when nothing was saved, which the label shows as 70 %.
        int colorProgress = appPref.getValue("COLOR_TRANSPARENCY", 180);
        sbColorAlpha.setProgress(colorProgress);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.ivBack)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already bound the views, so init can use them.
        init();
    }

}
