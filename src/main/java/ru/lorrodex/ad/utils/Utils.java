/*
 * Helpers to check for and launch an installed app by package name and to open a store page with a
 * referrer.
 */
package ru.lorrodex.ad.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.net.URLEncoder;
import java.util.List;

import ru.lorrodex.ad.PM8Ads;

public class Utils {
    /**
     * Only packages with a launcher activity are found, so an installed app without one counts as
     * missing.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resInf : pkgAppsList) {
            if(packageName.equals(resInf.activityInfo.packageName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean startApp(String packageName, Context context) {
        if(isAppInstalled(packageName, context)){
            try {
                // getLaunchIntentForPackage returns null when there is no launch intent; the
                // resulting exception, like any failure to start, gives false.
                Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                mIntent.addCategory(Intent.CATEGORY_LAUNCHER );
                context.startActivity(mIntent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static void startPlayMarket(String gpApp, String sub, String app, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getGooglePlayUrl(gpApp, sub, app))));
    }

    private static String getGooglePlayUrl(String app, String sub, String pm8app) {
        try {
            // The referrer is URL-encoded, so host package "com.x", sub "s1" and app "p" give
            // referrer=utm_source%3Dcom.x%26utm_medium%3Ds1%26utm_content%3Dp; any exception falls
            // back to the link without it.
            return "https://play.google.com/store/apps/details?id="+app+"&referrer="+URLEncoder.encode("utm_source="+PM8Ads.getMainContext().getApplicationContext().getPackageName()+"&utm_medium="+sub+"&utm_content="+pm8app, "UTF-8");
        } catch (Exception e) {
            return "https://play.google.com/store/apps/details?id="+app;
        }
    }
}
