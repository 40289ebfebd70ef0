package com.android.sdk.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelvavik.sdk.util.MResource;
import com.pelvavik.server.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the screens under Robolectric as a user would, against one server stand-in. */
public final class Robo {

    private static SdkServer server;

    public static synchronized SdkServer server() throws Exception {
        if (server == null) {
            String appKey = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("LY_APPKEY");
            server = SdkServer.start(appKey);
            server.useAsProxy();
        }
        return server;
    }

    /** The example host, initialized, against the server stand-in. */
    public static ExampleActivity host() throws Exception {
        server();
        downloadHost();
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    /** Registers a new account on the login screen and waits for the host's login. */
    public static void register(ExampleActivity host, String username) {
        host.login();
        Activity screen = next(com.pelvavik.sdk.ui.SDKMainActivity.class);
        click(screen, "pelvavik_id_tv_register");
        type(screen, "pelvavik_id_et_username", username);
        type(screen, "pelvavik_id_et_password", "secret1");
        click(screen, "pelvavik_id_btn_submit");
        await(() -> host.events.contains("login 0 ly_" + username));
    }

    /**
     * What Android gives FileDownloader and Robolectric does not: a bind gets its running service's
     * binder, and the files folder has free space.
     */
    public static void downloadHost() {
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent));
    }

    /**
     * Runs the main looper, its clock going on in steps of 20 ms, until the condition holds
     * (background requests finish meanwhile).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Waits for the next started activity, and creates and shows it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The float view in the host's window, or null. */
    public static View floatView(Activity host) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(host.getWindowManager())).getViews()) {
            if (MResource.findView(view, "pelvavik_id_float_user") != null) {
                return view;
            }
        }
        return null;
    }

    public static void type(Activity activity, String idName, String text) {
        ((TextView) view(activity, idName)).setText(text);
    }

    public static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    public static View view(Activity activity, String idName) {
        return MResource.findView(activity.getWindow().getDecorView(), idName);
    }
}
