/*
 * Builds a settings screen with three editable lists and two Bluetooth printer slots. onCreate
 * reads the lists from the application object, parses them into three datasets, and shows each in
 * a RecyclerView with drag support. It also fills the printer spinners from bonded devices and
 * restores earlier printer choices from the "Data" preferences. The add handlers append rows to a
 * dataset, and the save handlers join a dataset back into text, store it in the application object
 * and post it through the application's Volley queue. BTclose saves the printer choices, which the
 * spinner listeners placed in the application object, and then closes the screen.
 */
package com.quasavia;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the three datasets and their adapters as fields. The public handlers that take a View, the
 * shape of a layout onClick handler, therefore work on the same rows onCreate loaded.
 */
public class SettingActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private NavigationView navigation_view;
    private DrawerLayout drawerLayout;

    private ListView mLv;      //ListView 備註
    private ListView mLv2;      //ListView 備註

    private ArrayList<String> mDatas;
    /**
     * The code fills and clears these lists in place, then calls notifyDataSetChanged on the
     * adapter built from that same list. Lists 1 and 2 hold names only; list 3 holds a name and a
     * price per row.
     */
    private ArrayList<ZLIST1> myDataset1 = new ArrayList<ZLIST1>();
    private ArrayList<ZLIST1> myDataset2 = new ArrayList<ZLIST1>();
    private ArrayList<ZLIST3> myDataset3 = new ArrayList<ZLIST3>();
    /**
     * Built during field initialisation, before onCreate runs, from the list objects declared just
     * above, so each adapter is bound to its dataset for the life of the activity.
     */
    private final ZLIST1ViewAdapter mAdapter1 = new ZLIST1ViewAdapter(this, myDataset1);
    private final ZLIST1ViewAdapter mAdapter2 = new ZLIST1ViewAdapter(this, myDataset2);
    private final ZLIST3ViewAdapter mAdapter3 = new ZLIST3ViewAdapter(this, myDataset3);

    private String ttatest = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // SLIST1 and SLIST2 are comma-separated names. String.split drops trailing empty fields,
        // so "A,B," gives two rows, while an empty string gives one row with an empty name.
        final ZGV application = (ZGV) getApplicationContext();
        String sl1 = application.getSLIST1();
        String sl2 = application.getSLIST2();
        String sl3 = application.getSLIST3();
        final String[] sl1Array = sl1.split(",");
        final String[] sl2Array = sl2.split(",");

        //開啟 RecyclerView Item可以拖移功能
        RecyclerView recyclerView1 =  (RecyclerView) findViewById(R.id.involist1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView1.setAdapter(mAdapter1);

        // Each list gets its own callback and helper bound to its own adapter, so gestures in one
        // RecyclerView act only on that adapter. The save handlers write rows back in whatever
        // order the dataset then holds.
        ItemTouchHelperCallback callback1 = new ItemTouchHelperCallback(mAdapter1);
        ItemTouchHelper helper1  = new ItemTouchHelper(callback1);
        helper1 .attachToRecyclerView(recyclerView1);

        //設定資料
        myDataset1.clear();   //CLEAR ZLIST1
        // Adding at index size() appends, so rows keep the order they have in the stored string.
        for(int ix=0; ix<sl1Array.length; ix++){
            String Pname = sl1Array[ix];
            ZLIST1 zlist1 = new ZLIST1(Pname);
            myDataset1.add(myDataset1.size(), zlist1);
        };
        // 通知儀表板更新資料
        mAdapter1.notifyDataSetChanged();

        //RECYCLE VIEW 長按與短按
        mAdapter1.setOnItemClickListener(new ZLIST1ViewAdapter.OnItemClickListener(){
            // Both click callbacks are empty, so taps and long presses on rows of this list have
            // no effect here; the same holds for list 2 below.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            }
            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id){
            }
        });

        //開啟 RecyclerView Item可以拖移功能
        RecyclerView recyclerView2 =  (RecyclerView) findViewById(R.id.involist2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(mAdapter2);

        ItemTouchHelperCallback callback2 = new ItemTouchHelperCallback(mAdapter2);
        ItemTouchHelper helper2  = new ItemTouchHelper(callback2);
        helper2 .attachToRecyclerView(recyclerView2);

        //設定資料
        myDataset2.clear();   //CLEAR ZLIST2
        // Same parsing as list 1, taking names from SLIST2.
        for(int ix=0; ix<sl2Array.length; ix++){
            String Pname = sl2Array[ix];
            ZLIST1 zlist1 = new ZLIST1(Pname);
            myDataset2.add(myDataset2.size(), zlist1);
        };
        // 通知儀表板更新資料
        mAdapter2.notifyDataSetChanged();

        mAdapter2.setOnItemClickListener(new ZLIST1ViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            }
            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id){
            }
        });
        //LIST3 START
        //開啟 RecyclerView Item可以拖移功能
        RecyclerView recyclerView3 =  (RecyclerView) findViewById(R.id.involist3);
        recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        recyclerView3.setAdapter(mAdapter3);

        ItemTouchHelperCallback callback3 = new ItemTouchHelperCallback(mAdapter3);
        ItemTouchHelper helper3  = new ItemTouchHelper(callback3);
        helper3 .attachToRecyclerView(recyclerView3);

        //設定資料
        myDataset3.clear();   //CLEAR ZLIST3
        // SLIST3 holds ';'-separated entries, each "name,price". For example, "Tea,30;Cake,45"
        // gives two rows. An entry without a price, such as the one an empty SLIST3 gives, gets
        // price 0. Fields past the second are dropped.
        String[] sl3Array = sl3.split(";");
        for(int ix=0; ix<sl3Array.length; ix++){
            String[] sl3xArray= sl3Array[ix].split(",");
            String Pname = sl3xArray[0];
            String Pprice = sl3xArray.length > 1 ? sl3xArray[1] : "0";     //PRICE
            ZLIST3 zlist3 = new ZLIST3(Pname, Pprice);
            myDataset3.add(myDataset3.size(), zlist3);
        };
        // 通知儀表板更新資料
        mAdapter3.notifyDataSetChanged();

        // As with lists 1 and 2, both row handlers are empty.
        mAdapter3.setOnItemClickListener(new ZLIST3ViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            }
            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id){
            }
        });
        //LIST3 END

        final int Nid = getIntent().getIntExtra("Nid", 0);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        navigation_view = (NavigationView) findViewById(R.id.navigation_view);
        // Nid comes from the starting intent, defaulting to 0, and marks the current drawer item.
        // Each navigation below passes the chosen menu id on as Nid so the next screen can do the
        // same.
        navigation_view.setCheckedItem(Nid);

        /** Then set up the toolbar */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.Gmain5a);
        setSupportActionBar(toolbar);

        /** Add the Hamburger Icon and animations to open the drawer */
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the hamburger icon to the drawer's current open or closed state right after
        // creation.
        drawerToggle.syncState();

        navigation_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The drawer closes before the switch, so it also closes for an unknown id, where
                // the default branch returns false.
                drawerLayout.closeDrawer(GravityCompat.START);
                switch (menuItem.getItemId()) {
                    case R.id.action_home:
                        Intent i1 = new Intent(SettingActivity.this, UserAreaActivity.class);
                        i1.putExtra("Nid", menuItem.getItemId());
                        startActivity(i1);
                        break;
                    // This screen is the settings screen, so the item only reports as handled.
                    // Home and help break out to the shared return true, and help starts nothing.
                    case R.id.action_settings:
                        return true;
                    case R.id.action_help:
                        break;
                    case R.id.action_about:
                        Intent i3 = new Intent(SettingActivity.this, AboutActivity.class);
                        i3.putExtra("Nid", menuItem.getItemId());
                        startActivity(i3);
                        return true;
                    case R.id.action_freepay:
                        Intent i4 = new Intent(SettingActivity.this, FreepayActivity.class);
                        i4.putExtra("Nid", menuItem.getItemId());
                        startActivity(i4);
                        return true;
                    case R.id.action_item:
                        Intent i5 = new Intent(SettingActivity.this, UsItemActivity.class);
                        i5.putExtra("Nid", menuItem.getItemId());
                        startActivity(i5);
                        return true;
                    case R.id.action_itembu:
                        Intent i6 = new Intent(SettingActivity.this, UsItembuActivity.class);
                        i6.putExtra("Nid", menuItem.getItemId());
                        startActivity(i6);
                        return true;
                    default:
                        return false;
                }
                return true;
            }//end onclick
        });

        // Two fixed mode names are joined with a comma and split back into a two-element array for
        // the mode spinner. Its listener stores both the chosen name and its index, 0 or 1.
        String TWvalue1 ="GP佳博";
        String TWvalue2 ="TSC";
        String SELECTvalue = TWvalue1+","+TWvalue2;
        String BTNAME="";
        String BTADDRESS="";

        // Names and addresses are collected in the same loop, so index i of both arrays refers to
        // the same bonded device. The spinner listeners rely on this to pair a chosen name with
        // its address. With no bonded devices both strings stay empty, and split gives one empty
        // entry each, so the spinners show a single blank row.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                BTNAME=BTNAME+device.getName()+",";
                BTADDRESS=BTADDRESS+device.getAddress()+",";
            }
        }
        String[] BTNAMEarry=BTNAME.split(",");
        String[] BTADDRESSarry=BTADDRESS.split(",");
        String[] SELECTvaluearry=SELECTvalue.split(",");

        // One adapter backs both printer spinners, so slot 1 and slot 2 offer the same device
        // list.
        ArrayAdapter BTNAMEarrayList = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, BTNAMEarry);
        ArrayAdapter SELECTvaluearrayList = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, SELECTvaluearry);

        Spinner BTspinner1 = (Spinner) findViewById(R.id.BTspinner1);
        Spinner BTspinner2 = (Spinner) findViewById(R.id.BTspinner2);
        Spinner BTspinner22 = (Spinner) findViewById(R.id.BTspinner22);
        BTspinner1.setAdapter(BTNAMEarrayList);
        BTspinner2.setAdapter(BTNAMEarrayList);
        BTspinner22.setAdapter(SELECTvaluearrayList);

        BTspinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The chosen device goes to the application object, where BTclose reads it, and to
                // this slot's name and address views.
                TextView nameTextView = (TextView) findViewById(R.id.Bt1name);
                TextView addressTextView = (TextView) findViewById(R.id.Bt1address);

                ZGV application = (ZGV) getApplicationContext();
                application.setBT1NAME(BTNAMEarry[position]);
                application.setBT1ADDRESS(BTADDRESSarry[position]);

                nameTextView.setText(BTNAMEarry[position]);
                addressTextView.setText(BTADDRESSarry[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        BTspinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Same as slot 1, writing to the BT2 fields and views.
                TextView nameTextView = (TextView) findViewById(R.id.Bt2name);
                TextView addressTextView = (TextView) findViewById(R.id.Bt2address);

                ZGV application = (ZGV) getApplicationContext();
                application.setBT2NAME(BTNAMEarry[position]);
                application.setBT2ADDRESS(BTADDRESSarry[position]);

                nameTextView.setText(BTNAMEarry[position]);
                addressTextView.setText(BTADDRESSarry[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        BTspinner22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The mode is kept as its name and also as its position in the two-entry array.
                ZGV application = (ZGV) getApplicationContext();
                application.setBT2MODE(SELECTvaluearry[position]);
                application.setBT2MODEQT(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // These keys are the ones BTclose writes. A key not yet saved gives an empty name, an
        // empty mode or an unchecked box.
        SharedPreferences prefs = getSharedPreferences("Data", MODE_PRIVATE);

        String BT1name = prefs.getString("BT1name", "");
        String BT1address = prefs.getString("BT1address", "");
        boolean BT1use = prefs.getBoolean("BT1use", false);
        boolean BT1p57 = prefs.getBoolean("BT1p57", false);
        boolean BT1print2 = prefs.getBoolean("BT1print2", false);
        String BT2name = prefs.getString("BT2name", "");
        String BT2address = prefs.getString("BT2address", "");
        boolean BT2use = prefs.getBoolean("BT2use", false);
        String BT2mode = prefs.getString("BT2mode", "");

        TextView BT1nameText = (TextView) findViewById(R.id.Bt1name);
        TextView BT1addressText = (TextView) findViewById(R.id.Bt1address);
        CheckBox BT1useX = (CheckBox) findViewById(R.id.Bt1use);
        CheckBox BT1p57X = (CheckBox) findViewById(R.id.Bt1p57);
        CheckBox BT1print2x = (CheckBox) findViewById(R.id.bt1print2);
        TextView BT2nameText = (TextView) findViewById(R.id.Bt2name);
        TextView BT2addressText = (TextView) findViewById(R.id.Bt2address);
        CheckBox BT2useX = (CheckBox) findViewById(R.id.Bt2use);

        BT1nameText.setText(BT1name);
        BT1addressText.setText(BT1address);
        BT1useX.setChecked(BT1use);
        BT1p57X.setChecked(BT1p57);
        BT1print2x.setChecked(BT1print2);
        BT2nameText.setText(BT2name);
        BT2addressText.setText(BT2address);
        BT2useX.setChecked(BT2use);

        // The saved choices are restored after the listeners are attached, so the selection
        // listener copies the restored device's name and address into the application object as if
        // the user had picked them.
        BTspinner1.setSelection(BTNAMEarrayList.getPosition(BT1name));
        BTspinner2.setSelection(BTNAMEarrayList.getPosition(BT2name));
        BTspinner22.setSelection(SELECTvaluearrayList.getPosition(BT2mode));

        // The three text fields show SLISTA, SLISTB and SLISTC. Each save handler reads all three
        // back and sends them joined with commas.
        EditText txtListA = (EditText) findViewById(R.id.textViewL1);
        EditText txtListB = (EditText) findViewById(R.id.textViewL2);
        EditText txtListC = (EditText) findViewById(R.id.textViewL3);

        String SLISTA = application.getSLISTA();
        String SLISTB = application.getSLISTB();
        String SLISTC = application.getSLISTC();

        txtListA.setText(SLISTA);
        txtListB.setText(SLISTB);
        txtListC.setText(SLISTC);

    }

    /**
     * Appends the typed name as a new row; empty input only shows a toast. The field keeps its
     * text, and nothing is stored until SaveLIST1 runs.
     */
    public void addLIST1(View view) {
        TextView editTextLIST1 = (TextView) findViewById(R.id.editTextLIST1);
        String TRNNAME="";
        if ("".equals(editTextLIST1.getText().toString())) {
            Toast.makeText(this, R.string.GPleaseInput, Toast.LENGTH_SHORT).show();
        } else {
            TRNNAME=editTextLIST1.getText().toString();
            ZLIST1 zlist1 = new ZLIST1(TRNNAME);
            myDataset1.add(myDataset1.size(), zlist1);
            // 通知儀表板更新資料
            mAdapter1.notifyDataSetChanged();
        }
    }

    /**
     * Same as addLIST1, for list 2.
     */
    public void addLIST2(View view) {
        TextView editTextLIST2 = (TextView) findViewById(R.id.editTextLIST2);
        String TRNNAME="";
        if ("".equals(editTextLIST2.getText().toString())) {
            Toast.makeText(this, R.string.GPleaseInput, Toast.LENGTH_SHORT).show();
        } else {
            TRNNAME=editTextLIST2.getText().toString();
            ZLIST1 zlist2 = new ZLIST1(TRNNAME);
            myDataset2.add(myDataset2.size(), zlist2);
            // 通知儀表板更新資料
            mAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Appends a priced row from text typed as "name,price". For example, "Tea,30" adds a row with
     * name Tea and price 30. The row is not stored until SaveLIST3 runs.
     */
    public void addLIST3(View view) {
        TextView editTextLIST3 = (TextView) findViewById(R.id.editTextLIST3);
        String TRNNAME="";
        if ("".equals(editTextLIST3.getText().toString())) {
            Toast.makeText(this, R.string.GPleaseInput, Toast.LENGTH_SHORT).show();
        } else {
            TRNNAME=editTextLIST3.getText().toString();
            // input is expected as "name,price"
            String[] sl3xArray= TRNNAME.split(",");
            // Text without a comma, such as "Tea", gives a single field and is rejected with the
            // same toast as empty input. "Tea,30,x" keeps Tea and 30 and drops the rest.
            if (sl3xArray.length < 2) {
                Toast.makeText(this, R.string.GPleaseInput, Toast.LENGTH_SHORT).show();
                return;
            }
            String Pname = sl3xArray[0];
            String Pprice = sl3xArray[1];     //PRICE

            ZLIST3 zlist3 = new ZLIST3(Pname, Pprice);
            myDataset3.add(myDataset3.size(), zlist3);

            mAdapter3.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds SLIST1 from the rows in their current order, stores it and SLISTA in the
     * application object, then posts it to the server. For example, rows A, B and C build "A",
     * then "A,B", then "A,B,C". The application values change before the request is sent, whatever
     * the server answers.
     */
    public void SaveLIST1(View view) {
        TextView curtxtListA = (TextView) findViewById(R.id.textViewL1);
        TextView curtxtListB = (TextView) findViewById(R.id.textViewL2);
        TextView curtxtListC = (TextView) findViewById(R.id.textViewL3);
        String AA= curtxtListA.getText().toString();
        String BB= curtxtListB.getText().toString();
        String CC= curtxtListC.getText().toString();
        // cases always carries all three text fields, for example "x,y,z", whichever list is being
        // saved.
        String cases = AA +","+BB+","+ CC;

        ZGV application = (ZGV) getApplicationContext();

        application.setSLISTA(AA);
        // SLIST1 is reset first, so an empty dataset leaves it as an empty string. The loop then
        // extends the value stored on the previous pass.
        application.setSLIST1("");
        for(int ix=0; ix<myDataset1.size(); ix++) {
            String txttag=myDataset1.get(ix).Trn_name;
                if (ix !=0) {
                    txttag=application.getSLIST1()+","+txttag;
                }
            application.setSLIST1(txttag);
        }

        String comId = application.getSysno();

        // A reply without a boolean "success" is shown as a failed save.
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // A body that is not JSON at all also ends in the catch below.
                    boolean success = jsonResponse.getBoolean("success");

                    if (success) {
                        Toast.makeText(SettingActivity.this, "儲存成功:", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, "儲存失敗:", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SettingActivity.this, "儲存失敗:", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sends the system number, the "sys_para" and "LIST1" tags, the joined list and cases to
        // the server script. The request goes on the application's shared queue, and the listener
        // above runs when the server answers.
        RequestZuplist1 requestSetSysInfo = new RequestZuplist1(comId, "sys_para", "LIST1", application.getSLIST1(), cases, "https://pos-server.example/app/zuplist1.php", responseListener);

        RequestQueue setSysInfo = ((ZGV) getApplicationContext()).getRequestQueue();
        setSysInfo.add(requestSetSysInfo);

    }
    /**
     * Same as SaveLIST1 for list 2: it stores SLISTB and SLIST2 and tags the request "LIST2".
     */
    public void SaveLIST2(View view) {
        TextView curtxtListA = (TextView) findViewById(R.id.textViewL1);
        TextView curtxtListB = (TextView) findViewById(R.id.textViewL2);
        TextView curtxtListC = (TextView) findViewById(R.id.textViewL3);
        String AA= curtxtListA.getText().toString();
        String BB= curtxtListB.getText().toString();
        String CC= curtxtListC.getText().toString();
        String cases = AA +","+BB+","+ CC;

        ZGV application = (ZGV) getApplicationContext();

        application.setSLISTB(BB);
        application.setSLIST2("");
        for(int ix=0; ix<myDataset2.size(); ix++) {
            String txttag=myDataset2.get(ix).Trn_name;
            if (ix !=0) {
                txttag=application.getSLIST2()+","+txttag;
            }
            application.setSLIST2(txttag);
        }

        String comId = application.getSysno();

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean success = jsonResponse.getBoolean("success");

                    if (success) {
                        Toast.makeText(SettingActivity.this, "儲存成功:", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, "儲存失敗:", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SettingActivity.this, "儲存失敗:", Toast.LENGTH_SHORT).show();
                }
            }
        };
        RequestZuplist1 requestSetSysInfo = new RequestZuplist1(comId, "sys_para", "LIST2", application.getSLIST2(), cases, "https://pos-server.example/app/zuplist1.php", responseListener);

        RequestQueue setSysInfo = ((ZGV) getApplicationContext()).getRequestQueue();
        setSysInfo.add(requestSetSysInfo);
    }
    /**
     * Writes the rows back in the format onCreate parses, "name,price" entries joined by ';'. For
     * example, rows Tea 30 and Cake 45 give "Tea,30" and then "Tea,30;Cake,45". It also stores
     * SLISTC and posts the result like the other save handlers.
     */
    public void SaveLIST3(View view) {
        TextView curtxtListA = (TextView) findViewById(R.id.textViewL1);
        TextView curtxtListB = (TextView) findViewById(R.id.textViewL2);
        TextView curtxtListC = (TextView) findViewById(R.id.textViewL3);
        String AA= curtxtListA.getText().toString();
        String BB= curtxtListB.getText().toString();
        String CC= curtxtListC.getText().toString();
        String cases = AA +","+BB+","+ CC;

        ZGV application = (ZGV) getApplicationContext();

        application.setSLISTC(CC);
        // SLIST3 is reset first; with no rows it stays empty, which the onCreate parser reads back
        // as a single unnamed row.
        application.setSLIST3("");
        for(int ix=0; ix<myDataset3.size(); ix++) {
            String Pname=myDataset3.get(ix).Trn_name;
            String Pprice=myDataset3.get(ix).Trn_price;
            if (ix==0) {
                application.setSLIST3(Pname+","+Pprice);
            } else {
                application.setSLIST3(application.getSLIST3()+";"+Pname+","+Pprice);
            }
        }

        String comId = application.getSysno();

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean success = jsonResponse.getBoolean("success");

                    if (success) {
                        Toast.makeText(SettingActivity.this, "儲存成功:", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, "儲存失敗:", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SettingActivity.this, "儲存失敗:", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Tagged "LIST3" and otherwise sent like list 1.
        RequestZuplist1 requestSetSysInfo = new RequestZuplist1(comId, "sys_para", "LIST3", application.getSLIST3(), cases, "https://pos-server.example/app/zuplist1.php", responseListener);

        RequestQueue setSysInfo = ((ZGV) getApplicationContext()).getRequestQueue();
        setSysInfo.add(requestSetSysInfo);


    }
    /**
     * Saves both printer slots to the "Data" preferences and to the application object, then
     * closes the screen. Names and addresses come from the application object, where the spinner
     * listeners put them; the checkbox states are read from the views. Each apply call commits its
     * own editor asynchronously.
     */
    public void BTclose(View view) {
        CheckBox BT1useX = (CheckBox) findViewById(R.id.Bt1use);
        CheckBox BT1p57X = (CheckBox) findViewById(R.id.Bt1p57);
        CheckBox BT1print2x = (CheckBox) findViewById(R.id.bt1print2);
        CheckBox BT2useX = (CheckBox) findViewById(R.id.Bt2use);

        ZGV application = (ZGV) getApplicationContext();
        String bt1name = application.getBT1NAME();
        String bt1address = application.getBT1ADDRESS();
        boolean bt1use =BT1useX.isChecked();
        boolean bt1p57 =BT1p57X.isChecked();
        boolean bt1print2 =BT1print2x.isChecked();
        String bt2name = application.getBT2NAME();
        String bt2address = application.getBT2ADDRESS();
        boolean bt2use =BT2useX.isChecked();

        SharedPreferences prefs = getSharedPreferences("Data", MODE_PRIVATE);
        prefs.edit().putString("BT1name", bt1name).apply();
        prefs.edit().putString("BT1address", bt1address).apply();
        prefs.edit().putBoolean("BT1use", bt1use).apply();
        prefs.edit().putBoolean("BT1p57", bt1p57).apply();
        prefs.edit().putBoolean("BT1print2", bt1print2).apply();
        prefs.edit().putString("BT2name", bt2name).apply();
        prefs.edit().putString("BT2address", bt2address).apply();
        prefs.edit().putBoolean("BT2use", bt2use).apply();
        // The mode goes to the preferences only, since the application object already holds it
        // from BTspinner22's listener.
        prefs.edit().putString("BT2mode", application.getBT2MODE()).apply();

        // Name and address are written back unchanged, as read above. The use, 57 and print2 flags
        // reach the application object only here.
        application.setBT1NAME(bt1name);
        application.setBT1ADDRESS(bt1address);
        application.setBT1USE(bt1use);
        application.setBT1P57(bt1p57);
        application.setBT1PRINT2(bt1print2);
        application.setBT2NAME(bt2name);
        application.setBT2ADDRESS(bt2address);
        application.setBT2USE(bt2use);
        finish();
    }

}
