/*
 * Tests DeviceUtils size formatting and its recursive folder size and delete helpers on a
 * temporary directory tree.
 */
package com.torvilix.peppywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvilix.peppywallpapers.util.DeviceUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void formatSizePicksThe1024PowerUnit() {
        // Zero and negative counts give 0 B, values below 1024 stay in bytes with a grouping
        // separator, and larger ones divide by 1024 per unit: 44544 / 1024 = 43.5 KB and
        // 2684354560 / 1024³ = 2.5 GB, with whole results shown without a decimal.
        assertEquals("0 B", DeviceUtils.formatSize(0));
        assertEquals("0 B", DeviceUtils.formatSize(-1));
        assertEquals("1,023 B", DeviceUtils.formatSize(1023));
        assertEquals("43.5 KB", DeviceUtils.formatSize(44544));
        assertEquals("1 MB", DeviceUtils.formatSize(1048576));
        assertEquals("2.5 GB", DeviceUtils.formatSize(2684354560L));
    }

    @Test
    public void folderSizeCountsNestedFilesAndDeletionRemovesThemAll() throws IOException {
        File root = Files.createTempDirectory("cache").toFile();
        new File(root, "a/b").mkdirs();
        write(new File(root, "top"), 100);
        write(new File(root, "a/middle"), 20);
        write(new File(root, "a/b/deep"), 3);
        // The files hold 100 + 20 + 3 bytes across three levels, so the size must walk nested
        // directories.
        assertEquals(123, DeviceUtils.getFolderSize(root));

        assertTrue(DeviceUtils.deleteRecursively(root));
        assertFalse(root.exists());
        // Once the tree is gone its size reads 0, and a second delete, like a null one, reports
        // false.
        assertEquals(0, DeviceUtils.getFolderSize(root));
        assertFalse(DeviceUtils.deleteRecursively(root));
        assertFalse(DeviceUtils.deleteRecursively(null));
    }

    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
