package com.sm.autoscroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;
import com.sm.autoscroll.service.AutomaticScrollService;

/**
 * First settings tab: the global scrolling values that AutomaticScrollService reads in global
 * mode. The controls and value texts are those of AppSettingActivity; every change is stored at
 * once and pushed to a shown panel.
 */
public class ScrollSettingFragment extends Fragment {
    private AppPref appPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scroll_setting, container, false);
        appPref = AppPref.getInstance(getActivity());
        // Defaults are the ones the service uses when a key was never stored; speed has a floor
        // of 1, as on the per-app screen.
        setupSeekBar(view.findViewById(R.id.sbScrollingSpeed), view.findViewById(R.id.tvScrollingSpeedValue),
                AppPref.SCROLLING_SPEED, 1, 1, R.string.speed_unit);
        setupSeekBar(view.findViewById(R.id.sbStopScrollingTimeout), view.findViewById(R.id.tvStopScrollingTimeoutValue),
                AppPref.SCROLLING_TIMEOUT, 0, 0, R.string.seconds);
        setupSeekBar(view.findViewById(R.id.sbPagesDelay), view.findViewById(R.id.tvPagesDelayValue),
                AppPref.SCROLLING_DELAY, 0, 0, R.string.seconds);
        setupSeekBar(view.findViewById(R.id.sbJumpPagesDelay), view.findViewById(R.id.tvJumpPagesDelayValue),
                AppPref.JUMP_SCROLLING_DELAY, 15, 0, R.string.seconds);
        setupCheckBox(view.findViewById(R.id.cbContinuous), AppPref.CONTINUE_SCROLLING, true);
        setupCheckBox(view.findViewById(R.id.swInvertScrolling), AppPref.INVERT_SCROLLING, false);
        return view;
    }

    private void setupSeekBar(SeekBar seekBar, TextView valueText, String key, int defaultValue,
                              int minimum, int unitRes) {
        seekBar.setProgress(appPref.getValue(key, defaultValue));
        showValue(valueText, seekBar.getProgress(), unitRes);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (progress < minimum) {
                    // Re-enters with the minimum, which is then stored.
                    bar.setProgress(minimum);
                    return;
                }
                appPref.setValue(key, progress);
                showValue(valueText, progress, unitRes);
                refreshPanel();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private void setupCheckBox(CompoundButton button, String key, boolean defaultValue) {
        button.setChecked(appPref.getValue(key, defaultValue));
        button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appPref.setValue(key, isChecked);
            refreshPanel();
        });
    }

    private void showValue(TextView valueText, int value, int unitRes) {
        valueText.setText(getString(R.string.speed_value)
                .concat(" ")
                .concat(String.valueOf(value))
                .concat(" ")
                .concat(getString(unitRes)));
    }

    /**
     * Same rule as WidgetFragment: a shown, idle panel reloads the stored values at once.
     */
    private void refreshPanel() {
        if (AutomaticScrollService.getInstance().isOverlayVisible()
                && !AutomaticScrollService.recordingRunning) {
            AutomaticScrollService.getInstance().reloadPreferences();
            AutomaticScrollService.getInstance().showOverlays(getActivity());
        }
    }
}
