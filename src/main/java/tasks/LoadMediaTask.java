/*
 * Runs on AsyncTask's background thread. It makes sure viewPath exists, lists the folder's direct
 * entries and keeps each regular file whose extension matches one of viewType's entries, ignoring
 * case and surrounding spaces. Files come back in listFiles order, each wrapped as an unselected
 * MediaFile; subfolders are not searched.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.autoscroll.util.FileUtil;
import models.MediaFile;

/**
 * Lists the files of viewPath whose extension is one of viewType's comma separated values, e.g.
 * "jpg,png" or "mp4". A missing or empty folder gives an empty list.
 */
public class LoadMediaTask extends AsyncTask<Void, Void, List<MediaFile>> {
    private Context context;
    private String viewType;
    private String viewPath;

    public LoadMediaTask(Context context, String viewType, String viewPath) {
        this.context = context;
        this.viewType = viewType;
        this.viewPath = viewPath;
    }

    @Override
    protected List<MediaFile> doInBackground(Void... voids) {
        // An ArrayList, because the gallery passes the list on as Serializable.
        ArrayList<MediaFile> items = new ArrayList<>();
        FileUtil.createDirectory(context, viewPath);
        // listFiles gives null when the path is not a readable directory, for example when
        // createDirectory failed.
        File[] files = new File(viewPath).listFiles();
        if (files == null) {
            return items;
        }
        for (File file : files) {
            String extension = FileUtil.getFileExtension(file.getName());
            if (file.isFile() && extension != null) {
                // For viewType "jpg, png", the file photo.PNG matches "png" after trim. The break
                // stops a repeated type from adding the same file twice.
                for (String type : viewType.split(",")) {
                    if (type.trim().equalsIgnoreCase(extension)) {
                        MediaFile item = new MediaFile();
                        item.setFile(file);
                        items.add(item);
                        break;
                    }
                }
            }
        }
        return items;
    }
}
