package com.beltavia.voicemsgtotext.ui.util;

import android.app.Activity;
import android.support.customtabs.CustomTabsClient;

/**
 * Finds a browser package that supports Custom Tabs, preferring the default browser.
 */
public class PreferredPackageHelper {

    /**
     * Returns null when no installed browser offers a Custom Tabs service.
     */
    public static String findPackageName(Activity activity) {
        // A null list lets CustomTabsClient check every installed Custom Tabs browser, the default
        // one first.
        return CustomTabsClient.getPackageName(activity, null);
    }
}
