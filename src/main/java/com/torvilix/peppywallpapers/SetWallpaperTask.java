/*
 * Applies a bitmap as the device wallpaper off the main thread, then updates the wallpaper detail
 * screen with the outcome. doInBackground hands the first bitmap to setWallpaper, whose true or
 * false value passes through onPostExecute into showResult on the UI thread. showResult reads and
 * writes the activity's fields: it restores the set-button layout, hides the progress view, and
 * bumps the download count and writes it to the database when the launching intent carries a
 * detail key, then shows a snackbar.
 */
package com.torvilix.peppywallpapers;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.torvilix.peppywallpapers.util.DatabaseRefs;
import com.torvilix.peppywallpapers.util.DeviceUtils;

import java.io.IOException;

/**
 * Asynchronous task for setting a wall/lock/both paper.
 */
class SetWallpaperTask extends AsyncTask {

    private final WallpaperDetailActivity activity;

    SetWallpaperTask(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    protected Object doInBackground(Object[] params) {
        // The executor must pass Bitmap objects; only the first one is used. The raw execute()
        // hands them over in an Object[], so the element is cast, not the array.
        return setWallpaper((Bitmap) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Boolean) result);
    }

    @TargetApi(Build.VERSION_CODES.N)
    protected Boolean setWallpaper(Bitmap... bitmaps) {
        try {
            if (DeviceUtils.nougatOrLater) {
                // On Nougat and later the crop hint spans the whole bitmap, so a 1080x1920 image
                // gives Rect(0, 0, 1080, 1920), and the two flags apply it to the home and lock
                // screens in one call.
                Rect size = new Rect(0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight());
                activity.wallpaperManager.setBitmap(bitmaps[0], size, true,
                        WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            } else {
                activity.wallpaperManager.setBitmap(bitmaps[0]);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    protected void showResult(Boolean result) {
        activity.setLayout.setVisibility(View.VISIBLE);
        activity.progressSet.setVisibility(View.INVISIBLE);
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            String detailKey = bundle.getString("com.torvilix.peppywallpapers.KEY_DETAIL_KEY");
            if (detailKey != null) {
                DatabaseReference wallpapers = DatabaseRefs.getWallpapersRef();
                activity.downloadCount++;
                // The count is incremented locally and written as an absolute value under
                // wallpapers/<key>/downloads, then shown in the downloads text view; this runs
                // before the result is checked.
                wallpapers.child(detailKey).child("downloads").setValue(activity.downloadCount);
                activity.downloadsText.setText(String.valueOf(activity.downloadCount));
            }
        }
        if (result != null && result) {
            activity.showSnackbar(R.string.info_wallpaper_set);
        } else {
            activity.showSnackbar(R.string.error);
        }
    }
}
