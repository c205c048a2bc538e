/*
 * Opens a URL in a Custom Tab tied to the package that PreferredPackageHelper finds for this
 * activity. When no package is found, the URL goes to the optional fallback instead; with no
 * fallback, nothing opens.
 */
package com.beltavia.voicemsgtotext.ui.util;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

public class PreferredPackageLauncher {
    public interface Fallback {
        void onFallback(Activity activity, Uri url);
    }

    public static void openWithPackage(
            Activity activity,
            CustomTabsIntent intent,
            Uri url,
            Fallback fallback) {
        String packageName = PreferredPackageHelper.findPackageName(activity);

        if (packageName == null) {
            if (fallback != null) {
                fallback.onFallback(activity, url);
            }
        } else {
            // setPackage ties the tab's intent to that package before launching.
            intent.intent.setPackage(packageName);
            intent.launchUrl(activity, url);
        }
    }
}
