/*
 * Checks two helpers: MogeSplashActivity calls onFinish only after its delay has passed on the
 * main looper, and ApkResourceManager.loadSkinRes builds Resources from an APK path.
 */
package com.pelvavik.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;

import com.talrator.sdk.pelvavik.MogeSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SkinAndSplashTest {

    /**
     * Records only that onFinish was called, in place of a game's own start.
     */
    public static class GameSplash extends MogeSplashActivity {
        boolean finished;

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Test
    public void splashEndsInOnFinish() {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        assertFalse(splash.finished);
        // idleFor moves Robolectric's clock on by three seconds; because the flag is still false
        // right after setup, the call is known to be delayed, not made in onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.finished);
    }

    @Test
    public void loadSkinResReadsTheApk() throws Exception {
        Properties build = new Properties();
        // The Android Gradle plugin writes this file for Robolectric tests; android_resource_apk
        // is the path of the module's processed resource APK.
        build.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        ApkResourceManager manager = new ApkResourceManager();
        Resources skin = manager.loadSkinRes(RuntimeEnvironment.getApplication(), build.getProperty("android_resource_apk"));
        // Looks the string up by name in the loaded APK's own package, so it reads the skin's
        // resources, not the app's.
        assertEquals("MJ", skin.getString(skin.getIdentifier("app_name", "string", "com.brilatra.mj")));
        // An empty path gives null rather than Resources.
        assertNull(manager.loadSkinRes(RuntimeEnvironment.getApplication(), ""));
    }
}
