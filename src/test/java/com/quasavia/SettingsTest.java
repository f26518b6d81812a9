/*
 * Works the settings screen after a demo login. Option lists are filled, reordered, pruned and
 * saved, then read back from the sys_para table and from the application object. An emptied
 * topping list is saved and reopened. Bluetooth printer choices are saved to the "Data"
 * preferences, and the till loads them into the application when it opens.
 */
package com.quasavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    @Before
    public void logIn() {
        loginDemo();
    }

    private static int rows(SettingActivity settings, int listId) {
        return ((RecyclerView) settings.findViewById(listId)).getAdapter().getItemCount();
    }

    private static String sysPara(String column) {
        // Reads the first column of the first row, so the check treats sys_para as holding one
        // row.
        return db("SELECT " + column + " FROM sys_para").get(0).get(0);
    }

    @Test
    public void optionListsTakeEntriesMoveAndSaveWithTheHeaders() {
        SettingActivity settings = open(SettingActivity.class);
        // The lists start with the entries stored in sys_para; list 3 has three rows with 布丁 at
        // position 2.
        assertEquals(4, rows(settings, R.id.involist1));
        assertEquals("布丁", cell(settings, R.id.involist3, 2, R.id.tv_name3));

        // With the input field empty, the add is refused with a toast.
        settings.addLIST1(null);
        assertEquals(settings.getString(R.string.GPleaseInput), ShadowToast.getTextOfLatestToast());
        type(settings, R.id.editTextLIST1, "少糖");
        settings.addLIST1(null);
        type(settings, R.id.editTextLIST3, "芋圓");
        // Clearing toasts ensures the next check sees only the toast from the refused add.
        ShadowToast.reset();
        // A list-3 entry without a price is refused and the list keeps its three rows; the
        // "name,price" form is accepted.
        settings.addLIST3(null);
        assertEquals(settings.getString(R.string.GPleaseInput), ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(settings, R.id.involist3));
        type(settings, R.id.editTextLIST3, "芋圓,15");
        settings.addLIST3(null);

        // Moving row 0 of list 1 and removing row 3 of list 2 both show up in the saved strings.
        drag(settings.findViewById(R.id.involist1), 0, 1);
        swipe(settings.findViewById(R.id.involist2), 3);
        type(settings, R.id.textViewL1, "糖度");

        // Saving writes in the background, so each check waits for the table value; the typed
        // header 糖度 becomes the first part of SLIST.
        settings.SaveLIST1(null);
        waitFor(() -> "半糖,全糖,微糖,無糖,少糖".equals(sysPara("LIST1")));
        assertEquals("糖度,冰塊,加料", sysPara("SLIST"));
        settings.SaveLIST2(null);
        waitFor(() -> "正常冰,少冰,去冰".equals(sysPara("LIST2")));
        settings.SaveLIST3(null);
        waitFor(() -> "珍珠,10;椰果,10;布丁,15;芋圓,15".equals(sysPara("LIST3")));
        // Saving also updates the application's copies of the lists, which the till uses.
        assertEquals("糖度", app().getSLISTA());
        assertEquals("珍珠,10;椰果,10;布丁,15;芋圓,15", app().getSLIST3());
    }

    @Test
    public void anEmptiedList3SavesAndTheScreenOpensAgain() {
        SettingActivity settings = open(SettingActivity.class);
        // Three swipes at row 0 remove all three entries.
        for (int i = 0; i < 3; i++) swipe(settings.findViewById(R.id.involist3), 0);
        settings.SaveLIST3(null);
        waitFor(() -> "".equals(sysPara("LIST3")));
        settings = open(SettingActivity.class);
        assertEquals("0", cell(settings, R.id.involist3, 0, R.id.tv_price3));
        // the till's one blank option adds nothing to the price
        UserAreaActivity till = TillTest.openTill(loginDemo());
        tap(till, R.id.urealist3, 0);
        assertEquals("0", app().getGUALIST3P());
    }

    private static BluetoothDevice paired(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /**
     * The adapter gives the position of the value. After the selection is seen, a short settle
     * lets the spinner's posted selection handling run before the next step.
     */
    private static void select(SettingActivity settings, int spinnerId, String value) {
        Spinner spinner = settings.findViewById(spinnerId);
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(value));
        waitFor(() -> value.equals(spinner.getSelectedItem()));
        settle(50);
    }

    @Test
    public void printerSettingsAreKeptAndReadBackByTheTill() {
        // Granting the permission and bonding two devices gives the spinners names to choose from.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(paired("00:11:22:33:44:01", "Receipt58"));
        bonded.add(paired("00:11:22:33:44:02", "Label40"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);

        SettingActivity settings = open(SettingActivity.class);
        select(settings, R.id.BTspinner1, "Receipt58");
        select(settings, R.id.BTspinner2, "Label40");
        select(settings, R.id.BTspinner22, "TSC");
        // Choosing the label printer by name fills in its address.
        assertEquals("00:11:22:33:44:02", text(settings, R.id.Bt2address));
        for (int box : new int[]{R.id.Bt1use, R.id.Bt1p57, R.id.bt1print2, R.id.Bt2use}) {
            ((CheckBox) settings.findViewById(box)).setChecked(true);
        }
        // Closing the screen saves the choices to the "Data" preferences and finishes it.
        settings.BTclose(null);
        assertTrue(settings.isFinishing());

        SharedPreferences data = app().getSharedPreferences("Data", Context.MODE_PRIVATE);
        assertEquals("00:11:22:33:44:01", data.getString("BT1address", ""));
        assertEquals("Label40", data.getString("BT2name", ""));
        assertEquals("TSC", data.getString("BT2mode", ""));
        assertTrue(data.getBoolean("BT1print2", false));

        // Clearing the in-memory values first shows that the till reloads them from the
        // preferences rather than keeping old ones.
        app().setBT1ADDRESS("");
        app().setBT1P57(false);
        app().setBT2USE(false);
        app().setBT2MODE("");
        TillTest.openTill(loginDemo());
        assertEquals("00:11:22:33:44:01", app().getBT1ADDRESS());
        assertTrue(app().getBT1P57() && app().getBT1USE() && app().getBT1PRINT2() && app().getBT2USE());
        assertEquals("00:11:22:33:44:02", app().getBT2ADDRESS());
        assertEquals("TSC", app().getBT2MODE());
    }
}
