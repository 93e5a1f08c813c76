/*
 * Holds two static helpers. One shows a name in a TextView and loads an image into an ImageView
 * with Glide; the other reads a file in the app's data directory into a String.
 */
package com.common.module.utils;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CommonUtils  {
     /**
      * Name of the file, inside the app's data directory, that readeDataFromFile opens.
      */
     static String AD_FILE_NAME = "adDataFile";

    /**
     * Does nothing unless both views are non-null. thumbnail(0.2f) asks Glide for a copy at a
     * fifth of the size alongside the full load, and any exception while setting up the request is
     * printed, not thrown.
     */
    public static void loadImageFromPath(ImageView imageView, String url, String name, TextView tvName, Activity activity) {
        if (tvName != null && imageView != null) {
            tvName.setText(name);
            try {
                Glide.with(activity).load(url).thumbnail(0.2f).into(imageView);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sizes the buffer from available() and fills it with one read call. It decodes the bytes with
     * the platform default charset and returns "" if opening or reading throws an IOException.
     */
    public static String readeDataFromFile(Context context){
        String data = "";
        try {
            File file = new File(context.getApplicationInfo().dataDir + "/" + AD_FILE_NAME);
            FileInputStream fis = new FileInputStream(file);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            data = new String(buffer);

        }
        catch (IOException e){
            e.printStackTrace();
        }
        return data;

    }


}
