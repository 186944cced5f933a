package com.torvilix.peppywallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.google.firebase.database.FirebaseDatabase;
import com.nineoldandroids.animation.ValueAnimator;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The sample of stubs/database.json, its images, and waiting as a user would. */
final class TestData {

    private TestData() {}

    /** Writes the images the sample names and puts the sample in the database, replacing all. */
    static void load() throws Exception {
        // nineoldandroids keeps its frame Handler in a static, bound to the first test's looper
        ValueAnimator.clearAllAnimations();
        Field handler = ValueAnimator.class.getDeclaredField("sAnimationHandler");
        handler.setAccessible(true);
        ((ThreadLocal<?>) handler.get(null)).remove();
        writeImages();
        String json = new String(Files.readAllBytes(Paths.get("stubs/database.json")), StandardCharsets.UTF_8);
        FirebaseDatabase.getInstance().getReference().setValue(toMap(new JSONObject(json)));
    }

    static void writeImages() throws Exception {
        int[] colors = {0xFF26A69A, 0xFFFFB74D, 0xFF29B6F6, 0xFF8D6E63, 0xFF5C6BC0};
        String[] names = {"aurora", "dunes", "lagoon", "minimal", "chrono"};
        new File("target/start").mkdirs();
        for (int i = 0; i < names.length; i++) {
            Bitmap image = Bitmap.createBitmap(270, 480, Bitmap.Config.ARGB_8888);
            image.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream("target/start/" + names[i] + ".png")) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }

    /** Runs the main looper, with time passing, until the condition holds or ten seconds pass. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(10);
            Thread.sleep(5);
        }
    }

    /** Lets the time pass in frames of 10 ms, so that animations run to their end. */
    static void idleFor(long millis) {
        for (long passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Takes the device off the network. */
    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Whether MeasurementManager sent this event or user property to Firebase Analytics. */
    static boolean measured(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MeasurementManager")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
