package com.calrenor.apps.ringingbells;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import parish.ParishServer;

/** Starts the stand-in parish server for the tests and waits for the app's background loads. */
public final class TestSupport {

    /** Starts the server once a JVM and points Constant.BASE_URL at it: call before the app runs. */
    public static void startServer() throws Exception {
        if (System.getProperty("ringingbells.base_url") == null) {
            System.setProperty("ringingbells.base_url", ParishServer.start(0));
        }
    }

    /** Runs the main looper until the condition holds (at most 200 turns of 50 ms), then asserts it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
