/*
 * Screen that shows a single hint and closes when rlCancel is tapped. The IS_OVERLAY_PERMISSION
 * extra selects the overlay-permission text; otherwise the accessibility-settings text is shown.
 */
package com.sm.autoscroll.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sm.autoscroll.R;
import com.zipoapps.ads.j_2;

/**
 * Shows a hint about the permission the user should enable; tapping it closes the screen.
 */
public class TransparentActivity extends AppCompatActivity implements j_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);

        RelativeLayout rlCancel = findViewById(R.id.rlCancel);
        TextView tvHint = findViewById(R.id.tvForTranspersant);

        // A missing intent or a missing extra falls back to the accessibility hint.
        if (getIntent() != null && getIntent().getBooleanExtra("IS_OVERLAY_PERMISSION", false)) {
            tvHint.setText(getResources().getString(R.string.please_enable_overlay_permision));
        } else {
            tvHint.setText(getResources().getString(R.string.accessibilitysetting));
        }

        // Closing only finishes this screen; nothing is returned to the caller.
        rlCancel.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        finish();
    }
}
