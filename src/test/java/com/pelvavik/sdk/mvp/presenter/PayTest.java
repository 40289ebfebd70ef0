/*
 * Runs the pay flow from host.pay to the host's PayListener, which ExampleActivity records as "pay
 * <code>" in host.events. payOnSelectScreen registers a player, enters the game with the host's
 * fixed role and asks to pay 6.00, which leaves the select screen LebiSelectActivity open for the
 * test. Clicking pay there opens PayActivity, and whether the payment counts as paid is switched
 * by the static PayPlugin.setPaid. The static switch and the redirected ApiUrls.payUrl are both
 * put back in finally so that other tests see the defaults.
 */
package com.pelvavik.sdk.mvp.presenter;

import static com.android.sdk.example.Robo.await;
import static com.android.sdk.example.Robo.click;
import static com.android.sdk.example.Robo.next;
import static com.android.sdk.example.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.sdk.example.ExampleActivity;
import com.android.sdk.example.Robo;
import com.pelvavik.sdk.ui.LebiSelectActivity;
import com.pelvavik.sdk.ui.PTBDescribeActivity;
import com.pelvavik.sdk.ui.PayActivity;
import com.pelvavik.sdk.util.Constants;
import com.talrator.sdk.utils.ApiUrls;
import com.talrator.pay.PayPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Enters the game before paying, so the order carries the host's role, which the select screen
     * then shows.
     */
    private ExampleActivity payOnSelectScreen(String username) throws Exception {
        ExampleActivity host = Robo.host();
        Robo.register(host, username);
        host.enterGame();
        host.pay("6.00", "60钻石", "game-order-1");
        return host;
    }

    @Test
    public void unpaidAnswerEndsInPayError() throws Exception {
        ExampleActivity host = payOnSelectScreen("payer1");
        LebiSelectActivity select = next(LebiSelectActivity.class);
        // The price 6.00 is shown as 6 元, and the role as its name followed by the server id in
        // parentheses, both taken from ExampleActivity's role.
        assertEquals("商品：60钻石\n金额：6 元\n角色：剑客（s1）", text(select, "pelvavik_id_lebi_tv_order"));
        click(select, "pelvavik_id_lebi_btn_pay");
        PayActivity pay = next(PayActivity.class);
        // With a logged-in token the attach is the order id made by SdkServer's complex pay, which
        // always begins with LY, rather than the game's game-order-1.
        assertTrue(pay.getIntent().getStringExtra("attach").startsWith("LY"));
        // Without setPaid(true) the payment ends in code -1 and PayActivity finishes.
        await(() -> host.events.contains("pay -1"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidAnswerIsVerified() throws Exception {
        PayPlugin.setPaid(true);
        try {
            ExampleActivity host = payOnSelectScreen("payer2");
            click(next(LebiSelectActivity.class), "pelvavik_id_lebi_btn_pay");
            next(PayActivity.class);
            // Code 0 is what SDKPaybase.verifytPayResult hands to the pay listener here.
            await(() -> host.events.contains("pay 0"));
        } finally {
            PayPlugin.setPaid(false);
        }
    }

    @Test
    public void failedOrderRequestEndsInPayError() throws Exception {
        ExampleActivity host = Robo.host();
        Robo.register(host, "payer6");
        host.enterGame();
        String payUrl = ApiUrls.payUrl;
        // SdkServer gives no complex-pay answer on this path, so the order request fails and the
        // game gets -1 with no click on a select screen.
        ApiUrls.payUrl = Constants.API_BASE_URL + "/v1.gone/index.html";
        try {
            host.pay("6.00", "60钻石", "game-order-3");
            await(() -> host.events.contains("pay -1"));
        } finally {
            ApiUrls.payUrl = payUrl;
        }
    }

    @Test
    public void withoutTokenTheGameOrderGoesStraightToPay() throws Exception {
        ExampleActivity host = payOnSelectScreen("payer5");
        // Cancels the first order and logs out, so the second order is made with no token.
        next(LebiSelectActivity.class).onBackPressed();
        host.logout();
        host.pay("6.00", "60钻石", "game-order-2");
        click(next(LebiSelectActivity.class), "pelvavik_id_lebi_btn_pay");
        // Without a token the attach stays the game's own order id.
        assertEquals("game-order-2", next(PayActivity.class).getIntent().getStringExtra("attach"));
    }

    @Test
    public void backOnSelectCancels() throws Exception {
        ExampleActivity host = payOnSelectScreen("payer3");
        // Back on the select screen cancels the payment, so -1 is the last event.
        next(LebiSelectActivity.class).onBackPressed();
        assertEquals("pay -1", host.events.get(host.events.size() - 1));
    }

    @Test
    public void describeShowsServerText() throws Exception {
        payOnSelectScreen("payer4");
        click(next(LebiSelectActivity.class), "pelvavik_id_lebi_tv_describe");
        PTBDescribeActivity describe = next(PTBDescribeActivity.class);
        // The describe screen fetches its text from SdkServer's ptb_describe, whose text begins
        // with 平台币, so the test waits until that text appears.
        await(() -> text(describe, "pelvavik_id_describe_tv_content").startsWith("平台币"));
    }
}
