/*
 * Logs in with the demo account and opens each screen in turn, checking its toolbar title. The two
 * item screens need extras, so they are built from explicit intents.
 */
package com.quasavia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTest {

    private static String title(android.app.Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void everyScreenOpensWithTheValuesOfALogin() {
        loginDemo();
        assertEquals("收銀台", title(open(UserAreaActivity.class)));
        assertEquals("銷售報表", title(open(UsItemActivity.class)));
        assertEquals("產品維護", title(open(UsItembuActivity.class)));
        assertEquals("系統設定", title(open(SettingActivity.class)));
        assertEquals("FreePay --快樂飲料店", title(open(FreepayActivity.class)));
        assertEquals("關於我們", title(open(AboutActivity.class)));

        // With astate "ADD" the item screen titles itself as a new product; the edit screen shows
        // the name passed in tv_name.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ItembuItemActivity.class)
                .putExtra("astate", "ADD").putExtra("ztyno", "A").putExtra("ztyname", "奶茶").putExtra("zunit", "杯");
        assertEquals("新增產品", text(Robolectric.buildActivity(ItembuItemActivity.class, add).setup().get(), R.id.item_title));
        Intent rename = new Intent(RuntimeEnvironment.getApplication(), ItembuEditActivity.class)
                .putExtra("tv_no", "A").putExtra("tv_name", "奶茶");
        assertEquals("奶茶", text(Robolectric.buildActivity(ItembuEditActivity.class, rename).setup().get(), R.id.tv_name));
    }
}
