package com.torvilix.peppywallpapers.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helper methods for opening web, store and profile pages and for sending feedback by e-mail.
 */
public class FeedbackHelper {

    /**
     * Opens the url in the Play Store app where it is installed, else in the browser.
     */
    public static void openStoreUrl(Context context, String url) {
        openInApp(context, url, "com.android.vending");
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the profile of the given user name in the Instagram app where it is installed, else in
     * the browser.
     */
    public static void openInstagram(Context context, String userName) {
        openInApp(context, "https://www.instagram.com/" + userName, "com.instagram.android");
    }

    /**
     * Opens an e-mail compose screen with the given subject.
     */
    public static void sendFeedback(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    private static void openInApp(Context context, String url, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(appPackage);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        context.startActivity(intent);
    }
}
