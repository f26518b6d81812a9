package com.quasavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the job tests: log in as the demo shop, wait for replies, read the server's database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Each test starts from the demo shop as the server ships it. */
    @Before
    public void freshDatabase() throws Exception {
        try (Connection c = connect()) {
            stubs.StubServer.seed(c);
        }
    }

    /** Lets the replies of this test's last requests land here, not in the next test. */
    @After
    public void lastReplies() {
        pause(300);
    }

    private static Connection connect() throws Exception {
        java.util.Properties user = new java.util.Properties();
        user.setProperty("user", "sa");
        return org.h2.Driver.load().connect(System.getProperty("stub.db"), user);
    }

    protected static ZGV app() {
        return (ZGV) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; Volley replies land there. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given real time without moving its clock. */
    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Lets posted work and replies settle for the given time. */
    protected static void settle(long millis) {
        pause(millis);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Logs in through MainActivity and returns the intent it starts. */
    protected static Intent login(String userid, String password, String sysno) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.etUserid, userid);
        type(main, R.id.etPassword, password);
        type(main, R.id.etSysno, sysno);
        main.findViewById(R.id.bLogin).performClick();
        String refused = main.getString(R.string.loginFailed);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || refused.equals(ShadowToast.getTextOfLatestToast()));
        return shadowOf(main).getNextStartedActivity();
    }

    protected static Intent loginDemo() {
        return login("demo", "demo123", "1001");
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Rows of the replacement server's database; a statement that is no query gives none. */
    protected static List<List<String>> db(String sql, Object... args) {
        try (Connection c = connect();
             PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            List<List<String>> rows = new ArrayList<>();
            if (!ps.execute()) return rows;
            try (ResultSet rs = ps.getResultSet()) {
                while (rs.next()) {
                    List<String> row = new ArrayList<>();
                    for (int col = 1; col <= rs.getMetaData().getColumnCount(); col++) row.add(rs.getString(col));
                    rows.add(row);
                }
            }
            return rows;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String cell(Activity activity, int listId, int position, int textId) {
        return ((android.widget.TextView) row(activity.findViewById(listId), position).findViewById(textId)).getText().toString();
    }

    protected static void tap(Activity activity, int listId, int position) {
        row(activity.findViewById(listId), position).performClick();
    }

    /** A drag from one row onto another, let go, and a swipe, as ItemTouchHelper hands them to the list's ItemTouchHelperCallback. */
    protected static void drag(android.support.v7.widget.RecyclerView list, int from, int to) {
        row(list, 0);
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter());
        android.support.v7.widget.RecyclerView.ViewHolder moved = list.findViewHolderForAdapterPosition(from);
        callback.onMove(list, moved, list.findViewHolderForAdapterPosition(to));
        callback.clearView(list, moved);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void swipe(android.support.v7.widget.RecyclerView list, int position) {
        new ItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter()).onSwiped(
                list.findViewHolderForAdapterPosition(position), android.support.v7.widget.helper.ItemTouchHelper.START);
    }

    protected static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
