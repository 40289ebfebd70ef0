/*
 * Plays one session end to end and prints each step: setup, register and log in again, role
 * report, two orders, the float menu, exit, and a second start that meets an update. Each step
 * starts a screen that next checks by class, and await polls host.events or the server until the
 * asynchronous result arrives.
 */
package com.android.sdk.example;

import static com.android.sdk.example.Robo.await;
import static com.android.sdk.example.Robo.click;
import static com.android.sdk.example.Robo.next;
import static com.android.sdk.example.Robo.text;
import static com.android.sdk.example.Robo.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.android.sdk.ext.LYApplication;
import com.pelvavik.sdk.ui.FloatWebActivity;
import com.pelvavik.sdk.ui.LebiSelectActivity;
import com.pelvavik.sdk.ui.PTBDescribeActivity;
import com.pelvavik.sdk.ui.PayActivity;
import com.pelvavik.sdk.ui.SDKMainActivity;
import com.pelvavik.sdk.ui.UpdateDialogActivity;
import com.pelvavik.sdk.util.MResource;
import com.pelvavik.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example (README): the aggregator's part, run under Robolectric against the server stand-in.
 * Start it with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    private static void say(String line) {
        System.out.println("[example] " + line);
    }

    @Test
    public void run() throws Exception {
        SdkServer server = Robo.server();
        LYApplication application = new LYApplication();
        // The application's proxy hooks run on the Robolectric application first, before any host
        // is built.
        application.proxyAttachBaseContext(RuntimeEnvironment.getApplication());
        application.proxyOnCreate();
        ExampleActivity host = Robo.host();

        say("login: register hero, log out, log in again");
        Robo.register(host, "hero");
        host.logout();
        host.login();
        SDKMainActivity login = next(SDKMainActivity.class);
        say("saved account offered: " + text(login, "pelvavik_id_tv_username"));
        click(login, "pelvavik_id_tv_switch");
        type(login, "pelvavik_id_et_username", "hero");
        click(login, "pelvavik_id_btn_submit");
        // Submitted with no password; the latest toast is printed and no host event is awaited.
        say("empty password: " + ShadowToast.getTextOfLatestToast());
        type(login, "pelvavik_id_et_password", "wrong");
        click(login, "pelvavik_id_btn_submit");
        // Waits for the failed login's event to reach the host.
        await(() -> host.events.contains("login 1 null"));
        say("wrong password: " + ShadowToast.getTextOfLatestToast());
        type(login, "pelvavik_id_et_password", "secret1");
        click(login, "pelvavik_id_btn_submit");
        // Registration already logged hero in, so contains would match at once; only the last
        // event shows this new login.
        await(() -> host.events.get(host.events.size() - 1).equals("login 0 ly_hero"));

        host.enterGame();
        // The role reaches the server in the background, so the test polls until the server holds
        // role 10086.
        await(() -> server.role("10086") != null);
        say("role at the server: " + server.role("10086"));

        host.pay("6.00", "60钻石", "game-order-1");
        LebiSelectActivity select = next(LebiSelectActivity.class);
        say("select screen: " + text(select, "pelvavik_id_lebi_tv_order").replace('\n', ' '));
        click(select, "pelvavik_id_lebi_tv_describe");
        PTBDescribeActivity describe = next(PTBDescribeActivity.class);
        await(() -> !text(describe, "pelvavik_id_describe_tv_content").isEmpty());
        say("platform coin: " + text(describe, "pelvavik_id_describe_tv_content"));
        click(select, "pelvavik_id_lebi_btn_pay");
        PayActivity pay = next(PayActivity.class);
        say("pay screen, order id " + pay.getIntent().getStringExtra("attach"));
        // The pay run ends with a pay -1 event at the host, which is awaited before the second
        // order.
        await(() -> host.events.contains("pay -1"));
        host.pay("6.00", "60钻石", "game-order-2");
        // The second order is left with back, and the event that produces is printed.
        next(LebiSelectActivity.class).onBackPressed();
        say("back on the select screen: " + host.events.get(host.events.size() - 1));

        // The float menu is a view added to the host's window, found by its user button.
        View floatView = Robo.floatView(host);
        MResource.findView(floatView, "pelvavik_id_float_user").performClick();
        FloatWebActivity web = next(FloatWebActivity.class);
        say("user centre: " + shadowOf((WebView) Robo.view(web, "pelvavik_id_web_webview")).getLastLoadedUrl());
        MResource.findView(floatView, "pelvavik_id_float_logout").performClick();
        next(SDKMainActivity.class);
        say("float logout, login screen again");

        // The first exit dialog is declined with its negative button and the second confirmed, so
        // only the second exit is awaited as exit 0.
        host.exitGame();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.exitGame();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> host.events.contains("exit 0"));

        say("a new start with an SDK update offered");
        // 64 KiB of zeros as the update file; Robo.host then starts a fresh host, which finds the
        // offer.
        server.offerUpdate("1.1", new byte[64 * 1024]);
        Robo.host();
        UpdateDialogActivity update = next(UpdateDialogActivity.class);
        // The last dialog is still the exit one, so the wait below ends only when the update opens
        // a new dialog.
        AlertDialog exitDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != exitDialog);
        say(text(update, "pelvavik_id_download_tv_name") + ": " + text(update, "pelvavik_id_download_tv_status") + ", then: "
                + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        say("host events: " + host.events);
        server.stop();
    }
}
