/*
 * Walks the navigation drawer of the till and three other screens and checks where each menu item
 * leads. ITEMS and SCREENS are parallel arrays: the item at index i must start the screen at the
 * same index.
 */
package com.quasavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import org.junit.Test;

public class DrawerTest extends AppTest {

    private static final int[] ITEMS = {R.id.action_home, R.id.action_item, R.id.action_itembu, R.id.action_settings,
            R.id.action_freepay, R.id.action_about};
    private static final Class<?>[] SCREENS = {UserAreaActivity.class, UsItemActivity.class, UsItembuActivity.class,
            SettingActivity.class, FreepayActivity.class, AboutActivity.class};

    /** Each menu item but the screen's own starts its screen with the item as "Nid". */
    private static void assertMenuMovesFrom(Activity screen) {
        NavigationView menu = screen.findViewById(R.id.navigation_view);
        for (int i = 0; i < ITEMS.length; i++) {
            // Runs the item's handler as if it were tapped, with no flags.
            menu.getMenu().performIdentifierAction(ITEMS[i], 0);
            // getNextStartedActivity removes the intent it returns, so each item sees only its own
            // start, and it is null when the item started nothing.
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (SCREENS[i] == screen.getClass()) {
                assertNull(started);
            } else {
                assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
                assertEquals(ITEMS[i], started.getIntExtra("Nid", 0));
            }
        }
    }

    @Test
    public void eachMenuItemStartsItsScreen() {
        // Only the till is reached through login; the other screens are opened directly and rely
        // on the session that loginDemo left in ZGV.
        UserAreaActivity till = TillTest.openTill(loginDemo());
        assertMenuMovesFrom(till);
        assertMenuMovesFrom(open(UsItemActivity.class));
        assertMenuMovesFrom(open(UsItembuActivity.class));
        assertMenuMovesFrom(open(FreepayActivity.class));
    }
}
