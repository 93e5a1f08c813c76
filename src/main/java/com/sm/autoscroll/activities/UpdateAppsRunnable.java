package com.sm.autoscroll.activities;

// Pushes the loaded app list into the adapter
class UpdateAppsRunnable implements Runnable {
    final SelectedAppsActivity activity;

    UpdateAppsRunnable(SelectedAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passes the activity's own selectedApps list, not a copy.
        SelectedAppsActivity.getAdapter(activity).setApps(SelectedAppsActivity.getSelectedApps(activity));
    }
}
