/*
 * Each test gets a fresh server and signed-in settings from Start.serve, and drives screens by
 * clicking views and then following the intents they start, since Robolectric records started
 * activities without launching them. Network replies arrive on OkHttp threads and are posted to
 * the main looper, so await idles that looper until the expected state appears.
 */
package com.obnonor.im.ui.me;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obnonor.im.*;
import com.obnonor.im.stub.ApiServer;
import com.obnonor.im.ui.me.redpacket.ChangePayPasswordActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The bank-card screens against the stand-in server and its user 10001. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    private ApiServer server;

    @Before
    public void serve() throws Exception {
        server = Start.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            assertTrue(System.currentTimeMillis() < end);
            // Idling in 10 ms steps lets posted callbacks run; the assertion fails the test if the
            // condition still does not hold after 10 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T click(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // Building the target from the recorded intent hands it the same extras a real start
        // would.
        return open(type, next[0]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(Activity cards, int count) {
        RecyclerView list = cards.findViewById(R.id.list);
        // Waiting for layout as well makes sure view holders exist before a test looks up rows.
        await(() -> list.getAdapter().getItemCount() == count && !list.isLayoutRequested());
        return list;
    }

    private static void signIn(String accessToken) {
        // This takes effect on the next request, because the token is read each time getSelfStatus
        // is called.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("accessToken", accessToken).commit();
    }

    private static boolean dialogClosed() {
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void cardListLoadsEveryPageRefreshesAndShowsNetworkErrors() {
        BankCardActivity cards = open(BankCardActivity.class, null);
        assertEquals("银行卡", text(cards, R.id.tv_title_center));
        // With a limit of 10 and 12 cards, the server's paging gives rows 0 to 9 for page 0, then
        // page 1 runs from min(10, 12) = 10 to min(20, 12) = 12, for 12 rows in total.
        RecyclerView list = rows(cards, 10);
        assertEquals("ICBC Li Lei 6222020000001111", text(cards, R.id.tv_bank_name) + " "
                + text(cards, R.id.tv_name) + " " + text(cards, R.id.tv_card_num));
        // Scrolling to the last row leaves the list unable to move down, which triggers the
        // next-page load.
        list.scrollToPosition(9);
        rows(cards, 12);
        cards.onRefresh();
        // Refresh reloads page 0 and replaces the list, so the count drops back to 10.
        rows(cards, 10);
        server.stop();
        // With the server stopped the request fails, and the network-error toast is the only
        // visible sign of it.
        cards.onRefresh();
        await(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addedCardOpensCardInfo() {
        BankCardActivity cards = open(BankCardActivity.class, null);
        AddBankCardActivity add = click(cards, R.id.iv_title_right, AddBankCardActivity.class);
        ((TextView) add.findViewById(R.id.et_name)).setText("Wang Wu");
        ((TextView) add.findViewById(R.id.et_card_num)).setText("6222000011112222");
        BankCardDetailActivity detail = click(add, R.id.exit_btn, BankCardDetailActivity.class);
        assertEquals("Wang Wu 6222000011112222", detail.getIntent().getStringExtra("name") + " "
                + detail.getIntent().getStringExtra("card"));
        assertEquals("银行卡信息", text(detail, R.id.tv_title_center));
        // Waits until the latest dialog has closed, so that the later check sees the dialog opened
        // by the button.
        await(BankCardTest::dialogClosed);
        server.stop();
        detail.findViewById(R.id.exit_btn).performClick();
        // Checked right after the click: the dialog is already up before the failing request
        // returns.
        assertFalse(dialogClosed());
        await(BankCardTest::dialogClosed);
    }

    @Test
    public void pickedCardIsWithdrawnTo() {
        BankCardTXActivity withdrawal = open(BankCardTXActivity.class, new Intent().putExtra("amount", "88.00"));
        withdrawal.findViewById(R.id.exit_btn).performClick();
        // Confirming before any card is picked only raises the input_card_num toast.
        assertEquals(withdrawal.getString(R.string.input_card_num), ShadowToast.getTextOfLatestToast());
        BankCardActivity cards = click(withdrawal, R.id.ll_select_card, BankCardActivity.class);
        rows(cards, 10).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(cards.isFinishing());
        // The third row, card c03, is shown as its bank name followed by its last four digits.
        assertEquals("ABC(3333)", text(withdrawal, R.id.tv_card));
        // A wrong token makes the server answer 400, so no detail screen may start.
        signIn("wrong");
        withdrawal.findViewById(R.id.exit_btn).performClick();
        await(BankCardTest::dialogClosed);
        assertNull(shadowOf(withdrawal).getNextStartedActivity());
        signIn("token-10001");
        TXDetailActivity result = click(withdrawal, R.id.exit_btn, TXDetailActivity.class);
        assertTrue(withdrawal.isFinishing());
        // Exactly one withdrawal was recorded, with the picked card and the amount passed in.
        assertEquals("[{\"amount\":\"88.00\",\"bankCardId\":\"c03\"}]", server.withdrawals.toString());
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("88.00 3333", text(result, R.id.tv_amount) + " " + text(result, R.id.tv_card));
    }

    @Test
    public void forgottenPayPasswordIsSetAnew() {
        BankCardTXActivity withdrawal = open(BankCardTXActivity.class, null);
        ChangePayPasswordActivity change = click(withdrawal, R.id.foget_pw, ChangePayPasswordActivity.class);
        ((TextView) change.findViewById(R.id.et_password)).setText("135790");
        change.findViewById(R.id.exit_btn).performClick();
        await(change::isFinishing);
        // The server stores the password under the user that the token resolves to.
        assertEquals("135790", server.payPasswords.get("10001"));
    }
}
