/*
 * Start example (the Android host's part, not app code): runs under Robolectric, starts the
 * launcher MainActivity, logs in with the demo account that the replacement server ships, opens
 * the screen the login starts and prints what the till shows. Run as README.md says.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quasavia.MainActivity;
import com.quasavia.R;
import com.quasavia.UserAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.etUserid)).setText("demo");
        ((EditText) main.findViewById(R.id.etPassword)).setText("demo123");
        ((EditText) main.findViewById(R.id.etSysno)).setText("1001");
        main.findViewById(R.id.bLogin).performClick();
        for (int i = 0; i < 500 && shadowOf(main).peekNextStartedActivity() == null; i++) idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) throw new AssertionError("login did not open the till");

        UserAreaActivity till = Robolectric.buildActivity(UserAreaActivity.class, next).setup().get();
        TextView orderNo = till.findViewById(R.id.textView3a);
        RecyclerView items = till.findViewById(R.id.tyitemlist2);
        for (int i = 0; i < 500 && (orderNo.getText().length() == 0 || items.getAdapter().getItemCount() == 0); i++) idle();

        System.out.println("== " + till.getString(R.string.Gmain1a) + " ==");
        System.out.println(text(till, R.id.tvWelcomeMsg));
        System.out.println("類別: " + rows(till.findViewById(R.id.tybulist), R.id.itbu_name));
        System.out.println("產品: " + rows(items, R.id.itbu2_item_itemname));
        System.out.println("選項1: " + rows(till.findViewById(R.id.urealist1), R.id.tv_name));
        System.out.println("選項2: " + rows(till.findViewById(R.id.urealist2), R.id.tv_name));
        System.out.println("選項3: " + rows(till.findViewById(R.id.urealist3), R.id.tv_name));
        System.out.println("領餐號碼: " + orderNo.getText() + "  " + text(till, R.id.tvzqt));
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rows(RecyclerView list, int textId) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(textId)).getText());
        }
        return out.toString();
    }
}
