/*
 * Calls each activity hook of ThirdPayRealize_LY once on a started host and checks, from the
 * broadcasts sent meanwhile, that every hook was reported in call order.
 */
package com.android.sdk.ext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.sdk.example.ExampleActivity;
import com.android.sdk.example.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void everyHookReachesTheChannelPlugin() throws Exception {
        ExampleActivity host = Robo.host();
        ThirdPayRealize_LY sdk = ThirdPayRealize_LY.getInstance();
        // Broadcasts sent while the host started are cleared, so only the hooks' own are counted.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        sdk.onCreate(host);
        sdk.onStart(host);
        sdk.onResume(host);
        sdk.onNewIntent(host, new Intent());
        sdk.onActivityResult(host, 1, 0, new Intent());
        sdk.onBackPressed(host);
        sdk.onPause(host);
        sdk.onStop(host);
        sdk.onRestart(host);
        sdk.onDestroy(host);

        List<String> reached = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only broadcasts carrying this extra are counted.
            String msg = intent.getStringExtra("com.util.debugwindow.DebugBroadcastReceiver");
            if (msg != null) {
                // The prefix is removed and the rest trimmed so the entries compare by hook name.
                reached.add(msg.replace("检测到", "").trim());
            }
        }
        // The list must match in order; the onCreate entry keeps its trailing word.
        assertEquals(Arrays.asList("onCreate 使用", "onStart", "onResume", "onNewIntent", "onActivityResult", "onBackPressed",
                "onPause", "onStop", "onRestart", "onDestroy"), reached);
    }
}
