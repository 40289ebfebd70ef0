/*
 * Covers what surrounds a logged-in session: the role upload on enterGame, the floating view over
 * the host and its user-centre and logout buttons, and the exit dialog. Results are read from
 * host.events, from the roles SdkServer stores, from views found by resource name through
 * MResource.findView, and from Robolectric's shadows of the WebView and dialogs. One test builds
 * the host with its own ActivityController, so it can pause and resume the activity and watch the
 * float view follow.
 */
package com.pelvavik.sdk.mvp.presenter;

import static com.android.sdk.example.Robo.await;
import static com.android.sdk.example.Robo.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.android.sdk.example.ExampleActivity;
import com.android.sdk.example.Robo;
import com.pelvavik.sdk.ui.FloatWebActivity;
import com.pelvavik.sdk.ui.SDKMainActivity;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MResource;
import com.pelvavik.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Clicks a button of the newest AlertDialog, then runs the main looper's pending work so that
     * callbacks posted by the click have reached the host before the caller asserts.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enterGameUploadsTheRole() throws Exception {
        ExampleActivity host = Robo.host();
        Robo.register(host, "roleplayer");
        host.enterGame();
        SdkServer server = Robo.server();
        // SdkServer stores a role only when the upload carries a token it issued at register or
        // login, so the role showing up also proves such a token was sent.
        await(() -> server.role("10086") != null);
        JSONObject role = server.role("10086");
        assertEquals("剑客", role.getString("rolename"));
        assertEquals("s1", role.getString("serverid"));
        assertEquals("一区", role.getString("servername"));
        // RoleBean has no level field, so the level 1 is filled in by the SDK.
        assertEquals("1", role.getString("rolelevel"));
    }

    @Test
    public void floatViewFollowsLifecycleAndOpensUserCentre() throws Exception {
        Robo.server();
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity host = controller.get();
        Robo.register(host, "floater");
        // The float view is there after login, removed on pause and back, visible, on resume.
        assertNotNull(Robo.floatView(host));
        controller.pause();
        assertNull(Robo.floatView(host));
        controller.resume();
        View floatView = Robo.floatView(host);
        assertEquals(View.VISIBLE, floatView.getVisibility());

        MResource.findView(floatView, "pelvavik_id_float_user").performClick();
        FloatWebActivity web = next(FloatWebActivity.class);
        WebView page = MResource.findView(web.getWindow().getDecorView(), "pelvavik_id_web_webview");
        String url = shadowOf(page).getLastLoadedUrl();
        // The user-centre page is loaded as Constants.WEB_USER with more appended.
        assertTrue(url.startsWith(Constants.WEB_USER) && url.length() > Constants.WEB_USER.length());
        assertEquals("用户中心", Robo.text(web, "pelvavik_id_web_tv_title"));

        // Two history entries let the page go back once: the first back key calls goBack and keeps
        // the screen open, and the second, with no earlier page left, finishes it.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(url + "&page=2");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());

        // Logging out removes the float view.
        host.logout();
        assertNull(Robo.floatView(host));
    }

    @Test
    public void floatLogoutReachesLogoutCompletedAndLoginAgain() throws Exception {
        ExampleActivity host = Robo.host();
        Robo.register(host, "leaver");
        MResource.findView(Robo.floatView(host), "pelvavik_id_float_logout").performClick();
        // The float view's logout button ends in logout 0, removes the view and opens the login
        // screen with the last account name filled in.
        assertEquals("logout 0", host.events.get(host.events.size() - 1));
        assertNull(Robo.floatView(host));
        SDKMainActivity login = next(SDKMainActivity.class);
        assertEquals("leaver", Robo.text(login, "pelvavik_id_tv_username"));
    }

    @Test
    public void exitConfirmsAndCancels() throws Exception {
        ExampleActivity host = Robo.host();
        host.exitGame();
        // Confirming the dialog reports exit 0 to the host.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("exit 0", host.events.get(host.events.size() - 1));

        host.exitGame();
        // Cancelling the second dialog adds no exit event, so exactly one exit event is recorded
        // in all.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("exit 0", host.events.get(host.events.size() - 1));
        assertEquals(1, host.events.stream().filter(e -> e.startsWith("exit")).count());
    }
}
