/*
 * Static helpers for moving legacy recordings into app media folders, building share, settings and
 * splash intents, posting notifications, hiding the soft keyboard and ordering app and media
 * lists. None of the methods keeps mutable state. The one persistent piece is the IS_COPY_OLD_DATA
 * preference, which stops migrateOldData from running again once it has finished. The share
 * helpers route single items through createShareIntent and pass the finished intent to
 * PhUtils.createChooser. The notification helpers build a PendingIntent, create their channel on
 * Android O and later, and then post.
 */
package app.autoscroll.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.common.module.ph.PhUtils;
import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;
import com.sm.autoscroll.activities.BaseActivity;
import com.sm.autoscroll.activities.SplashActivity;

import models.MediaFile;
import app.selectedapps.SelectedApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Copies sourceDirectory/fileName into destinationDirectory under the same name, creating the
     * destination folders first. An existing target is overwritten because FileOutputStream
     * truncates it. Any exception is caught and ignored, so the caller moves on to the next file.
     */
    private static void copyFile(String sourceDirectory, String fileName, String destinationDirectory) {
        try {
            File dir = new File(destinationDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Try-with-resources closes both streams even when a read or write throws.
            try (InputStream in = new FileInputStream(new File(sourceDirectory, fileName));
                 OutputStream out = new FileOutputStream(new File(destinationDirectory, fileName))) {

                // Transfer bytes from in to out
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 only at end of file. Writing len rather than buffer.length keeps
                // the last partial chunk: a 2500-byte file is written as 1024, 1024 and 452 bytes.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }


                // write the output file
                out.flush();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Copies files from the legacy "Automatic scroll" folder on shared storage into screenshots
     * and videos folders under the first external media directory. It runs only with read-storage
     * permission and only while IS_COPY_OLD_DATA is false.
     */
    public static void migrateOldData(final BaseActivity activity) {

        // SDK_INT greater than P means Android 10 (API 29) or later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (PermissionUtil.hasAllPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                // The flag is saved only after both loops finish. An interrupted run therefore
                // repeats on the next call and overwrites files it had already copied.
                if (!AppPref.getInstance(activity).getValue(AppPref.IS_COPY_OLD_DATA, false)) {

                    final File standardDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Automatic scroll");

                    final File screenshots = new File(standardDirectory + File.separator + "screenshots");
                    final File videos = new File(standardDirectory + File.separator + "videos");

                    String screenshotsDirectoryPath = StorageUtil.getScreenshotsDir(activity);
                    // The StorageUtil directory is created here, while copyFile separately creates
                    // its own destination with mkdirs.
                    FileUtil.createDirectory(activity, screenshotsDirectoryPath);

                    // listFiles returns null when the path is not a readable directory, and that
                    // check guards the loop. An empty folder skips the loop entirely.
                    if (screenshots.exists() && screenshots.listFiles() != null && screenshots.listFiles().length > 0) {
                        for (File file : screenshots.listFiles()) {
                            // Returning here when the activity is finishing skips saving the flag,
                            // so the migration is retried later.
                            if (activity.isFinishing()) return;

                            // getParent and getName split each file back into the (directory,
                            // name) pair that copyFile expects.
                            copyFile(file.getParent(), file.getName(), activity.getExternalMediaDirs()[0].getAbsolutePath() + File.separator + "screenshots");
                        }
                    }

                    String videosDirectoryPath = StorageUtil.getVideosDir(activity);
                    FileUtil.createDirectory(activity, videosDirectoryPath);

                    if (videos.exists() && videos.listFiles() != null && videos.listFiles().length > 0) {
                        for (File file : videos.listFiles()) {
                            if (activity.isFinishing()) return;
                            copyFile(file.getParent(), file.getName(), activity.getExternalMediaDirs()[0].getAbsolutePath() + File.separator + "videos");
                        }
                    }

                    // Once this is set, later calls skip the whole migration, including any files
                    // whose copy threw.
                    AppPref.getInstance(activity).setValue(AppPref.IS_COPY_OLD_DATA, true);
                }

            }
        }
    }

    /**
     * Orders apps by name ascending, ignoring case, so "camera" sorts before "Chrome".
     */
    public static Comparator<SelectedApp> nameComparator = new Comparator<SelectedApp>() {
        @Override
        public int compare(SelectedApp app1, SelectedApp app2) {
            // ascending order
            return app1.getAppName().compareToIgnoreCase(app2.getAppName());
        }
    };


    /**
     * Builds a SplashActivity launch that starts a new task and clears any existing one, so the
     * splash becomes the only activity in the task. The extras mark the launch as coming from a
     * notification.
     */
    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(StorageUtil.launchedFromNotifKey, true);
        intent.putExtra("notification", true);
        intent.putExtra("show_relaunch", false);


        return intent;
    }

    /**
     * Builds an ACTION_SEND intent whose text is path, a space and a store listing address built
     * from this package name, with uri as the stream. No MIME type is set here; shareImage and
     * shareVideos set it afterwards.
     */
    public static Intent createShareIntent(Context context, Uri uri, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT, path + " " + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }

    /**
     * Returns the package's icon, or null when the package manager cannot find the package, so
     * callers must handle null.
     */
    public static Drawable getAppIcon(String packageName, Context context) {
        Drawable appIcon = null;
        try {
            appIcon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appIcon;
    }


    // Minutes until 9:00 today, until 21:00 once 9:00 has passed, or until 9:00 of the next day
    // once 21:00 has passed.
    public static long minutesUntilNextSlot() {
        // Each Calendar starts at the current instant and only hour, minute and second are
        // overwritten. At 14:30 the 9:00 gap is negative, so the 21:00 gap of 390 minutes is used.
        // At 22:15 both gaps are negative and the next day's 9:00 gives 645 minutes.
        Calendar now = Calendar.getInstance();
        Calendar sameDayNine = Calendar.getInstance();
        Calendar sameDayTwentyOne = Calendar.getInstance();
        sameDayNine.set(Calendar.HOUR_OF_DAY, 9);
        sameDayNine.set(Calendar.MINUTE, 0);
        sameDayNine.set(Calendar.SECOND, 0);

        sameDayTwentyOne.set(Calendar.HOUR_OF_DAY, 21);
        sameDayTwentyOne.set(Calendar.MINUTE, 0);
        sameDayTwentyOne.set(Calendar.SECOND, 0);

        Date crrDate = now.getTime();
        Date endDateNine = sameDayNine.getTime();
        Date endDateTwentyOne = sameDayTwentyOne.getTime();


        long durationTillNextSlot = endDateNine.getTime() - crrDate.getTime();

        // A gap of exactly zero counts as passed, so the following slot is used.
        if (durationTillNextSlot <= 0) {
            durationTillNextSlot = endDateTwentyOne.getTime() - crrDate.getTime();
        }
        if (durationTillNextSlot <= 0) {
            // Calendar.add rolls over month and year ends, so the last day of a month moves to the
            // first of the next.
            sameDayNine.add(Calendar.DAY_OF_MONTH, 1);
            durationTillNextSlot = sameDayNine.getTimeInMillis() - crrDate.getTime();
        }
        // toMinutes truncates, so a remaining gap of 59 seconds reports 0 minutes.
        return TimeUnit.MILLISECONDS.toMinutes(durationTillNextSlot);
    }


    /**
     * Names a new file from the current time formatted with StorageUtil.dateTimePattern, followed
     * by the extension stored under PREF_IMAGE_FORMATE, or ".jpg" when none is stored.
     */
    public static String createFileName(Context context) {
        AppPref sharedPrefUtil = AppPref.getInstance(context);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(StorageUtil.dateTimePattern);
        String formattedDate = df.format(c.getTime());

        return formattedDate.concat(sharedPrefUtil.getValue(AppPref.PREF_IMAGE_FORMATE, ".jpg"));
    }

    /**
     * Returns the absolute path of the videos directory, creating it if missing. mkdir creates
     * only the last path segment, and the path is returned whether or not creation succeeded.
     */
    public static String getSaveDirectory(Context context) {
        String dir = StorageUtil.getVideosDir(context);

        File fileSaveDirectory = new File(dir);


        if (!fileSaveDirectory.exists())
            fileSaveDirectory.mkdir();

        return fileSaveDirectory.getAbsolutePath();
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. With nothing focused
     * there is no token and the call returns. HIDE_NOT_ALWAYS keeps a keyboard that was shown with
     * SHOW_FORCED.
     */
    public static void hideKeyboard(FragmentActivity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (imm == null) {
                return;
            }

            if (activity.getCurrentFocus() == null) {
                return;
            }

            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like hideKeyboard but takes a caller-supplied view's token, so it works even when
     * nothing has focus. Flags of 0 hide the keyboard however it was shown.
     */
    public static void hideKeyboardFromView(FragmentActivity activity, View view) {
        if (activity == null) {
            return;
        }
        if (view == null) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (imm == null) {
                return;
            }

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


        } catch (Exception e) {
        }

    }

    /**
     * Reports whether any running service has serviceClass's fully qualified name.
     * Integer.MAX_VALUE places no limit on the list size. From Android O onward getRunningServices
     * lists only the caller's own services, which covers checks on this app's services.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                (manager.getRunningServices(Integer.MAX_VALUE))) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    // True when the package does not carry ApplicationInfo.FLAG_INSTALLED.
    public static boolean isPackageFlagClear(PackageInfo packageInfo) {
        // Reads the flags from packageInfo.applicationInfo, so that field must be non-null.
        return (0 == (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_INSTALLED));
    }

    /**
     * Wraps compareByLastModified so media lists can be sorted with a single comparator instance.
     */
    public static Comparator<MediaFile> lastModifiedComparator = (image1, image2) -> compareByLastModified(image1, image2);

    // Newest first.
    private static int compareByLastModified(final MediaFile image1, final MediaFile image2) {
        final long image1LastModified = image1.getFile().lastModified();
        final long image2LastModified = image2.getFile().lastModified();
        // The arguments are swapped to sort in descending order. A file modified at 200 compared
        // with one modified at 100 yields a negative result, so the newer file comes first.
        return Long.compare(image2LastModified, image1LastModified);
    }

    /**
     * Opens this app's system details page. A positive requestCode starts it for a result, so the
     * activity receives that code on return. Zero or a negative value starts it without expecting
     * a result.
     */
    public static void openAppSettings(Activity mContext, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        PhUtils.ignoreNextAppStart();
        if (requestCode > 0) {
            mContext.startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * RECEIVER_EXPORTED lets the receiver get broadcasts sent by other apps as well as this one.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {

        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);


    }

    /**
     * singleFileUri takes precedence over files. A one-element list follows the same single-item
     * path, with text attached. Longer lists use ACTION_SEND_MULTIPLE, which carries the URIs but
     * not the text. Any exception while building or launching is caught and printed.
     */
    public static void shareImage(Context context, Uri singleFileUri, ArrayList<Uri> files, String text) {
        try {
            Intent shareIntent = null;

            if (singleFileUri != null) {
                shareIntent = AppUtils.createShareIntent(context, singleFileUri, text);
            } else if (files != null) {
                if (files.size() == 1) {
                    Uri uri = files.get(0);
                    shareIntent = AppUtils.createShareIntent(context, uri, text);
                } else {
                    shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                }
            }

            shareIntent.setType("image/*");
            PhUtils.createChooser(context, shareIntent, context.getString(R.string.share_via));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void shareVideos(Context context, ArrayList<Uri> files, String text) {
        if (files == null) {
            return;
        }
        try {
            Intent shareIntent;

            if (files.size() == 1) {
                Uri uri = files.get(0);
                shareIntent = AppUtils.createShareIntent(context, uri, text);
            } else {
                shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            }

            shareIntent.setType("video/*");
            PhUtils.createChooser(context, shareIntent, context.getString(R.string.share_via));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Flips the keyboard between shown and hidden for view's window. When there is no input method
     * manager, nothing changes.
     */
    public static void toggleKeyboard(FragmentActivity hostActivity, View view) {
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (imm == null) {
            return;
        }

        imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }

    /**
     * Posts a self-cancelling notification that opens intent when tapped. On Android O and later
     * the channel must exist before posting, so it is created on every call; re-creating an
     * existing ID does not duplicate it. Reusing a notificationId replaces the earlier
     * notification.
     */
    public static void showNotification(Context ctx, String NOTIFICATION_CHANNEL_ID, int notificationId, String title, String message, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return;
        }

        PendingIntent pendingIntent;

        // Android 12 (S) and later require an explicit mutability flag, here FLAG_IMMUTABLE. Older
        // versions also get FLAG_ONE_SHOT, so the PendingIntent can fire only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {


            // With request code 0 and no update flag, a later call with a matching intent gets
            // back the existing PendingIntent with its original extras.
            pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
            );

        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notifyColor = ContextCompat.getColor(ctx, R.color.red);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    ctx.getString(R.string.notification),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(ctx.getString(R.string.notification));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_done_black_24dp);

        notificationBuilder.setContentTitle(title)
                .setContentText(message);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(message));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(alarmSound);
        // DEFAULT_ALL applies the default sound, vibration and lights before Android O; from O
        // onward the channel settings decide these.
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setColor(notifyColor);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Posts a preview for a newly saved screenshot or video that opens SplashActivity with the
     * file path under the image_preview_url string key. All previews share
     * StorageUtil.previewNotificationId, so each new preview replaces the previous one. The
     * notification is silent: sound is null, the vibration pattern is a single zero and the
     * channel has vibration off.
     */
    public static void showPreviewNotification(Context ctx, NotificationManager notificationManager, String imagePath, boolean isScreenshot) {
        NotificationManager mNotificationManager = (NotificationManager)
                ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent previewIntent;

        // The channel ID is derived from the package name, so it stays the same on every call.
        String CHANNEL_ID = ctx.getPackageName() + "automatic_scroll_app";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;


        String screenText = "";
        String screenTitle = "";
        Bitmap bitmap = null;
        // Separate request codes, 2 for screenshots and 3 for videos, keep the two PendingIntents
        // apart. Extras alone do not distinguish them, so FLAG_UPDATE_CURRENT puts each new file's
        // path into the live PendingIntent.
        int code = 2;

        if (isScreenshot) {
            previewIntent = new Intent(ctx, SplashActivity.class);
            previewIntent.putExtra("ACTIVITY_NAME", "SCREENSHOT_PREVIEW");
            screenText = ctx.getResources().getString(R.string.new_screen_shot);
            screenTitle = ctx.getResources().getString(R.string.screen_shot_notes);
            // Only screenshots get a thumbnail. decodeFile returns null for a path it cannot
            // decode, which leaves the notification without a picture.
            bitmap = BitmapFactory.decodeFile(imagePath);
        } else {
            previewIntent = new Intent(ctx, SplashActivity.class);
            previewIntent.putExtra("ACTIVITY_NAME", "VIDEO_PREVIEW");
            screenText = ctx.getResources().getString(R.string.new_video);
            screenTitle = ctx.getResources().getString(R.string.video_notes);
            code = 3;
        }


        previewIntent.putExtra("EXPLICIT_SPLASH_INTENT", true);
        previewIntent.putExtra("IS_COME_FROM_NOTIFICATION", true);
        previewIntent.putExtra(ctx.getResources().getString(R.string.image_preview_url), imagePath);
        // NEW_TASK allows starting the activity from a non-activity context. CLEAR_TASK and
        // CLEAR_TOP remove open screens so SplashActivity starts fresh.
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        previewIntent.putExtra("notification", true);
        previewIntent.putExtra("show_relaunch", false);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(ctx, code, previewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(ctx, code, previewIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(screenText)
                .setContentText(screenTitle)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVibrate(new long[]{0l})
                .setSound(null)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
            // Passing null to bigLargeIcon hides the large icon in the expanded view, so the image
            // is not shown twice.
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, ctx.getString(R.string.notification), importance);
            mChannel.setDescription(ctx.getString(R.string.notification));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);

            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0l});
            mChannel.setShowBadge(true);
            // Vibration and light settings apply only when the channel is first created; an
            // existing channel keeps its earlier settings.
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mNotificationManager.notify(StorageUtil.previewNotificationId, notificationBuilder.build());
    }

    /**
     * Turns a path into a FileProvider content URI for sharing, and a null path gives null. The
     * authority must match a provider declared in the manifest, and the file must lie under a path
     * that provider exposes; otherwise getUriForFile throws IllegalArgumentException.
     */
    public static Uri getFileUri(Context context, String file) {
        if (file == null) {
            return null;
        }
        return FileProvider.getUriForFile(context, "com.sm.autoscroll.provider", new File(file));
    }

}
