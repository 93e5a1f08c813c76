/*
 * Creates output directories and splits extensions off file names, logging the resolved path or
 * any error.
 */
package app.autoscroll.util;

import android.content.Context;

import java.io.File;

import app.autoscroll.log.Logger;

public class FileUtil
{

    public static void createDirectory (Context context, String path) {
        try {
            File file;
            // An empty path falls back to StorageUtil's base directory. A null path throws here,
            // and the catch below only logs it.
            if (path.isEmpty()) {
                file = new File (StorageUtil.getBaseDirPath(context));
            }
            else {
                file = new File(path);
            }
            if (!file.exists()) {
                // mkdirs also creates missing parent folders; its boolean result is not checked.
                file.mkdirs();
            }
            Logger.log("FileUtil", "path  >  "+file.getAbsolutePath());

        } catch (Exception e) {
            Logger.log("FileUtil", "ERROR  >  "+e.getMessage());
            e.printStackTrace();
        }
    }

    public static String getFileExtension(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        // Requiring dotIndex > 0 treats a leading dot as no extension: "a.tar.gz" gives "gz",
        // ".hidden" gives null, and "file." gives an empty string.
        if (dotIndex > 0) {
            return fileName.substring(dotIndex + 1);
        } else {
            return null; // No extension found
        }
    }
}
