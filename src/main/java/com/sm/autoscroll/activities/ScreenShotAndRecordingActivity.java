/*
 * Shows the saved media files of one type from one folder, with multi-select, share and delete.
 * init reads the VIEW_TYPE and VIEW_PATH extras and builds the adapter over items. onResume
 * reloads the list each time with LoadMediaTask, sorting it before handing it to the adapter,
 * which takes this activity as its listener and calls back into onItemSelect and onItemClick.
 * Selection lives in four places kept in step by hand: each MediaFile's selected flag,
 * selectedCount, allSelected and adapter.selectionMode. Toolbar taps reach onClick, which
 * dispatches to select-all, to delete after a confirm dialog, or to share.
 */
package com.sm.autoscroll.activities;

import app.autoscroll.util.AppUtils;
import app.autoscroll.util.DialogHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.autoscroll.R;
import com.sm.autoscroll.adapter.MySavedPhotosAdapter;
import com.zipoapps.ads.j_2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import listeners.MediaItemListener;
import models.MediaFile;
import tasks.LoadMediaTask;

public class ScreenShotAndRecordingActivity extends BaseActivity implements MediaItemListener, j_2 {
  private String tag = "ScreenShotAndRecordingActivity";

  /**
   * Replaced outright by loadFiles and passed again to adapter.setPhotos; adapter positions are
   * used directly as indexes into this list.
   */
  private List<MediaFile> items = new ArrayList<>();
  @BindView(R.id.rv_my)
  CustomRecyclerView rvMySaved;
  @BindView(R.id.ll_empty_view_main)
  LinearLayout llEmptyViewMain;
  /**
   * The value "mp4", in any letter case, selects video mode; any other value is treated as photos.
   */
  private String viewType;
  private String deleteMessage;
  @BindView(R.id.iv_select_all)
  AppCompatImageView ivSelectAll;
  @BindView(R.id.iv_delete_photo)
  AppCompatImageView ivDeletePhoto;
  @BindView(R.id.iv_share)
  AppCompatImageView ivShare;
  @BindView(R.id.pb_progress)
  ProgressBar pbProgress;
  @BindView(R.id.tb_main)
  Toolbar tbMain;
  @BindView(R.id.tv_toolbar_title)
  AppCompatTextView tvToolbarTitle;
  private MySavedPhotosAdapter adapter;
  private String viewPath;
  /**
   * Count of items whose selected flag is set; onItemSelect, selectAll and the clearing paths each
   * update it next to the flags.
   */
  private int selectedCount = 0;
  /**
   * True only after every item was selected; toggleSelectAll reads it to choose between selecting
   * and clearing.
   */
  private boolean allSelected = false;
  /**
   * Picks the video or image wording from viewType; nothing is deleted until the user confirms,
   * which calls onDeleteConfirmed.
   */
  private void showDeleteDialog() {

    if ( viewType.equalsIgnoreCase("mp4")) {
      deleteMessage = getString(R.string.msg_video_delete);
    } else {
      deleteMessage = getString(R.string.msg_image_delete);
    }

    DialogHelper.showImageDialog(
        this,
        R.drawable.ic_delete_twotone,
        deleteMessage,
        getString(R.string.delete),
        getString(R.string.delete),
        view -> {
          onDeleteConfirmed(view);
        });
  }

  /**
   * Runs LoadMediaTask for the given type and folder; the progress bar is shown in onPreExecute
   * and hidden in onPostExecute.
   */
  @SuppressLint("StaticFieldLeak")
  private void loadFiles(String viewType, String viewPath) {
    new LoadMediaTask(this, viewType, viewPath) {
      @Override
      protected void onPostExecute(final List<MediaFile> resultItems) {
        super.onPostExecute(resultItems);

        // The task can finish while the activity is closing, so views are touched only while it is
        // not finishing.
        if (!isFinishing()) {
          pbProgress.setVisibility(View.GONE);
          items.clear();
          items = resultItems;

          // Sorting comes before setPhotos so adapter positions match indexes in items, which
          // onItemSelect and onItemClick depend on.
          Collections.sort(items, AppUtils.lastModifiedComparator);
          adapter.setPhotos(items);

          if ( viewType.equalsIgnoreCase("mp4")) {
            rvMySaved.setEmptyData(getString(R.string.text_no_video_outer_empty), null, false);
          } else {
            rvMySaved.setEmptyData(getString(R.string.text_no_photo_outer_empty), null, false);
          }
        }
      }

      @Override
      protected void onPreExecute() {
        pbProgress.setVisibility(View.VISIBLE);
        super.onPreExecute();
      }
    }.execute();
  }

  /**
   * With nothing selected, hides the three actions, clears every item flag and redraws; otherwise
   * it shows them. Either way allSelected is reset to false.
   */
  private void refreshSelectionState() {
    allSelected = false;
    if (selectedCount < 1) {
      ivSelectAll.setVisibility(View.GONE);
      ivDeletePhoto.setVisibility(View.GONE);
      ivShare.setVisibility(View.GONE);

      for (MediaFile item : items) {
        item.setSelected(false);
      }
      selectedCount = 0;
      adapter.notifyDataSetChanged();
    } else {
      ivSelectAll.setVisibility(View.VISIBLE);
      ivDeletePhoto.setVisibility(View.VISIBLE);
      ivShare.setVisibility(View.VISIBLE);
    }
  }

  /**
   * One handler for all toolbar ids; an unknown id reaches default and does nothing.
   */
  @OnClick
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.iv_select_all:
        toggleSelectAll();
        break;
      case R.id.iv_delete_photo:
        showDeleteDialog();
        break;
      case R.id.iv_share:
        shareSelected();
        break;
      default:
        break;
    }
  }
  /**
   * Removes the flagged files from disk and from items, resets the select-all icon, then gives the
   * shortened list back to the adapter so it redraws.
   */
  private void onDeleteConfirmed(View view) {
    deleteSelectedItems(items, false);
    ivSelectAll.setImageResource(R.drawable.ic_check_circle_outline);
    allSelected = false;
    adapter.setPhotos(items);
  }
  /**
   * With isSelectAll true it only clears flags. Otherwise it removes each selected entry through
   * the iterator, which avoids a ConcurrentModificationException while looping. Both paths hide
   * the actions, leave selection mode and zero selectedCount.
   */
  private void deleteSelectedItems(List<MediaFile> items, boolean isSelectAll) {
    if (isSelectAll) {
      int size =items.size();
      for (int i = 0; i < size; i++) {
        items.get(i).setSelected(false);
      }
    } else {
      Iterator<MediaFile> iter = items.iterator();
      while (iter.hasNext()) {
        MediaFile item = iter.next();
        if (item.isSelected()) {
          File file = new File(item.getFile().getAbsolutePath());
          // The entry leaves the list even if the file is already gone or the delete below fails.
          iter.remove();
          // Let the media scanner drop the deleted file from its index
          if (file.exists() && file.delete()) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
          }
        }
      }
    }
    ivDeletePhoto.setVisibility(View.GONE);
    ivShare.setVisibility(View.GONE);
    ivSelectAll.setVisibility(View.GONE);
    adapter.selectionMode = false;
    selectedCount = 0;
  }
  /**
   * Flags every item and sets selectedCount to the list size, so 5 items give a count of 5.
   * Callers redraw the adapter afterwards.
   */
  private void selectAll() {
    if (ivSelectAll != null) {
      allSelected = true;
      ivSelectAll.setImageResource(R.drawable.ic_check_circle_twotone);
      for (MediaFile item : items) {
        item.setSelected(true);
      }
    }
    selectedCount = items.size();
  }
  /**
   * When all are selected it clears every flag, leaves selection mode and hides the actions
   * through refreshSelectionState; otherwise it selects everything and redraws.
   */
  private void toggleSelectAll() {
    if (allSelected) {
      for (MediaFile item : items) {
        item.setSelected(false);
      }

      selectedCount = 0;
      adapter.selectionMode = false;
      adapter.notifyDataSetChanged();
      ivSelectAll.setImageResource(R.drawable.ic_check_circle_outline);
      allSelected = false;
      refreshSelectionState();
    } else {
      selectAll();
      ivSelectAll.setImageResource(R.drawable.ic_check_circle_twotone);
      allSelected = true;
      adapter.notifyDataSetChanged();
    }
  }
  private void setupAdapter(String viewType) {

    // The adapter receives items by reference and this activity as its listener. It must exist
    // before loadFiles, because onPostExecute calls adapter.setPhotos.
    adapter = new MySavedPhotosAdapter(items, this, this, viewType);
    rvMySaved.setEmptyView(llEmptyViewMain);
    rvMySaved.setAdapter(adapter);
  }
  private void shareSelected() {
    ArrayList<Uri> uris = new ArrayList<>();
    for (MediaFile photo : items) {
      if (photo.isSelected()) {
        String photoPath = photo.getFile().getAbsolutePath();
        if (!TextUtils.isEmpty(photoPath)) {
          uris.add(!photoPath.contains("content://") ? AppUtils.getFileUri(this, photoPath) : Uri.parse(photoPath));
        }
      }
    }
    if (!uris.isEmpty()) {
      String type = getContentResolver().getType(uris.get(0));
      if (type != null) {
        if (type.startsWith("image")) {
          AppUtils.shareImage(this, null, uris, getString(R.string.text_screenshot_share_title));
        } else if (type.startsWith("video")) {
          AppUtils.shareVideos(this, uris, getString(R.string.text_screenshot_share_title));
        }
      }
      clearSelection();
      refreshSelectionState();
    }
  }
  /**
   * Clears every flag, leaves selection mode, restores the outline icon and hides the actions.
   * Shared by share, toggle and back.
   */
  private void clearSelection() {
    for (MediaFile item : items) {
      item.setSelected(false);
    }
    selectedCount = 0;
    adapter.selectionMode = false;
    adapter.notifyDataSetChanged();
    ivSelectAll.setImageResource(R.drawable.ic_check_circle_outline);
    allSelected = false;
    refreshSelectionState();
  }
  private void showSelectionActions() {
    ivDeletePhoto.setVisibility(View.VISIBLE);
    ivShare.setVisibility(View.VISIBLE);
    ivSelectAll.setVisibility(View.VISIBLE);
  }
  /**
   * Toggles the item at position. Deselecting lowers the count and shows the outline icon, and at
   * zero the whole selection is reset. Selecting turns on selection mode and shows the actions.
   * For example, with 3 items and 2 selected, selecting the third makes the count 3, equal to the
   * size, so selectAll runs and sets the all-selected state.
   */
  @Override
  public void onItemSelect(int position) {
    MediaFile item = items.get(position);
    if (item.isSelected()) {
      item.setSelected(false);
      selectedCount = selectedCount - 1;
      ivSelectAll.setImageResource(R.drawable.ic_check_circle_outline);
      // A negative count is treated as zero, so an extra deselect cannot leave the counter below
      // zero.
      if (selectedCount == 0 || selectedCount < 0) {
        selectedCount = 0;
        adapter.selectionMode = false;
        for (MediaFile other : items) {
          other.setSelected(false);
        }
        refreshSelectionState();
      }
      allSelected = false;
    } else {
      adapter.selectionMode = true;
      item.setSelected(true);
      selectedCount = selectedCount + 1;
      if (selectedCount == items.size()) {
        selectAll();
      }
      showSelectionActions();
    }

    adapter.notifyDataSetChanged();
  }

  /**
   * Videos open the player with the file path. Images open the preview with the whole list and the
   * tapped position; the list is passed as Serializable, so its class and MediaFile must serialize
   * for the extra to be written.
   */
  @Override
  public void onItemClick(int position) {

    if (viewType.equalsIgnoreCase("mp4")) {
      Intent videoIntent = new Intent(this, VideoPlayerActivity.class);
      videoIntent.putExtra("path", items.get(position).getFile().getAbsolutePath());
      videoIntent.putExtra(getString(R.string.screenshot_recorded_view), false);
      launchActivity(videoIntent);
    } else {
      Intent intent = new Intent(this, ImagePreviewActivity.class);
      intent.putExtra("position", position);
      intent.putExtra("preview", (Serializable) items);
      intent.putExtra(getString(R.string.screenshot_recorded_view), false);
      launchActivity(intent);
    }
  }

  /**
   * With a selection active, back only clears it; the screen closes only when nothing is selected.
   */
  @Override
  public void onBackPressed() {
    if (selectedCount > 0) {
      clearSelection();
      refreshSelectionState();
    } else {
      super.onBackPressed();
    }
  }
  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_screen_shot_recording;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  /**
   * The toolbar is padded by the status bar height because the status bar is made transparent. A
   * null VIEW_TYPE falls back to the photo title here.
   */
  private void init() {
    setTransparentStatusBar();
    tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
    viewType = getIntent().getStringExtra("VIEW_TYPE");
    viewPath = getIntent().getStringExtra("VIEW_PATH");

    setupAdapter(viewType);
    if ( viewType!=null && viewType.equalsIgnoreCase("mp4")) {
      tvToolbarTitle.setText(getString(R.string.cap_recording));
    } else {
      tvToolbarTitle.setText(getString(R.string.cap_photo));
    }
  }

  /**
   * Reloading on every resume picks up files that changed while another screen was in front.
   */
  @Override
  protected void onResume() {
    super.onResume();
    loadFiles(viewType, viewPath);
  }

}
