package com.torvilix.peppywallpapers.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;

/**
 * Helper methods for inquiring the mobile device status and data storage.
 */
public class DeviceUtils {

    /**
     * Computed once at class load, so the running SDK is compared a single time.
     */
    public static final boolean jellyBeanOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean jellyBeanMr1OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean nougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    /**
     * @param context Application context
     * @return The package version name e.g.: 1.0.0
     */
    public static String getVersionName(Context context) {
        try {
            // Any failure, such as the package not being found, returns null instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Formats size to a human readable string.
     *
     * @param size A size in bytes as long
     * @return The size including the unit of measurement e.g.: 43,5 KB
     */
    public static String formatSize(long size) {
        // Zero and negative sizes return early, as log10 would be undefined or negative.
        if (size <= 0) {
            return "0 B";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Picks the 1024-power unit, e.g. 44544 bytes gives log1024 ≈ 1.54, so 1 group and "43,5
        // KB" in a comma-decimal locale; sizes of 1024 TB and above overflow the units array.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * @param context A context to calculate the screen size
     * @return The size of the navigation bar as a point (x=width, y=height)
     */
    public static Point getNavigationBarSize(Context context) {
        Point appSize = getDisplaySize(context);
        Point realSize = getRealDisplaySize(context);

        // A bar to the side, as in landscape, makes the app narrower than the real display.
        if (appSize.x < realSize.x) {
            return new Point(realSize.x - appSize.x, appSize.y);
        }

        if (appSize.y < realSize.y) {
            return new Point(appSize.x, realSize.y - appSize.y);
        }

        // With no difference in either axis there is no navigation bar, so (0, 0) is returned.
        return new Point();
    }

    /**
     * @param context A context to calculate the screen size
     * @return The size of the display as a point (x=width, y=height)
     */
    private static Point getDisplaySize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * @param context A context to calculate the screen size
     * @return The real display size (including the navigation bar) as a point (x=width, y=height)
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Point getRealDisplaySize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // Before JELLY_BEAN_MR1 the raw sizes are read via reflection.
        if (jellyBeanMr1OrLater) {
            display.getRealSize(size);
        } else {
            try {
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                // If reflection fails the point stays (0, 0), so callers see no navigation bar.
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException
                    | InvocationTargetException
                    | NoSuchMethodException error) {
                // cannot access those methods for whatever reason.
            }
        }
        return size;
    }

    /**
     * Gets folder size recursively.
     *
     * @param folder A folder to calculate the size of.
     * @return Folder size determined in bytes.
     */
    public static long getFolderSize(File folder) {
        long length = 0;
        // listFiles returns null for a non-directory or an I/O error; such a folder counts as empty.
        File[] files = folder.listFiles();
        if (files == null) {
            return length;
        }
        for (File file : files) {
            if (file != null && file.isDirectory()) {
                length += getFolderSize(file);
            } else if (file != null && file.isFile()) {
                length += file.length();
            }
        }
        return length;
    }

    /**
     * Deletes a file or folder recursively.
     *
     * @param folder A folder as File to be recursively deleted.
     */
    public static boolean deleteRecursively(File folder) {
        // Children are deleted first, since a non-empty directory cannot be deleted.
        if (folder != null && folder.isDirectory()) {
            String[] children = folder.list();
            for (String child : children) {
                boolean success = deleteRecursively(new File(folder, child));
                // Stops at the first failure, leaving the remaining entries in place.
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return folder != null && folder.delete();
    }

}
