/*
 * Runs the item screen against the replacement server, freshly seeded for each test, and checks
 * both the lists and the database rows. openItems logs in and waits for the first category's three
 * items before each test. Forms started by the screen are built from the intent it started, and
 * their results are handed back by hand, so the screen's result handling runs as it would on a
 * device.
 */
package com.quasavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ItemsTest extends AppTest {

    private UsItembuActivity items;

    @Before
    public void openItems() {
        loginDemo();
        items = open(UsItembuActivity.class);
        // open returns before the server's reply, so the items arrive later on the main looper.
        waitFor(() -> rows(R.id.tyitemlist) == 3);
    }

    private int rows(int listId) {
        return ((RecyclerView) items.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * firstItem must be the first item of the chosen category; otherwise the wait fails after its
     * 20 s limit.
     */
    private void chooseCategory(int position, String firstItem) {
        tap(items, R.id.tybulist, position);
        waitFor(() -> firstItem.equals(cell(items, R.id.tyitemlist, 0, R.id.itbu_item_itemname)));
    }

    /** Runs the form that the items screen started and hands its result back, as Android does. */
    private <T extends Activity> T started(Class<T> form) {
        // This takes the screen's latest started intent and fails if it is for another form.
        Intent intent = shadowOf(items).getNextStartedActivity();
        assertEquals(form.getName(), intent.getComponent().getClassName());
        // The form is built from the very intent the screen started, so it sees the extras it was
        // given.
        return Robolectric.buildActivity(form, intent).setup().get();
    }

    private void returnResult(Activity form) {
        // the form closes a second after the server's reply
        waitFor(() -> {
            // Each pass moves the looper clock on by a second, so the form's delayed finish can
            // run without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            return form.isFinishing();
        });
        ShadowActivity result = shadowOf(form);
        // The request intent names only the form's class, which Robolectric matches against the
        // started activities to find the request code.
        shadowOf(items).receiveResult(new Intent(items, form.getClass()), result.getResultCode(), result.getResultIntent());
    }

    @Test
    public void categoriesAndTheItemsOfTheChosenOne() {
        assertEquals(3, rows(R.id.tybulist));
        assertEquals("珍珠奶茶", cell(items, R.id.tyitemlist, 0, R.id.itbu_item_itemname));
        // Position 2 is the coffee category, which holds one item.
        chooseCategory(2, "美式咖啡");
        assertEquals(1, rows(R.id.tyitemlist));
        assertEquals("咖啡 的產品", text(items, R.id.itembu_textView2));
    }

    @Test
    public void addEditAndDeleteAnItem() throws Exception {
        // Position 1 is category B, whose first item is 百香綠茶.
        chooseCategory(1, "百香綠茶");
        items.ADDITEM(null);
        ItembuItemActivity form = started(ItembuItemActivity.class);
        assertEquals("B", text(form, R.id.tvitem_tyno));
        form.TY_SAVE(null);
        assertEquals("請輸入 產品名稱!!", ShadowToast.getTextOfLatestToast());
        // An empty name gives the toast and sends nothing, so no row with an empty name appears.
        assertTrue(db("SELECT ID FROM item WHERE ITEM_NAME = ''").isEmpty());

        type(form, R.id.tvitem_name, "芒果冰沙");
        type(form, R.id.tvitem_price, "70");
        form.TY_SAVE(null);
        waitFor(() -> !db("SELECT ID FROM item WHERE ITEM_NAME = '芒果冰沙'").isEmpty());
        returnResult(form);
        waitFor(() -> rows(R.id.tyitemlist) == 3);
        // B had two items, so the new one is the third row, at position 2.
        assertEquals("芒果冰沙", cell(items, R.id.tyitemlist, 2, R.id.itbu_item_itemname));
        // TYNO and TYNAME come from the chosen category B, and ITEM_NO is the one the server gives
        // the new item.
        assertEquals(List.of(List.of("B", "果茶", "70", "003")),
                db("SELECT TYNO, TYNAME, PRICE, ITEM_NO FROM item WHERE ITEM_NAME = '芒果冰沙'"));

        tap(items, R.id.tyitemlist, 2);
        form = started(ItembuItemActivity.class);
        // Only the second price is changed; the wait ends once the database shows it.
        type(form, R.id.tvitem_price2, "60");
        form.TY_SAVE(null);
        waitFor(() -> db("SELECT PRICE2 FROM item WHERE ITEM_NAME = '芒果冰沙'").equals(List.of(List.of("60"))));
        returnResult(form);

        tap(items, R.id.tyitemlist, 2);
        form = started(ItembuItemActivity.class);
        form.TY_DEL(null);
        waitFor(() -> db("SELECT ID FROM item WHERE ITEM_NAME = '芒果冰沙'").isEmpty());
        returnResult(form);
        waitFor(() -> rows(R.id.tyitemlist) == 2);
        // After the delete, the remaining second row of B is back at position 1.
        assertEquals("檸檬紅茶", cell(items, R.id.tyitemlist, 1, R.id.itbu_item_itemname));
    }

    @Test
    public void dragItemsIntoANewOrderAndSaveIt() throws Exception {
        drag(items.findViewById(R.id.tyitemlist), 0, 1);
        // The drag swaps the first two items of category A at once in the list.
        assertEquals("鮮奶茶", cell(items, R.id.tyitemlist, 0, R.id.itbu_item_itemname));
        items.SAVEITEM_SEQ(null);
        waitFor(() -> items.getString(R.string.GsaveOK).equals(ShadowToast.getTextOfLatestToast()));
        // Saving the order numbers the items of A from 000 in their new list order.
        assertEquals(List.of(List.of("鮮奶茶", "000"), List.of("珍珠奶茶", "001"), List.of("阿華田", "002")),
                db("SELECT ITEM_NAME, ITEM_NO FROM item WHERE TYNO = 'A' ORDER BY ITEM_NO"));
    }

    @Test
    public void renameACategoryThenReorderAndSaveThem() throws Exception {
        items.EditTYBU(null);
        ItembuEditActivity edit = started(ItembuEditActivity.class);
        assertEquals("奶茶", text(edit, R.id.tv_name));
        type(edit, R.id.tv_name, "鮮奶系列");
        edit.TY_SAVE(null);
        // This result is handed back at once, with no wait for the form to finish as returnResult
        // does.
        shadowOf(items).receiveResult(new Intent(items, ItembuEditActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // TYBU holds the categories as "code,name" pairs joined by ';', and the rename changes
        // only A's name.
        waitFor(() -> db("SELECT TYBU FROM sys_para").equals(List.of(List.of("A,鮮奶系列;B,果茶;C,咖啡"))));

        drag(items.findViewById(R.id.tybulist), 0, 1);
        items.SaveTYBU(null);
        // Swapping the first two categories and saving rewrites the whole TYBU string in the new
        // order.
        waitFor(() -> db("SELECT TYBU FROM sys_para").equals(List.of(List.of("B,果茶;A,鮮奶系列;C,咖啡"))));
        assertEquals("B,果茶;A,鮮奶系列;C,咖啡", app().getTYBU());
        // Saving the categories leaves the option headers in SLIST as they were.
        assertEquals(List.of(List.of("甜度,冰塊,加料")), db("SELECT SLIST FROM sys_para"));

        // A fresh login reads the saved order, so both the till and the item screen now start with
        // category B and its first item, 百香綠茶.
        UserAreaActivity till = TillTest.openTill(loginDemo());
        assertEquals("百香綠茶", cell(till, R.id.tyitemlist2, 0, R.id.itbu2_item_itemname));
        items = open(UsItembuActivity.class);
        waitFor(() -> rows(R.id.tyitemlist) > 0);
        assertEquals("百香綠茶", cell(items, R.id.tyitemlist, 0, R.id.itbu_item_itemname));
    }
}
