/*
 * Each test starts at the main screen, moves between screens by clicking views found by their
 * text, and waits for loads to finish before it asserts. Screens started for a result are launched
 * by hand from their recorded intent, and their result code is handed back to the pay screen with
 * receiveResult; after that the pay question dialog appears. The test server marks orders paid and
 * sets expiry times, so paid and VIP paths can be reached without real payment.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledex.cheetah.ui.BuyListActivity;
import com.fenledex.cheetah.ui.ChangeGroupActivity;
import com.fenledex.cheetah.ui.ChoosePayActivity;
import com.fenledex.cheetah.ui.ExchangeVipActivity;
import com.fenledex.cheetah.ui.ExchangeVipSubmitActivity;
import com.fenledex.cheetah.ui.GeneratePayQRCodeActivity;
import com.fenledex.cheetah.ui.MyOrderActivity;
import com.fenledex.cheetah.ui.UrlPayActivity;
import com.fenledex.cheetah.ui.UserInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a plan (the plan list, pay types, the four ways of paying, the pay status check, the
 * order list) and VIP time from redeem codes and group changes. The taller screen lets the pay
 * type list show all four rows without scrolling.
 */
@Config(qualifiers = "h800dp")
public class PurchaseAndVipTest extends AppTestBase {

    @Test
    public void buyListShowsPlansByGroup() {
        BuyListActivity buy = openBuyList(startAtMain());
        // The pattern expects each group name followed by its plans and prices in this order, with
        // other text allowed between a plan and its price.
        String texts = texts(buy.getWindow().getDecorView());
        assertTrue(texts, texts.matches("(?s).*Standard\nStandard 30 days\n.*¥15\n"
                + "Standard 365 days\n.*¥150\nPremium\nPremium 30 days\n.*¥30\n.*"));
    }

    @Test
    public void sdkPaymentAnswersUnpaidAndStatusSaysSo() {
        ChoosePayActivity pay = choosePay(openBuyList(startAtMain()), "Standard 30 days");
        // The pay screen repeats the chosen plan and its price as consecutive texts.
        assertTrue(texts(pay.getWindow().getDecorView()).contains("Standard 30 days\n¥15\n"));
        click(pay, "Card");
        click(pay, "Pay");
        // Confirming the question sets off a status check; the order is still unpaid, so the
        // screen finishes and shows the unpaid toast.
        askedIfPaid().findViewById(R.id.new_msg_confirm_tv).performClick();
        waitFor("status", pay::isFinishing);
        assertEquals("The order has not been paid yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapBeforeThePayTypesAreLaidOutAgainIsIgnored() {
        ChoosePayActivity pay = choosePay(openBuyList(startAtMain()), "Standard 30 days");
        // Browser is clicked straight after Card with no wait between them, so the second tap
        // lands before the rows are laid out again and Card stays selected.
        click(pay, "Card");
        click(pay, "Browser");
        assertEquals("Card", pay.payTypeEntity.payName);
    }

    @Test
    public void qrCodePaymentShowsCodeAndPaidOrderAddsVipTime() {
        MainActivity main = startAtMain();
        ChoosePayActivity pay = choosePay(openBuyList(main), "Standard 30 days");
        click(pay, "QR code");
        click(pay, "Pay");
        // Other screens started earlier from the pay screen are passed over; only the QR screen's
        // intent is launched.
        ShadowActivity.IntentForResult request = nextForResult(pay, GeneratePayQRCodeActivity.class);
        GeneratePayQRCodeActivity qr = launch(GeneratePayQRCodeActivity.class, request.intent).get();
        assertEquals("QR code", text(qr, R.id.tv_pay_name));
        assertNotNull(((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable());
        String payUrl = text(qr, R.id.tv_pay_url);
        assertTrue(payUrl, payUrl.startsWith(server.url() + "paypage.php?orderid="));
        qr.findViewById(R.id.img_back).performClick();
        // Going back sets the QR screen's result code, which is handed to the pay screen as if the
        // QR screen had returned it.
        shadowOf(pay).receiveResult(request.intent, shadowOf(qr).getResultCode(), null);

        Dialog asked = askedIfPaid();
        // The order id is the text after the first '=' in the pay URL, so
        // "…paypage.php?orderid=42" gives "42".
        assertTrue(server.markPaid(payUrl.substring(payUrl.indexOf('=') + 1)));
        asked.findViewById(R.id.new_msg_confirm_tv).performClick();
        waitFor("pay screen closed", pay::isFinishing);
        // Either 29 or 30 days is accepted, so the check holds whichever way the remaining time
        // rounds.
        waitFor("VIP time on the main screen", () -> text(main, R.id.tv_over_time).matches("剩余 (29|30)天.*"));
    }

    @Test
    public void walletPaymentOpensThePayLinkThroughUrlPayScreen() {
        ChoosePayActivity pay = choosePay(openBuyList(startAtMain()), "Premium 30 days");
        click(pay, "Wallet app");
        click(pay, "Pay");
        ShadowActivity.IntentForResult request = nextForResult(pay, UrlPayActivity.class);
        UrlPayActivity urlPay = launch(UrlPayActivity.class, request.intent).get();
        Intent view = shadowOf(urlPay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The wallet path puts kind=intent on the link, while the browser path below uses
        // kind=open.
        assertTrue(view.getDataString(), view.getDataString().matches(".*paypage\\.php\\?orderid=\\d+&kind=intent"));
        urlPay.onBackPressed();
        shadowOf(pay).receiveResult(request.intent, shadowOf(urlPay).getResultCode(), null);
        askedIfPaid();
    }

    @Test
    public void browserPaymentOpensThePayLinkAndAsksAtOnce() {
        ChoosePayActivity pay = choosePay(openBuyList(startAtMain()), "Premium 30 days");
        click(pay, "Browser");
        click(pay, "Pay");
        // In the browser path the question shows without any screen result, and the pay screen
        // itself starts the link.
        askedIfPaid();
        Intent view = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().matches(".*paypage\\.php\\?orderid=\\d+&kind=open"));
    }

    @Test
    public void myOrdersShowsUnpaidAndPaidOrdersInTheirTabs() {
        MainActivity main = startAtMain();
        BuyListActivity buy = openBuyList(main);
        // Choosing a plan is enough to leave an unpaid order, so these two calls create the two
        // orders the tabs show.
        choosePay(buy, "Standard 365 days");
        choosePay(buy, "Premium 30 days");
        MyOrderActivity orders = openMyOrders(main);
        waitFor("unpaid orders", () -> page(orders, 0).contains("Premium - Premium 30 days"));
        String unpaid = page(orders, 0);
        assertTrue(unpaid, unpaid.contains("Standard - Standard 365 days\n"));
        assertTrue(unpaid, unpaid.contains("¥150"));
        // The regex keeps the bracketed digits just before "\nUnpaid\nPremium": for
        // "…[12]\nUnpaid\nPremium - Premium 30 days…" it gives "12".
        String premiumOrder = unpaid.replaceAll("(?s).*\\[(\\d+)\\]\nUnpaid\nPremium.*", "$1");
        assertTrue(server.markPaid(premiumOrder));

        // A new orders screen is opened so the lists load again after the server change.
        MyOrderActivity again = openMyOrders(main);
        click(again, "Paid");
        // Tapping the Paid tab moves the pager to page 1, the page that page(again, 1) reads.
        assertEquals(1, again.viewPagerOrder.getCurrentItem());
        waitFor("paid order", () -> page(again, 1).contains("[" + premiumOrder + "]\nCompleted\n"));
        waitFor("unpaid order", () -> page(again, 0).contains("Standard - Standard 365 days"));
        assertFalse(page(again, 0).contains("Premium"));
        assertFalse(page(again, 1).contains("Standard"));
    }

    @Test
    public void redeemCodeAddsVipTimeAndCannotBeUsedTwice() {
        MainActivity main = startAtMain();
        ExchangeVipActivity exchange = openExchange(openBuyList(main));
        ((EditText) exchange.findViewById(R.id.etExchangeCode)).setText("CHEETAH-7DAYS");
        exchange.findViewById(R.id.btnConfirm).performClick();
        waitFor("redeem details", () -> shadowOf(exchange).peekNextStartedActivity() != null);
        ExchangeVipSubmitActivity submit = startNext(exchange, ExchangeVipSubmitActivity.class);
        String details = texts(submit.getWindow().getDecorView());
        // The details must list the code, the group, the two numbers 10 and 7, and a date in
        // yyyy-MM-dd form, in that order.
        assertTrue(details, details.matches("(?s).*CHEETAH-7DAYS\n.*Standard\n.*10\n.*7\n.*\\d{4}-\\d\\d-\\d\\d.*"));
        submit.findViewById(R.id.btnConfirm).performClick();
        waitFor("redeemed", submit::isFinishing);
        assertEquals("Redeem VIP成功", ShadowToast.getTextOfLatestToast());
        waitFor("VIP time on the main screen", () -> text(main, R.id.tv_over_time).matches("剩余 [67]天.*"));

        // The same code is still in the field; the second try must end in the refusal toast and
        // start no screen.
        exchange.findViewById(R.id.btnConfirm).performClick();
        waitFor("refusal", () -> "The exchange code has already been used".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(exchange).getNextStartedActivity());
    }

    @Test
    public void changeGroupConvertsVipTime() {
        MainActivity main = startAtMain();
        // The expiry is in seconds since the epoch: now plus 10 × 86400, which gives ten days of
        // VIP time.
        server.setExpiry(application.userEntity.userName, System.currentTimeMillis() / 1000 + 10 * 86400);
        ChangeGroupActivity change = openChangeGroup(main);
        waitForText(change, "You can change 3 more times");
        assertEquals("Standard", text(change, R.id.tv_group_name_before));
        assertEquals("Premium", text(change, R.id.tv_group_name_after));
        String before = text(change, R.id.tv_end_time_before);
        String after = text(change, R.id.tv_end_time_after);
        // The end times are compared as strings, which orders them by time because they share one
        // fixed-width form; changing to Premium must give an earlier end.
        assertTrue(before + " then " + after, after.compareTo(before) < 0);

        change.findViewById(R.id.btn_confirm).performClick();
        waitForText(change, "You can change 2 more times");
        assertEquals("Your group is now Premium", ShadowToast.getTextOfLatestToast());
        assertEquals("Premium", text(change, R.id.tv_group_name_before));
        // Only the first 10 characters, the date part, must match the end time offered before the
        // change.
        assertEquals(after.substring(0, 10), text(change, R.id.tv_end_time_before).substring(0, 10));
        assertEquals("Standard", text(change, R.id.tv_group_name_after));
    }

    @Test
    public void changeGroupWithoutVipTimeShowsServersMessage() {
        ChangeGroupActivity change = openChangeGroup(startAtMain());
        waitForText(change, "You can change 3 more times");
        change.findViewById(R.id.btn_confirm).performClick();
        waitFor("refusal", () -> "You have no VIP time to convert".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Standard", text(change, R.id.tv_group_name_before));
        // After a refusal the count of remaining changes stays at 3.
        assertTrue(texts(change.getWindow().getDecorView()).contains("You can change 3 more times"));
    }

    // ---- helpers

    private BuyListActivity openBuyList(MainActivity main) {
        // The buy list counts as loaded once its "Premium 30 days" row is shown.
        main.findViewById(R.id.btn_recharge).performClick();
        BuyListActivity buy = startNext(main, BuyListActivity.class);
        waitForText(buy, "Premium 30 days");
        return buy;
    }

    private ChoosePayActivity choosePay(BuyListActivity buy, String plan) {
        click(buy, plan);
        // The pay screen is not started at once on the click, so the helper waits for a recorded
        // start before startNext takes it.
        waitFor("pay types", () -> shadowOf(buy).peekNextStartedActivity() != null);
        ChoosePayActivity pay = startNext(buy, ChoosePayActivity.class);
        // The Browser row is the sign that the pay types have loaded.
        waitForText(pay, "Browser");
        return pay;
    }

    private ExchangeVipActivity openExchange(BuyListActivity buy) {
        // The redeem screen starts at once on the click, so no wait comes before startNext.
        click(buy, "Redeem VIP");
        return startNext(buy, ExchangeVipActivity.class);
    }

    private ChangeGroupActivity openChangeGroup(MainActivity main) {
        main.findViewById(R.id.img_menu).performClick();
        UserInfoActivity user = startNext(main, UserInfoActivity.class);
        user.findViewById(R.id.layout_change_group).performClick();
        return startNext(user, ChangeGroupActivity.class);
    }

    private MyOrderActivity openMyOrders(MainActivity main) {
        main.findViewById(R.id.img_menu).performClick();
        UserInfoActivity user = startNext(main, UserInfoActivity.class);
        user.findViewById(R.id.layout_my_order).performClick();
        return startNext(user, MyOrderActivity.class);
    }

    /** The next screen of that type started for a result, passing over others started earlier. */
    private static ShadowActivity.IntentForResult nextForResult(Activity from, Class<?> type) {
        // A one-element array lets the lambda hand its find back out.
        ShadowActivity.IntentForResult[] found = {null};
        waitFor(type.getSimpleName(), () -> {
            ShadowActivity.IntentForResult next;
            // Non-matching intents are taken off the queue and dropped, so later calls do not see
            // them again.
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null
                        && type.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The "Have you finished the payment?" dialog, once it shows. */
    private static Dialog askedIfPaid() {
        // The latest dialog may be an older one, so it must also be showing and hold the question
        // text.
        waitFor("pay question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains("Have you finished the payment?"));
        return ShadowDialog.getLatestDialog();
    }

    private static String page(MyOrderActivity orders, int tab) {
        // Tab 0 holds the unpaid orders and tab 1 the paid ones.
        return texts(orders.fragmentList.get(tab).getView());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity activity, String text) {
        waitFor(text, () -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Clicks the clickable view that holds the given text. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // The matching TextView is often a label inside a clickable row, so the click goes to the
        // nearest ancestor with a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Skipping hidden subtrees keeps views that are not visible from matching the text.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, styled text included; the
        // search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
