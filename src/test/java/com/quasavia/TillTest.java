/*
 * Exercises the till screen through choosing categories and items, building order lines with
 * sizes, quantities and options, and adjusting or removing lines. It also works out change from
 * the received money and a discount and saves a sale to the database. openTill waits until the
 * item list and the order number are filled, since both arrive after setup. orderTwoLines, pay and
 * openTill are static so other tests reach the same order, and the instance wrappers pass the till
 * opened before each test.
 */
package com.quasavia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class TillTest extends AppTest {

    private UserAreaActivity till;

    @Before
    public void openTill() {
        // Each test starts on a freshly opened till after a demo login.
        till = openTill(loginDemo());
    }

    private RecyclerView list(int id) {
        return till.findViewById(id);
    }

    private RecyclerView items() {
        return list(R.id.tyitemlist2);
    }

    private String text(int id) {
        return text(till, id);
    }

    private String cell(int listId, int position, int textId) {
        return cell(till, listId, position, textId);
    }

    private void tap(int listId, int position) {
        tap(till, listId, position);
    }

    /**
     * Clicks the given keys in the order passed.
     */
    private void keys(int... ids) {
        for (int id : ids) click(till, id);
    }

    /** 百香綠茶 medium x2 with 半糖/去冰/珍珠, then 檸檬紅茶 large x1. */
    static void orderTwoLines(UserAreaActivity till) {
        tap(till, R.id.tybulist, 1);
        // Tapping a category loads its items asynchronously, so the first item must be in place
        // before it is tapped.
        waitFor(() -> "百香綠茶".equals(cell(till, R.id.tyitemlist2, 0, R.id.itbu2_item_itemname)));
        tap(till, R.id.tyitemlist2, 0);
        // These keys set the cup size and quantity; the checks read the line back as 中杯 with
        // quantity 2.
        for (int key : new int[]{R.id.buqt2b, R.id.buqt, R.id.buqt2}) click(till, key);
        // Options are picked by position in the three option grids. The 珍珠 pick adds 10 to the cup
        // price, which is why the line's amount is 100 for two cups at 40.
        tap(till, R.id.urealist1, 1);
        tap(till, R.id.urealist2, 2);
        tap(till, R.id.urealist3, 0);
        click(till, R.id.buqtok);
        // The second line gets only the OK key, and the checks read it as one 大杯 at 45.
        tap(till, R.id.tyitemlist2, 1);
        click(till, R.id.buqtok);
    }

    private void orderTwoLines() {
        orderTwoLines(till);
    }

    /**
     * Setting the amount first and then dispatching a key-up lets the field's key handling
     * recompute the change as if the amount had been typed.
     */
    static void pay(UserAreaActivity till, int id, String amount) {
        EditText field = till.findViewById(id);
        field.setText(amount);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
    }

    private void pay(int id, String amount) {
        pay(till, id, amount);
    }

    static UserAreaActivity openTill(android.content.Intent intent) {
        UserAreaActivity till = Robolectric.buildActivity(UserAreaActivity.class, intent).setup().get();
        // Both the item list and the order number fill in after setup, and callers read both, so
        // the wait covers both.
        waitFor(() -> ((RecyclerView) till.findViewById(R.id.tyitemlist2)).getAdapter().getItemCount() > 0
                && text(till, R.id.textView3a).length() > 0);
        return till;
    }

    @Test
    public void categoriesAndTheItemsOfTheTappedOne() {
        assertEquals(3, list(R.id.tybulist).getAdapter().getItemCount());
        assertEquals("果茶", cell(R.id.tybulist, 1, R.id.itbu_name));
        assertEquals("珍珠奶茶", cell(R.id.tyitemlist2, 0, R.id.itbu2_item_itemname));

        tap(R.id.tybulist, 2);
        waitFor(() -> "美式咖啡".equals(cell(R.id.tyitemlist2, 0, R.id.itbu2_item_itemname)));
        assertEquals(1, items().getAdapter().getItemCount());
        // On the default screen the option grids have two columns.
        assertEquals(2, ((GridLayoutManager) list(R.id.urealist1).getLayoutManager()).getSpanCount());

        // every request goes through the one queue the till already started
        long dispatchers = volleyThreads();
        tap(R.id.tybulist, 0);
        waitFor(() -> "珍珠奶茶".equals(cell(R.id.tyitemlist2, 0, R.id.itbu2_item_itemname)));
        assertEquals(dispatchers, volleyThreads());
    }

    /**
     * Counts live NetworkDispatcher threads; an unchanged count across a request shows that no new
     * request queue was started.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aTabletGivesTheOptionGridsThreeColumns() {
        for (int grid : new int[]{R.id.urealist1, R.id.urealist2, R.id.urealist3}) {
            assertEquals(3, ((GridLayoutManager) list(grid).getLayoutManager()).getSpanCount());
        }
    }

    @Test
    public void buildAnOrderWithSizesQuantitiesOptionsAndLineKeys() {
        // Pressing OK with no item chosen is refused with a toast and adds no line.
        keys(R.id.buqtok);
        assertEquals("請先選擇 產品 !!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(R.id.uaitemlist).getAdapter().getItemCount());

        tap(R.id.tybulist, 1);
        waitFor(() -> "百香綠茶".equals(cell(R.id.tyitemlist2, 0, R.id.itbu2_item_itemname)));
        tap(R.id.tyitemlist2, 0);
        // 百香綠茶 has no small-cup price
        assertEquals(View.VISIBLE, till.findViewById(R.id.buqt2b).getVisibility());
        assertEquals(View.INVISIBLE, till.findViewById(R.id.buqt2c).getVisibility());
        // An item with a size but no quantity is refused too.
        keys(R.id.buqt, R.id.buqtok);
        assertEquals("請先輸入 數量 !!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(R.id.uaitemlist).getAdapter().getItemCount());

        orderTwoLines();
        RecyclerView lines = list(R.id.uaitemlist);
        // Totals: (40 + 10) x 2 = 100 plus 45 gives 145, for 2 lines and 3 cups.
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("中杯", cell(R.id.uaitemlist, 0, R.id.uainvo_zaz8));
        assertEquals("半糖", cell(R.id.uaitemlist, 0, R.id.uainvo_zaz6));
        assertEquals("去冰", cell(R.id.uaitemlist, 0, R.id.uainvo_zaz7));
        assertEquals("珍珠10", cell(R.id.uaitemlist, 0, R.id.uainvo_feed1));
        assertEquals("2", cell(R.id.uaitemlist, 0, R.id.uainvo_quant));
        assertEquals("40", cell(R.id.uaitemlist, 0, R.id.uainvo_price));
        assertEquals("100", cell(R.id.uaitemlist, 0, R.id.uainvo_ramt));
        assertEquals("大杯", cell(R.id.uaitemlist, 1, R.id.uainvo_zaz8));
        assertEquals("45", cell(R.id.uaitemlist, 1, R.id.uainvo_ramt));
        assertEquals("共 2 項，共 3 件，合計: 145", text(R.id.tvmsg));

        row(lines, 1).findViewById(R.id.buttadda).performClick();
        assertEquals("共 2 項，共 4 件，合計: 190", text(R.id.tvmsg));
        row(lines, 0).findViewById(R.id.buttaddm).performClick();
        assertEquals("50", cell(R.id.uaitemlist, 0, R.id.uainvo_ramt));
        assertEquals("共 2 項，共 3 件，合計: 140", text(R.id.tvmsg));
        // A second − takes the quantity to 0 and removes the line: 1 line, 2 cups, 90.
        row(lines, 0).findViewById(R.id.buttaddm).performClick();
        assertEquals("共 1 項，共 2 件，合計: 90", text(R.id.tvmsg));
    }

    @Test
    public void aDraggedLineKeepsItsKeysAndASwipedLineLeavesTheTotalsRight() throws Exception {
        // The transaction number is S + yyMMdd + order number, so date 20260312 with order 052
        // gives S260312052.
        String trnNo = "S" + app().getStdate().substring(2, 8) + text(R.id.textView3a);
        orderTwoLines();
        RecyclerView lines = list(R.id.uaitemlist);
        // After the drag, the + key of row 0 acts on 檸檬紅茶: quantity 2 and amount 90, while 百香綠茶
        // stays at 100.
        drag(lines, 1, 0);
        assertEquals("檸檬紅茶", cell(R.id.uaitemlist, 0, R.id.uainvo_itemname));
        row(lines, 0).findViewById(R.id.buttadda).performClick();
        assertEquals("90", cell(R.id.uaitemlist, 0, R.id.uainvo_ramt));
        assertEquals("100", cell(R.id.uaitemlist, 1, R.id.uainvo_ramt));

        pay(R.id.invo_ramt, "200");
        // Removing 檸檬紅茶 leaves 100 due, so the change from 200 is 100.
        swipe(lines, 0);
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("共 1 項，共 2 件，合計: 100", text(R.id.tvmsg));
        assertEquals("100", text(R.id.invo_bakmoney));
        // the line left is now the first: its keys act on it
        row(lines, 0).findViewById(R.id.buttadda).performClick();
        assertEquals("150", cell(R.id.uaitemlist, 0, R.id.uainvo_ramt));

        till.INVO_SAVE(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> "儲存成功:OK".equals(ShadowToast.getTextOfLatestToast()));
        // The stored sale reflects the edited line: total 150, 1 line and 3 cups.
        assertEquals(List.of(List.of("150", "1", "3")), db("SELECT TAMT, QUANT1, QUANT2 FROM invo WHERE TRN_NO = ?", trnNo));
        assertEquals(List.of(List.of("百香綠茶", "150")), db("SELECT ITEM_NAME, RAMT FROM invosub WHERE TRN_NO = ?", trnNo));
    }

    @Test
    public void receivedAndDiscountGiveTheChange() {
        orderTwoLines();
        pay(R.id.invo_discount, "10");
        pay(R.id.invo_ramt, "200");
        TextView change = till.findViewById(R.id.invo_bakmoney);
        // 65 = 200 - (145 - 10), shown in blue; a short payment shows a negative amount in red,
        // 100 - 135 = -35.
        assertEquals("65", change.getText().toString());
        assertEquals(Color.parseColor("#0000FF"), change.getCurrentTextColor());

        pay(R.id.invo_ramt, "100");
        assertEquals("-35", change.getText().toString());
        assertEquals(Color.parseColor("#FF0000"), change.getCurrentTextColor());
    }

    @Test
    public void savingRefusesShortPaymentThenStoresTheSaleAndResets() throws Exception {
        String orderNo = text(R.id.textView3a);
        String trnNo = "S" + app().getStdate().substring(2, 8) + orderNo;
        orderTwoLines();
        pay(R.id.invo_ramt, "100");
        // a discount erased with the soft keyboard counts as none
        ((EditText) till.findViewById(R.id.invo_discount)).setText("");
        // With no discount 145 is due, more than the 100 received, so saving is refused.
        till.INVO_SAVE(null);
        assertEquals("收款金額不足，請確認!!", ShadowToast.getTextOfLatestToast());

        // A name with an apostrophe checks that it is stored unchanged in EMP_NAME.
        app().setName("O'Neil");
        pay(R.id.invo_discount, "10");
        pay(R.id.invo_ramt, "200");
        till.INVO_SAVE(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> "儲存成功:OK".equals(ShadowToast.getTextOfLatestToast()));

        List<List<String>> invo = db("SELECT TRN_DATE, EMP_NO, EMP_NAME, TAMT, DISCOUNT, RAMT, QUANT1, QUANT2 FROM invo WHERE TRN_NO = ?", trnNo);
        // RAMT 135 = 145 - 10; QUANT1 counts lines (2) and QUANT2 counts cups (3).
        assertEquals(List.of(List.of(app().getStdate(), "demo", "O'Neil", "145", "10", "135", "2", "3")), invo);
        List<List<String>> lines = db("SELECT TRN_SEQ, ITEM_NAME, QUANT, PRICE, RAMT, ZAZ6, ZAZ7, ZAZ8, FEED1, FEED2"
                + " FROM invosub WHERE TRN_NO = ? ORDER BY TRN_SEQ", trnNo);
        assertEquals(List.of("001", "百香綠茶", "2", "40", "100", "半糖", "去冰", "中杯", "珍珠", "10"), lines.get(0));
        // The second line has no options, so its option fields are empty and FEED2 is 0.
        assertEquals(List.of("002", "檸檬紅茶", "1", "45", "45", "", "", "大杯", "", "0"), lines.get(1));

        // After the save, the till resets later. It shows a new order number one above the last,
        // formatted to three digits (052 becomes 053), clears all lines and puts the received
        // amount back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        String next = String.format("%03d", Integer.parseInt(orderNo) + 1);
        waitFor(() -> next.equals(text(R.id.textView3a)));
        assertEquals(0, list(R.id.uaitemlist).getAdapter().getItemCount());
        assertEquals("0", text(R.id.invo_ramt));
    }

    @Test
    public void aSaleTheServerRefusesStaysOnTheTill() {
        orderTwoLines();
        pay(R.id.invo_ramt, "200");
        // Dropping the line table makes the save fail; the till keeps the lines and the received
        // amount even after waiting past the usual reset.
        db("DROP TABLE invosub");
        till.INVO_SAVE(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("儲存失敗:"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(2, list(R.id.uaitemlist).getAdapter().getItemCount());
        assertEquals("200", text(R.id.invo_ramt));
    }
}
