/*
 * Drives the login screen SDKMainActivity through the example host and checks what the host's
 * LoginListener records in host.events, while SdkServer answers the account and complex-login
 * calls. Each test starts a host, opens the screen with host.login(), gets the new activity with
 * next, and types into or clicks views by their resource names. Some results arrive after the
 * click, so the tests wait with await on the events or the latest toast instead of asserting at
 * once. The test that points the static ApiUrls.loginUrl elsewhere puts it back in finally,
 * because later tests in the same JVM read the same field.
 */
package com.pelvavik.sdk.mvp.presenter;

import static com.android.sdk.example.Robo.await;
import static com.android.sdk.example.Robo.click;
import static com.android.sdk.example.Robo.next;
import static com.android.sdk.example.Robo.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.sdk.example.ExampleActivity;
import com.android.sdk.example.Robo;
import com.pelvavik.sdk.ui.SDKMainActivity;
import com.pelvavik.sdk.util.Constants;
import com.talrator.sdk.utils.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void registerLogoutAndLoginAgainReachLoginCompleted() throws Exception {
        ExampleActivity host = Robo.host();
        Robo.register(host, "newplayer");

        // The logout is checked here so that, with the login below, exactly four events lead up to
        // the index 3 checked at the end.
        host.logout();
        assertTrue(host.events.contains("logout 0"));

        host.login();
        // The reopened screen already shows the last account name, so one click on submit logs in
        // again without typing.
        SDKMainActivity again = next(SDKMainActivity.class);
        assertEquals("newplayer", Robo.text(again, "pelvavik_id_tv_username"));
        click(again, "pelvavik_id_btn_submit");
        // The login answers after the click, so the test waits for the fourth event, which must be
        // the new login with user id ly_newplayer.
        await(() -> host.events.size() == 4);
        assertEquals("login 0 ly_newplayer", host.events.get(3));
    }

    @Test
    public void failedComplexLoginStillAnswersTheGame() throws Exception {
        ExampleActivity host = Robo.host();
        String loginUrl = ApiUrls.loginUrl;
        // SdkServer does not treat /v1.gone/index.html as a complex-login path, so the complex
        // login after registering cannot succeed.
        ApiUrls.loginUrl = Constants.API_BASE_URL + "/v1.gone/index.html";
        try {
            host.login();
            SDKMainActivity screen = next(SDKMainActivity.class);
            click(screen, "pelvavik_id_tv_register");
            type(screen, "pelvavik_id_et_username", "offline1");
            type(screen, "pelvavik_id_et_password", "secret1");
            click(screen, "pelvavik_id_btn_submit");
            await(() -> host.events.size() > 1);
            // Even after the failure the game gets an answer: code 1 and a null user id as the
            // second event.
            assertEquals("login 1 null", host.events.get(1));
        } finally {
            ApiUrls.loginUrl = loginUrl;
        }
    }

    @Test
    public void emptyOrWrongPasswordGivesToastAndNoLogin() throws Exception {
        ExampleActivity host = Robo.host();
        host.login();
        SDKMainActivity screen = next(SDKMainActivity.class);
        type(screen, "pelvavik_id_et_username", "nobody");
        // Submitting with no password is refused by the screen with a toast, and the assert right
        // after the click needs no await.
        click(screen, "pelvavik_id_btn_submit");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, "pelvavik_id_et_password", "wrong");
        click(screen, "pelvavik_id_btn_submit");
        // The account nobody was never registered, so SdkServer's /v1.user/login finds no password
        // and answers code 2 with that message; the screen shows it as a toast and the game gets
        // code 1 with a null id.
        await(() -> host.events.size() > 1);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("login 1 null", host.events.get(1));
        // The screen stays open after a wrong password, so the player can try again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void phoneRegisterNeedsTheSentCode() throws Exception {
        ExampleActivity host = Robo.host();
        host.login();
        SDKMainActivity screen = next(SDKMainActivity.class);
        click(screen, "pelvavik_id_tv_phone");
        type(screen, "pelvavik_id_et_phone", "13800138000");
        click(screen, "pelvavik_id_btn_code");
        // Sending stores a random six-digit code on the server for this phone; the test waits for
        // the sent toast before reading it back.
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, "pelvavik_id_et_password", "secret1");
        // Types a code that always differs from the one sent: if the server holds 000000 the test
        // types 111111, otherwise 000000.
        type(screen, "pelvavik_id_et_code", "000000".equals(Robo.server().smsCode("13800138000")) ? "111111" : "000000");
        click(screen, "pelvavik_id_btn_submit");
        // SdkServer removes a phone's code only when registration succeeds, so after this wrong
        // attempt the sent code is still valid for the retry below.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, "pelvavik_id_et_code", Robo.server().smsCode("13800138000"));
        click(screen, "pelvavik_id_btn_submit");
        // A phone registration uses the phone number as the account name, so the user id is ly_
        // followed by the number.
        await(() -> host.events.contains("login 0 ly_13800138000"));
    }
}
