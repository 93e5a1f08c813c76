/*
 * Shows a swipeable preview of image files, taken either from a list and start index in the intent
 * or from a single file named by a notification. The pager listener keeps currentPosition and
 * currentPath in step with the visible page, and the share and delete icons act on currentPath.
 * Deletion runs in DeleteImageTask off the main thread. On success it asks the media scanner to
 * rescan the path, removes the entry at currentPosition and refreshes the adapter, or leaves once
 * the list is empty. Going back from a preview opened by a notification starts MainActivity in a
 * fresh task.
 */
package com.sm.autoscroll.activities;

import app.autoscroll.util.AppUtils;
import app.autoscroll.util.DialogHelper;

import adapter.ImagePagerAdapter;
import models.MediaFile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.ph.PhUtils;
import com.sm.autoscroll.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tb_main)
    Toolbar tbMain;
    @BindView(R.id.vp_preview)
    ViewPager vpPreview;
    @BindView(R.id.iv_delete_photo)
    AppCompatImageView ivDeletePhoto;
    /**
     * Replaced by readIntentExtras before the adapter is built. An empty list makes the
     * page-scroll callback finish the activity.
     */
    private List<MediaFile> photos = new ArrayList<>();
    /**
     * Index into photos of the page last reported by onPageScrolled. DeleteImageTask removes the
     * entry at this index.
     */
    private int currentPosition = 0;
    /**
     * Absolute path of the visible photo, refreshed on each scroll callback. Both share and delete
     * use it.
     */
    String currentPath;
    ImagePagerAdapter adapter;
    @BindView(R.id.iv_share)
    AppCompatImageView ivShare;
    /**
     * True for a notification launch, in which case back navigation starts MainActivity.
     */
    private boolean fromNotification = false;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        setTransparentStatusBar();
        // Pads the toolbar down by the status bar height, because the status bar was just made
        // transparent and would otherwise overlap it.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        // The extras must be read before setupViewPager, which builds the adapter from photos and
        // jumps to currentPosition.
        readIntentExtras();
        setupToolbar();
        setupViewPager();
    }


    /**
     * A notification launch ignores "position" and "preview" and builds a one-item list from the
     * file path extra, with currentPosition 0. Otherwise each extra is applied only if present, so
     * the defaults stay at position 0 and an empty list. Any exception is printed and leaves the
     * fields as they were at that point. For example, a missing path extra makes new File throw.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            try {
                if (intent.getBooleanExtra("IS_COME_FROM_NOTIFICATION", false)) {
                    fromNotification = true;
                    currentPosition = 0;
                    MediaFile imageItem = new MediaFile();
                    imageItem.setFile(new File(intent.getStringExtra(getString(R.string.extra_notification_file_path))));
                    photos = new ArrayList<>();
                    photos.add(imageItem);
                } else {
                    if (intent.hasExtra("position"))
                        currentPosition = getIntent().getIntExtra("position", 0);
                    if (intent.hasExtra("preview"))
                        photos = (List<MediaFile>) getIntent().getSerializableExtra("preview");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setupViewPager() {
        adapter = new ImagePagerAdapter(ImagePreviewActivity.this, photos);
        vpPreview.setAdapter(adapter);
        // The current item is set before the listener is attached, so this first jump does not
        // reach onPageSelected and shows no interstitial ad.
        vpPreview.setCurrentItem(currentPosition);
        vpPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An empty photos list means there is nothing to show, so the activity finishes.
                if (!photos.isEmpty()) {
                    currentPosition = position;

                    currentPath = photos.get(position).getFile().getAbsoluteFile().toString();

                } else finish();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change after setup calls PhUtils.showInterstitialAd.
                PhUtils.showInterstitialAd(ImagePreviewActivity.this);
            }
        });
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.title_preview));
        ivShare.setVisibility(View.VISIBLE);
        ivDeletePhoto.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.iv_delete_photo, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete_photo:
                // The file is deleted only through the dialog's callback, deleteCurrentPhoto.
                DialogHelper.showImageDialog(ImagePreviewActivity.this, R.drawable.ic_delete_photo, getString(R.string.delete_dialog_title),
                        getString(R.string.dialog_yes), getString(R.string.dialog_yes), this::deleteCurrentPhoto);

                break;
            case R.id.iv_share:
                sharePhoto(this, currentPath);
                break;
        }
    }

    private void deleteCurrentPhoto(View view) {
        new DeleteImageTask(currentPath).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromNotification) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
        }
    }

    /**
     * The path is fixed when the task is built, so a later scroll does not change which file is
     * deleted. The list entry removed is the one at currentPosition when the task completes.
     */
    public class DeleteImageTask extends AsyncTask<Void, Void, Boolean> {

        String filePath;

        public DeleteImageTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                final File file = new File(filePath);
                if (file.exists()) {
                    return file.delete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean deleted) {
            super.onPostExecute(deleted);
            // A failed delete leaves photos untouched and goes back.
            if (deleted) {
                try {
                    File file = new File(filePath);
                    // Asks the media scanner to rescan the deleted path so the media store can
                    // drop its entry.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                photos.remove(currentPosition);

                if (!photos.isEmpty()) {
                    adapter.notifyDataSetChanged();
                } else onBackPressed();
            } else onBackPressed();
        }
    }

    public void sharePhoto(Context context, String path) {
        Uri imageUri = null;
        if (!TextUtils.isEmpty(path)) {
            if (!path.contains("content://"))
                imageUri = AppUtils.getFileUri(context, path);
            else imageUri = Uri.parse(path);
        }
        AppUtils.shareImage(this, imageUri, null, getString(R.string.sharing));
    }
}
