package com.quasavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class DrawerTest extends AppTest {

    @Test
    public void eachMenuItemStartsItsScreenAndTheOrderListDragsAndSwipes() {
        UserAreaActivity till = TillTest.openTill(loginDemo());
        NavigationView menu = till.findViewById(R.id.navigation_view);
        int[] items = {R.id.action_item, R.id.action_itembu, R.id.action_settings, R.id.action_freepay, R.id.action_about};
        Class<?>[] screens = {UsItemActivity.class, UsItembuActivity.class, SettingActivity.class, FreepayActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.getMenu().performIdentifierAction(items[i], 0);
            Intent started = shadowOf(till).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(items[i], started.getIntExtra("Nid", 0));
        }
        menu.getMenu().performIdentifierAction(R.id.action_home, 0);
        assertNull(shadowOf(till).getNextStartedActivity());

        TillTest.orderTwoLines(till);
        RecyclerView lines = till.findViewById(R.id.uaitemlist);
        drag(lines, 0, 1);
        assertEquals("檸檬紅茶", cell(till, R.id.uaitemlist, 0, R.id.uainvo_itemname));
        swipe(lines, 0);
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("百香綠茶", cell(till, R.id.uaitemlist, 0, R.id.uainvo_itemname));
    }
}
