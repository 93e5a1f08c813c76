package app.lib.common.utils;

import android.content.Context;

import com.common.module.utils.CommonUtils;

/**
 * The stored ad data: the JSON kept in adDataFile in the app's data folder.
 */
public class AdDataStore {

    /**
     * Returns the stored ad JSON, or an empty string when there is none.
     */
    public static String getAdDataJson(Context context) {
        return CommonUtils.readeDataFromFile(context);
    }
}
