/*
 * Checks a login with the demo account. A good login returns an intent for UserAreaActivity and
 * fills the application object with the session values the till reads. A wrong password returns no
 * intent, shows the failure toast and leaves the user name unset.
 */
package com.quasavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void goodLoginOpensTheTillWithTheSession() {
        Intent next = loginDemo();

        assertEquals(UserAreaActivity.class.getName(), next.getComponent().getClassName());
        ZGV session = app();
        assertEquals("1001", session.getSysno());
        assertEquals("demo123", session.getPWD());
        // The session date is today's date as yyyyMMdd, so this check follows the clock of the
        // machine running the test.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), session.getStdate());
        assertEquals("A,奶茶;B,果茶;C,咖啡", session.getTYBU());
        assertEquals("冰塊", session.getSLISTB());
        assertEquals("珍珠,椰果,布丁", session.getSLIST3A());
        assertEquals("https://wallet.example/", session.getFREEUR());

        // The till is built from the very intent the login returned, so its welcome line shows
        // what that intent and the session carry.
        UserAreaActivity till = Robolectric.buildActivity(UserAreaActivity.class, next).setup().get();
        assertEquals("登入:demo/王小明 機台:01  使用期限:20301231",
                ((TextView) till.findViewById(R.id.tvWelcomeMsg)).getText().toString());
        assertEquals("數量: 1", text(till, R.id.tvzqt));
    }

    @Test
    public void wrongPasswordStaysWithTheMessage() {
        assertNull(login("demo", "wrong", "1001"));
        assertEquals(app().getString(R.string.loginFailed), ShadowToast.getTextOfLatestToast());
        assertNull(app().getName());
    }
}
