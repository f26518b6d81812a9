/*
 * Exercises the wallet screen under Robolectric. Setup logs in with the demo account, opens
 * FreepayActivity and waits until the screen shows a balance of 500.00; every amount in the tests
 * is worked from that figure. The tests call the screen's handlers (GETCON, LAST10, FREESEND,
 * SCAN) directly with a null view, or click and type into its views. They then check the toasts,
 * dialogs, intents and texts that follow. Server results arrive later, so checks on them go
 * through waitFor or first move the main looper's clock on with idleFor.
 */
package com.quasavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTest {

    /**
     * A new screen is set up for each test by openWallet; tests read its views and call its
     * handlers on it.
     */
    private FreepayActivity wallet;

    @Before
    public void openWallet() {
        loginDemo();
        wallet = open(FreepayActivity.class);
        waitFor(() -> "500.00".equals(text(wallet, R.id.freeMoney)));
    }

    /**
     * Counts the items the list's adapter holds rather than the laid-out child views, so rows
     * scrolled off screen are counted too.
     */
    private int rows(int listId) {
        return ((RecyclerView) wallet.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Waits for the QR image that the screen fetched for the shop's address. */
    static void assertQrShown(Activity screen, int imageId) {
        ImageView image = screen.findViewById(imageId);
        // The image arrives from the network, so the drawable stays null until that download has
        // finished.
        waitFor(() -> image.getDrawable() != null);
        // 200 matches the 200 by 200 matrix that StubServer.qrPng draws for the address.
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void balanceOwnAddressQrCopyAndLanguage() {
        assertEquals("FPdemoShop0001", text(wallet, R.id.textView20));
        assertQrShown(wallet, R.id.imageView3);

        click(wallet, R.id.textView20);
        ClipboardManager clipboard = (ClipboardManager) wallet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FPdemoShop0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(wallet.getString(R.string.FreeMsg03), ShadowToast.getTextOfLatestToast());
        // textView21 switches the language; the test expects the toast to show the new language
        // code, en.
        click(wallet, R.id.textView21);
        assertEquals("en", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsPickedIntoTheFormAndRemovedByALongPress() {
        // The list fills only once the contact reply has arrived, hence the wait for both rows.
        wallet.GETCON(null);
        waitFor(() -> rows(R.id.getconlist) == 2);
        // Tapping row 0 copies its address and name into the form and hides the list; INVISIBLE
        // keeps the list's layout space, unlike GONE.
        tap(wallet, R.id.getconlist, 0);
        assertEquals("FPcustomer0002", text(wallet, R.id.etAddress));
        assertEquals("林小姐", text(wallet, R.id.etconname));
        assertEquals(View.INVISIBLE, wallet.findViewById(R.id.getconlist).getVisibility());

        // The row count is checked at once while the toast is awaited, so the row leaves the list
        // without waiting for the reply. Row 1 goes, so the contact shown in the form stays.
        row(wallet.findViewById(R.id.getconlist), 1).performLongClick();
        assertEquals(1, rows(R.id.getconlist));
        waitFor(() -> wallet.getString(R.string.FreeMsg01).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(List.of("林小姐")), db("SELECT NAME FROM contact"));
    }

    @Test
    public void lastTransactionsOpenTheTappedOnesLink() {
        wallet.LAST10(null);
        waitFor(() -> rows(R.id.last10list) == 2);
        // StubServer's last query orders by ID descending, so row 0 is the newest transaction.
        assertEquals(wallet.getString(R.string.FreeTX01b), cell(wallet, R.id.last10list, 0, R.id.tcType));
        tap(wallet, R.id.last10list, 1);
        // The opened link is the TXURL prefix from the server followed by the tapped row's TXID,
        // so row 1 yields tx0001.
        Intent opened = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://wallet.example/tx/tx0001", opened.getDataString());
    }

    /**
     * Does not wait for the reply; callers advance the looper themselves.
     */
    private void send(String address, String amount) {
        type(wallet, R.id.etAddress, address);
        type(wallet, R.id.etMoney, amount);
        wallet.FREESEND(null);
    }

    @Test
    public void sendSavesTheContactShowsTheResultNotifiesAndRefreshesTheBalance() {
        ((CheckBox) wallet.findViewById(R.id.checAddcon)).setChecked(true);
        send("FPcustomer0002", "30");
        assertEquals(wallet.getString(R.string.FreeMsg04), ShadowToast.getTextOfLatestToast());
        // Sending while the name field is empty must not leave a contact with an empty NAME for
        // this address.
        assertTrue(db("SELECT ANO FROM contact WHERE ADDRESS = 'FPcustomer0002' AND NAME = ''").isEmpty());

        // Moves Robolectric's main-looper clock on by one second so that tasks posted with a delay
        // run; a plain idle would leave them pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) result.findViewById(android.R.id.message)).getText().toString().contains("FPcustomer0002"));
        waitFor(() -> db("SELECT ADDRESS, MONEY FROM notice").equals(List.of(List.of("FPcustomer0002", "30"))));
        assertEquals("", text(wallet, R.id.etAddress));
        assertEquals("0", text(wallet, R.id.etMoney));
        // Worked numbers: the shop sends 30, so 500.00 becomes 470.00, and the customer's 110.00
        // means it held 80.00 before. ORDER BY ADDRESS DESC puts FPdemoShop0001 first because d
        // sorts after c.
        assertEquals(List.of(List.of("470.00"), List.of("110.00")),
                db("SELECT BALANCE FROM wallet WHERE ADDRESS IN ('FPdemoShop0001', 'FPcustomer0002') ORDER BY ADDRESS DESC"));
        // The shown balance is refreshed only after two more seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> "470.00".equals(text(wallet, R.id.freeMoney)));

        type(wallet, R.id.etconname, "林小姐");
        send("FPsupplier0003", "20");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // 1020.00 means the supplier held 1000.00 before receiving 20.
        waitFor(() -> db("SELECT BALANCE FROM wallet WHERE ADDRESS = 'FPsupplier0003'").equals(List.of(List.of("1020.00"))));
        // With a name typed and the box still checked, this send adds a contact. ORDER BY ANO
        // lists the contact already present first, then the new one.
        assertEquals(List.of(List.of("茶葉供應商"), List.of("林小姐")), db("SELECT NAME FROM contact WHERE ADDRESS = 'FPsupplier0003' ORDER BY ANO"));
    }

    @Test
    public void sendingMoreThanTheBalanceIsRefused() {
        // 500.01 is one cent over the 500.00 balance, so StubServer.send answers STATE A and the
        // screen shows FreeMsg09.
        send("FPcustomer0002", "500.01");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(wallet.getString(R.string.FreeMsg09), ShadowToast.getTextOfLatestToast());
        // Pending work is allowed to finish first, so the unchanged balance and the absence of new
        // transaction rows are meaningful.
        settle(300);
        assertEquals(List.of(List.of("500.00")), db("SELECT BALANCE FROM wallet WHERE ADDRESS = 'FPdemoShop0001'"));
        assertTrue(db("SELECT ID FROM tx WHERE TXDATE > '2026-12-02'").isEmpty());

        // Clearing the toasts makes the check below prove that a new toast appeared, not the one
        // checked above.
        ShadowToast.reset();
        // An empty amount must give the same message; on the server an unparsable amount counts as
        // zero, which the non-positive check refuses.
        send("FPcustomer0002", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(wallet.getString(R.string.FreeMsg09), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanFillsAddressAndAmount() {
        wallet.SCAN(null);
        // peek leaves the request in place, and the same intent is handed back to receiveResult so
        // that it matches the screen's request.
        Intent scan = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The scanned text holds the address, then &amount and the amount:
        // FPsupplier0003&amount12.5 is expected to give FPsupplier0003 and 12.5.
        shadowOf(wallet).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "FPsupplier0003&amount12.5"));
        assertEquals("FPsupplier0003", text(wallet, R.id.etAddress));
        assertEquals("12.5", text(wallet, R.id.etMoney));

        // With nothing after the &, the amount field is expected to end up empty.
        shadowOf(wallet).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "FPsupplier0003&"));
        assertEquals("", text(wallet, R.id.etMoney));
    }

    @Test
    public void aboutShowsTheAddressAndItsQrImage() {
        // The About screen shows the same shop address and fetches its QR image, checked the same
        // way.
        AboutActivity about = open(AboutActivity.class);
        assertEquals("FPdemoShop0001", text(about, R.id.textView19));
        assertQrShown(about, R.id.imageView2);
    }
}
