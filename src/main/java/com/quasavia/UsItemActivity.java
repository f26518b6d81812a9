/*
 * Queries a point-of-sale server for invoice rows by day, month, year or date range, lists them
 * with running totals, loads an invoice's lines when a daily row is tapped, and prints reports on
 * a Bluetooth printer. The button handlers INVOSQL1 to INVOSQL4 each put their own adapter on the
 * invoice list and send a ZZsqlRequest through the application's shared RequestQueue. Each reply
 * listener refills that handler's list, notifies the adapter and then runs a totals Runnable,
 * which rewrites the TQUANT1, TQUANT2 and TTAMT fields and the tamsg text. Each query also stores
 * a mode label with setGZB on the ZGV application object. PRINT, PRINTA and PRINTB read that label
 * back to choose the list, header and totals, so a printout reflects the most recent query whose
 * reply has arrived. onCreate sets the date fields, the detail list and the navigation drawer.
 */
package com.quasavia;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding four invoice lists, one per query mode, and one shared detail list; all are
 * changed only from the Volley reply listeners and the button handlers below.
 */
public class UsItemActivity extends AppCompatActivity {

    //Define Drawer-----
    private DrawerLayout drawerLayout;
    /**
     * Drawer widgets are fields because the navigation listener closes the drawer from inside an
     * anonymous class.
     */
    private NavigationView navigation_view;
    private Toolbar toolbar;

    //handle invoice data-----
    private ArrayList<ZUIinvo> myDataset1 = new ArrayList<ZUIinvo>();
    /**
     * myDataset1a to myDataset1d are filled by the reply listeners of INVOSQL1 to INVOSQL4, in
     * that order, and each is read again by the matching case of PRINTA and PRINTB. Keeping them
     * separate means a print uses the rows of the mode named by getGZB rather than whichever list
     * happened to be filled last.
     */
    private ArrayList<ZUIinvo> myDataset1a = new ArrayList<ZUIinvo>();
    private ArrayList<ZUIinvo> myDataset1b = new ArrayList<ZUIinvo>();
    private ArrayList<ZUIinvo> myDataset1c = new ArrayList<ZUIinvo>();
    private ArrayList<ZUIinvo> myDataset1d = new ArrayList<ZUIinvo>();
    /**
     * Invoice lines of the tapped invoice, shown by mAdapter2. A tap on an invoice row refills it,
     * and INVOSQL2 to INVOSQL4 empty it so that lines from an earlier invoice do not stay on
     * screen next to a list whose rows can't be tapped.
     */
    private ArrayList<ZUAinvosub> myDataset2 = new ArrayList<ZUAinvosub>();
    /**
     * Adapters are built at construction with the activity and their list. The reply listeners
     * change these lists in place and then call notifyDataSetChanged on the paired adapter, so
     * each list and adapter stay paired for the whole activity.
     */
    private final ZUIinvoViewAdapter mAdapter1 = new ZUIinvoViewAdapter(this, myDataset1);
    private final ZUIinvoViewAdapter mAdapter1a = new ZUIinvoViewAdapter(this, myDataset1a);
    /**
     * The monthly, yearly and range lists use ZUIinvoaViewAdapter instead of ZUIinvoViewAdapter.
     * Their click listeners are set to empty bodies, so only daily rows load invoice lines.
     */
    private final ZUIinvoaViewAdapter mAdapter1b = new ZUIinvoaViewAdapter(this, myDataset1b);
    private final ZUIinvoaViewAdapter mAdapter1c = new ZUIinvoaViewAdapter(this, myDataset1c);
    private final ZUIinvoaViewAdapter mAdapter1d = new ZUIinvoaViewAdapter(this, myDataset1d);
    private final ZUIinvosubViewAdapter mAdapter2 = new ZUIinvosubViewAdapter(this, myDataset2);

    private int TDISCOUNT = 0 ;
    /**
     * TQUANT1, TQUANT2 and TTAMT hold the totals from the last totals run of any mode. PRINTA and
     * PRINTB print them as they stand, so printing before the first reply prints zeros.
     */
    private int TQUANT1 = 0 ;
    private int TQUANT2 = 0 ;
    /**
     * TRAMT is reset and summed by the monthly, yearly and range totals, but the daily totals
     * neither reset nor add to it.
     */
    private int TRAMT = 0 ;
    private int TTAMT = 0 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Id of the drawer entry to mark as checked. It stays 0 when the starting intent has no
        // "Nid" extra.
        int Nid = 0;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_item);

        // The application object supplies the start date, the system number sent with each
        // request, the printer address and the mode label shared with the print methods.
        final ZGV appState = ((ZGV)getApplicationContext());

        //抓取系統日期-----
        TextView tvDate = findViewById(R.id.uiDate);
        TextView tvDate2 = findViewById(R.id.uiDate2);
        // Both date fields start with the same date. This is why a range query (INVOSQL4) passes
        // its two-field check without typing, provided getStdate returns a non-empty value.
        tvDate.setText(appState.getStdate());
        tvDate2.setText(appState.getStdate());

        //發票列表-----
        final RecyclerView recyclerView = findViewById(R.id.uiinvolist);
        // This list is the invoice list shared by all modes. Each INVOSQL handler replaces both
        // its adapter and its layout manager.
        recyclerView.setLayoutManager( new LinearLayoutManager(this));
        // mAdapter1 shows myDataset1 until one of the query buttons puts another adapter on this
        // list.
        recyclerView.setAdapter(mAdapter1);

        //滑動刪除-----
        ItemTouchHelper.Callback callback1 = new com.quasavia.ItemTouchHelperCallback(mAdapter1);
        ItemTouchHelper helper = new ItemTouchHelper(callback1);
        helper.attachToRecyclerView(recyclerView);

        //點選明細-----
        mAdapter1.setOnItemClickListener(new ZUIinvoViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //明細
                final ZGV appState = ((ZGV) getApplicationContext());

                // The position given by the adapter indexes myDataset1, and that row's TRN_NO is
                // the key sent to the server.
                String order1 = myDataset1.get(position).TRN_NO;
                String url1 = "https://pos-server.example/posapp/zzsql.php";
                // Runs when the reply arrives. The reply must be a JSON array of line objects with
                // upper-case keys, unlike the lower-case keys of the invoice queries.
                Response.Listener<String> responseListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that isn't a JSON array throws JSONException here, before the
                            // detail list is touched.
                            JSONArray jsonArray = new JSONArray(response);
                            // Clearing first makes each reply replace the lines of the previously
                            // tapped invoice instead of adding to them.
                            myDataset2.clear();
                            // For example, a reply of three objects yields three ZUAinvosub rows,
                            // in the order the server sent them.
                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each getString throws JSONException when its key is missing. The
                                // rows added so far then stay in myDataset2, but
                                // notifyDataSetChanged is skipped.
                                String ctrn_date = jsonObject.getString("TRN_DATE");
                                String ctyno = jsonObject.getString("TYNO");
                                String citem_no = jsonObject.getString("ITEM_NO");
                                String citem_name = jsonObject.getString("ITEM_NAME");
                                String cquant = jsonObject.getString("QUANT");
                                String cprice = jsonObject.getString("PRICE");
                                String coprice = jsonObject.getString("OPRICE");
                                String cdiscount = jsonObject.getString("DISCOUNT");
                                String cramt = jsonObject.getString("RAMT");
                                String czaz6 = jsonObject.getString("ZAZ6");
                                String czaz7 = jsonObject.getString("ZAZ7");
                                String czaz8 = jsonObject.getString("ZAZ8");
                                String cfeed1 = jsonObject.getString("FEED1");
                                String cfeed2 = jsonObject.getString("FEED2");

                                // ZUAinvosub takes the fourteen values by position, in the key
                                // order read above.
                                ZUAinvosub tdata = new ZUAinvosub(ctrn_date,ctyno,citem_no,citem_name,cquant,cprice,coprice,cdiscount,cramt,czaz6,czaz7,czaz8,cfeed1,cfeed2);
                                // Inserting at size() appends, so the list keeps the reply's
                                // order.
                                myDataset2.add(myDataset2.size(), tdata);

                            }
                            // Called once after the loop, so the detail list redraws a single time
                            // per reply.
                            mAdapter2.notifyDataSetChanged();

                        } catch (JSONException e) {
                            // Parse failures are only printed to the log. The user sees no
                            // message, and the detail list is not refreshed.
                            e.printStackTrace();
                        }
                    }

                };
                // Arguments, in order: the system number, the tag "INVOSUBSQL", "invo", the
                // invoice number, two empty parameters, the endpoint and the reply listener.
                ZZsqlRequest zzsqlRequest = new ZZsqlRequest(appState.getSysno(), "INVOSUBSQL","invo",order1,"","",url1, responseListener);
                // All requests go through the one queue held by the application object, so replies
                // are delivered through that queue's listener mechanism.
                RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
                queue.add(zzsqlRequest);

                // Shows the endpoint, system number and invoice number on each tap. The daily
                // list's own listener in INVOSQL1 shows no such message.
                Toast.makeText(UsItemActivity.this, "URL:" + url1 + "?" +appState.getSysno() + "-pr1:" +  order1, Toast.LENGTH_SHORT).show();
            }

            // Long presses on invoice rows do nothing.
            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });



        //發票明細-----
        final RecyclerView recyclerView2 = findViewById(R.id.uiinvosublist);
        recyclerView2.setLayoutManager( new LinearLayoutManager(this));
        recyclerView2.setAdapter(mAdapter2);

        //滑動刪除-----
        ItemTouchHelper.Callback callback2 = new com.quasavia.ItemTouchHelperCallback(mAdapter2);
        ItemTouchHelper helper2 = new ItemTouchHelper(callback2);
        helper2.attachToRecyclerView(recyclerView2);

        // Detail rows react to neither taps nor long presses.
        mAdapter2.setOnItemClickListener(new ZUIinvosubViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        Intent intent = getIntent();
        // The screen that opened this one passes its drawer item id as "Nid"; the navigation
        // listener below does the same when it opens another screen.
        Nid = intent.getIntExtra("Nid", 0);

        //選單相關-----
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigation_view = (NavigationView) findViewById(R.id.navigation_view);
        // Marks the drawer entry passed in as checked. With the default 0, setCheckedItem is
        // called with 0 rather than a menu item id.
        navigation_view.setCheckedItem(Nid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar shows the R.string.Gmain2a title while the drawer is closed and open.
        toolbar.setTitle(R.string.Gmain2a);

        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's navigation button to the drawer. The two strings are the
        // accessibility texts for opening and closing it.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close
        );
        // Registering the toggle as a drawer listener keeps its icon in step as the drawer slides.
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState sets the icon to the drawer's current state. Without it the icon would not
        // match until the drawer first moved.
        drawerToggle.syncState();

        // 設置點選事件
        navigation_view.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // 處理導航菜單點選事件
                        drawerLayout.closeDrawer(GravityCompat.START);
                        // The drawer is already closed by this point, so every branch below acts
                        // on a closed drawer.
                        int id = item.getItemId();

                        // Each branch that opens a screen passes its own item id as "Nid". The new
                        // screen can then check the same entry, as onCreate does here with
                        // setCheckedItem.
                        switch (id) {
                            // startActivity does not finish this activity, so the settings screen
                            // opens on top of it.
                            case R.id.action_settings:
                                Intent intent03 = new Intent(UsItemActivity.this, SettingActivity.class);
                                intent03.putExtra("Nid", id);
                                startActivity(intent03);
                                return true;

                            case R.id.action_home:
                                Intent intent01 = new Intent(UsItemActivity.this, UserAreaActivity.class);
                                intent01.putExtra("Nid", id);
                                startActivity(intent01);
                                return true;

                            case R.id.action_freepay:
                                Intent intent02 = new Intent(UsItemActivity.this, FreepayActivity.class);
                                intent02.putExtra("Nid", id);
                                startActivity(intent02);
                                return true;

                            // This screen is already showing: the drawer closes and the click counts as
                            // handled.
                            case R.id.action_item:
                                return true;

                            // Opens UsItembuActivity and then falls into the action_help case,
                            // which returns true. The help entry itself only closes the drawer.
                            case R.id.action_itembu:
                                Intent intent04 = new Intent(UsItemActivity.this, UsItembuActivity.class);
                                intent04.putExtra("Nid", id);
                                startActivity(intent04);
                            case R.id.action_help:

                                return true;

                            case R.id.action_about:
                                Intent intent06 = new Intent(UsItemActivity.this, AboutActivity.class);
                                intent06.putExtra("Nid", id);
                                startActivity(intent06);
                                return true;
                            // Returning false tells NavigationView not to show the tapped entry as
                            // selected. This covers menu ids that none of the cases above handle.
                            default:
                                return false;
                        }
                    }
                }
        );


    }

    /**
     * Daily query: sends the date in uiDate with the tag "INVOSQL". It shows the rows in
     * myDataset1a with mAdapter1a, whose rows load invoice lines when tapped.
     */
    public void INVOSQL1(View view) {
        final ZGV appState = ((ZGV) getApplicationContext());
        // The label set here selects case 0 in PRINTA and PRINTB, so a later print uses
        // myDataset1a and the daily headers.
        appState.setGZB("日報");
        TextView tvDate = findViewById(R.id.uiDate);
        // The date text is sent exactly as typed. Its format is left to the server.
        String date1 = tvDate.getText().toString();
        final RecyclerView recyclerView = findViewById(R.id.uiinvolist);
        // The adapter is swapped before the request is sent, so the list shows myDataset1a's
        // previous contents until the reply arrives.
        recyclerView.setAdapter(mAdapter1a);

        //滑動刪除-----
        ItemTouchHelper.Callback callback1 = new com.quasavia.ItemTouchHelperCallback(mAdapter1a);
        ItemTouchHelper helper = new ItemTouchHelper(callback1);
        helper.attachToRecyclerView(recyclerView);

        //點選明細-----
        mAdapter1a.setOnItemClickListener(new ZUIinvoViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //明細
                final ZGV appState = ((ZGV) getApplicationContext());

                // The position refers to myDataset1a, because mAdapter1a is the adapter this
                // listener was set on.
                String order1 = myDataset1a.get(position).TRN_NO;
                String url1 = "https://pos-server.example/posapp/zzsql.php";
                Response.Listener<String> responseListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Replaces any lines from a previously tapped invoice.
                            myDataset2.clear();
                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String ctrn_date = jsonObject.getString("TRN_DATE");
                                String ctyno = jsonObject.getString("TYNO");
                                String citem_no = jsonObject.getString("ITEM_NO");
                                String citem_name = jsonObject.getString("ITEM_NAME");
                                String cquant = jsonObject.getString("QUANT");
                                String cprice = jsonObject.getString("PRICE");
                                String coprice = jsonObject.getString("OPRICE");
                                String cdiscount = jsonObject.getString("DISCOUNT");
                                String cramt = jsonObject.getString("RAMT");
                                String czaz6 = jsonObject.getString("ZAZ6");
                                String czaz7 = jsonObject.getString("ZAZ7");
                                String czaz8 = jsonObject.getString("ZAZ8");
                                String cfeed1 = jsonObject.getString("FEED1");
                                String cfeed2 = jsonObject.getString("FEED2");

                                ZUAinvosub tdata = new ZUAinvosub(ctrn_date,ctyno,citem_no,citem_name,cquant,cprice,coprice,cdiscount,cramt,czaz6,czaz7,czaz8,cfeed1,cfeed2);
                                myDataset2.add(myDataset2.size(), tdata);

                            }
                            // Redraws the detail list after all rows are appended.
                            mAdapter2.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                };
                // Same detail request as in onCreate: the "INVOSUBSQL" tag with the tapped invoice
                // number.
                ZZsqlRequest zzsqlRequest = new ZZsqlRequest(appState.getSysno(), "INVOSUBSQL","invo",order1,"","",url1, responseListener);
                RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
                queue.add(zzsqlRequest);
            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // The new layout manager is set after the adapter, and it replaces the plain one from
        // onCreate.
        recyclerView.setLayoutManager( new LinearLayoutManager(this){
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                // Measuring ignores heightSpec and the row count, so the list is always 850 pixels
                // tall. For example, with 3 rows or 300 rows it still measures 850 tall at the
                // full width of widthSpec.
                int width = View.MeasureSpec.getSize(widthSpec);
                int height = 850;
                setMeasuredDimension(width, height);
            }
        });

        // Groups thousands with commas. For example, a TTAMT of 1234567 is shown as "1,234,567".
        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

        // The totals are taken when the reply has filled the list.
        final Runnable totals = new Runnable() {
            @Override
            public void run() {

                //計算quant1,2
                TQUANT1 = 0 ;
                TQUANT2 = 0 ;
                TTAMT = 0 ;
                // For example, two rows with QUANT1 "3" and "2" and TAMT "1200" and "850" give
                // TQUANT1 5 and TTAMT 2050, shown as "2,050". Each value must be a plain integer
                // string. Values like "12.5" or "1,200" throw NumberFormatException, which the
                // JSONException catch around totals.run() does not catch. The sums are int, so
                // totals past 2,147,483,647 wrap around.
                for(int i = 0; i < myDataset1a.size(); i++) {
                    TQUANT1 = TQUANT1 +  Integer.parseInt(myDataset1a.get(i).QUANT1);
                    TQUANT2 = TQUANT2 +  Integer.parseInt(myDataset1a.get(i).QUANT2);
                    TTAMT = TTAMT + Integer.parseInt(myDataset1a.get(i).TAMT);
                }
                TextView tvmsg = (TextView)findViewById(R.id.tamsg);
                // The text alternates resource labels and values: itMsg1, the TQUANT1 total,
                // itMsg2, the TQUANT2 total, itMsg3 and the formatted TTAMT.
                tvmsg.setText( getString(R.string.itMsg1) + String.valueOf(TQUANT1) + getString(R.string.itMsg2) + String.valueOf(TQUANT2) + getString(R.string.itMsg3) + mDecimalFormat.format(TTAMT));

            }
        };
        String url1 = "https://pos-server.example/posapp/zzsql.php";
        // The reply must be a JSON array of invoice objects with lower-case keys.
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Clearing makes each daily query replace the previous daily rows.
                    myDataset1a.clear();
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A missing key throws JSONException. The list then keeps the rows added
                        // so far, and neither the adapter nor the totals are updated.
                        String ctrn_id = jsonObject.getString("trn_id");
                        String ctrn_date = jsonObject.getString("trn_date");
                        String ctrn_no = jsonObject.getString("trn_no");
                        String cemp_no = jsonObject.getString("emp_no");
                        String cemp_name = jsonObject.getString("emp_name");
                        String ccust_no = jsonObject.getString("cust_no");
                        String ccust_name = jsonObject.getString("cust_name");
                        String ctamt = jsonObject.getString("tamt");
                        String cdiscount = jsonObject.getString("discount");
                        String cramt = jsonObject.getString("ramt");
                        String cquant1 = jsonObject.getString("quant1");
                        String cquant2 = jsonObject.getString("quant2");

                        // ZUIinvo takes the twelve values by position, in the key order read
                        // above.
                        ZUIinvo tdata = new ZUIinvo(ctrn_id,ctrn_date,ctrn_no,cemp_no,cemp_name,ccust_no,ccust_name,ctamt,cdiscount,cramt,cquant1,cquant2);
                        myDataset1a.add(myDataset1a.size(), tdata);

                    }
                    // The adapter is notified once after the whole reply is in the list.
                    mAdapter1a.notifyDataSetChanged();
                    // Totals run only after the list is filled, because they sum myDataset1a.
                    // Running them earlier would total the previous reply.
                    totals.run();

                } catch (JSONException e) {
                    // On a parse failure the totals are not run, so tamsg and the T fields keep
                    // the values of the last successful reply.
                    e.printStackTrace();
                }
            }

        };
        // Daily query parameters: the system number, "INVOSQL", "invo", the uiDate text, two empty
        // parameters, the endpoint and the listener.
        ZZsqlRequest zzsqlRequest = new ZZsqlRequest(appState.getSysno(), "INVOSQL","invo",date1,"","",url1, responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(zzsqlRequest);

    }

    /**
     * Monthly query: sends the uiDate text with the tag "INVOSQLMON" and shows the rows in
     * myDataset1b with mAdapter1b. These rows have no tap action.
     */
    public void INVOSQL2(View view) {
        final ZGV appState = ((ZGV) getApplicationContext());
        // Selects case 1 in PRINTA and PRINTB.
        appState.setGZB("月報");
        TextView tvDate = findViewById(R.id.uiDate);
        String date1 = tvDate.getText().toString();

        final RecyclerView recyclerView = findViewById(R.id.uiinvolist);
        // From here on the invoice list shows myDataset1b until another query button is used.
        recyclerView.setAdapter(mAdapter1b);

        //滑動刪除-----
        ItemTouchHelper.Callback callback1 = new com.quasavia.ItemTouchHelperCallback(mAdapter1b);
        ItemTouchHelper helper = new ItemTouchHelper(callback1);
        helper.attachToRecyclerView(recyclerView);

        // Both handlers are empty, so monthly rows load no invoice lines.
        mAdapter1b.setOnItemClickListener(new ZUIinvoaViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Fixed at 1500 pixels, taller than the 850 of the daily list, whatever the row count.
        recyclerView.setLayoutManager( new LinearLayoutManager(this){
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                int width = View.MeasureSpec.getSize(widthSpec);
                int height = 1500;
                setMeasuredDimension(width, height);
            }
        });

        // Empties the detail list, because monthly rows can't be tapped to fill it again.
        myDataset2.clear();
        mAdapter2.notifyDataSetChanged();
        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

        // The totals are taken when the reply has filled the list.
        final Runnable totals = new Runnable() {
            @Override
            public void run() {
                //計算quant1,2
                TQUANT1 = 0 ;
                TQUANT2 = 0 ;
                // TRAMT is summed here, unlike the daily totals, but it does not appear in the
                // message.
                TRAMT = 0 ;
                TTAMT = 0 ;
                for(int i = 0; i < myDataset1b.size(); i++) {
                    TQUANT1 = TQUANT1 +  Integer.parseInt(myDataset1b.get(i).QUANT1);
                    TQUANT2 = TQUANT2 +  Integer.parseInt(myDataset1b.get(i).QUANT2);
                    TRAMT = TRAMT +   Integer.parseInt(myDataset1b.get(i).RAMT);
                    TTAMT = TTAMT + Integer.parseInt(myDataset1b.get(i).TAMT);
                }
                TextView tvmsg = (TextView)findViewById(R.id.tamsg);

                // Quantities are joined as plain integers. Only TTAMT gets comma grouping.
                tvmsg.setText( getString(R.string.itMsg1) + TQUANT1 + getString(R.string.itMsg2) + TQUANT2 + getString(R.string.itMsg3) + mDecimalFormat.format(TTAMT));
            }
        };
        String url1 = "https://pos-server.example/posapp/zzsql.php";
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Each monthly reply replaces the previous monthly rows.
                    myDataset1b.clear();
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String ctrn_id = jsonObject.getString("trn_id");
                        String ctrn_date = jsonObject.getString("trn_date");
                        String ctrn_no = jsonObject.getString("trn_no");
                        String cemp_no = jsonObject.getString("emp_no");
                        String cemp_name = jsonObject.getString("emp_name");
                        String ccust_no = jsonObject.getString("cust_no");
                        String ccust_name = jsonObject.getString("cust_name");
                        String ctamt = jsonObject.getString("tamt");
                        String cdiscount = jsonObject.getString("discount");
                        String cramt = jsonObject.getString("ramt");
                        String cquant1 = jsonObject.getString("quant1");
                        String cquant2 = jsonObject.getString("quant2");

                        // Same twelve-value ZUIinvo layout as the daily reply.
                        ZUIinvo tdata = new ZUIinvo(ctrn_id,ctrn_date,ctrn_no,cemp_no,cemp_name,ccust_no,ccust_name,ctamt,cdiscount,cramt,cquant1,cquant2);
                        myDataset1b.add(myDataset1b.size(), tdata);

                    }
                    mAdapter1b.notifyDataSetChanged();
                    // Totals follow the fill, for the same reason as in the daily query.
                    totals.run();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
        // Monthly query parameters: the tag "INVOSQLMON" with the uiDate text as its only date.
        ZZsqlRequest zzsqlRequest = new ZZsqlRequest(appState.getSysno(), "INVOSQLMON","invo",date1,"","",url1, responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(zzsqlRequest);

    }

    /**
     * Yearly query: sends both date fields with the tag "INVOSQLYEAR" and shows myDataset1c with
     * mAdapter1c.
     */
    public void INVOSQL3(View view) {
        final ZGV appState = ((ZGV) getApplicationContext());
        // Selects case 2 in PRINTA and PRINTB.
        appState.setGZB("年報");
        TextView tvDate = findViewById(R.id.uiDate);
        TextView tvDate2 = findViewById(R.id.uiDate2);
        String date1 = tvDate.getText().toString();
        // Unlike the daily and monthly queries, the second date field is also sent. Neither field
        // is checked for being empty.
        String date2 = tvDate2.getText().toString();

        final RecyclerView recyclerView = findViewById(R.id.uiinvolist);
        recyclerView.setAdapter(mAdapter1c);

        //滑動刪除-----
        ItemTouchHelper.Callback callback1 = new com.quasavia.ItemTouchHelperCallback(mAdapter1c);
        ItemTouchHelper helper = new ItemTouchHelper(callback1);
        helper.attachToRecyclerView(recyclerView);

        // Yearly rows do nothing when tapped or long pressed.
        mAdapter1c.setOnItemClickListener(new ZUIinvoaViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Same fixed 1500-pixel height as the monthly list.
        recyclerView.setLayoutManager( new LinearLayoutManager(this){
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                int width = View.MeasureSpec.getSize(widthSpec);
                int height = 1500;
                setMeasuredDimension(width, height);
            }
        });


        // Empties the detail list, because yearly rows can't be tapped to fill it again.
        myDataset2.clear();
        mAdapter2.notifyDataSetChanged();
        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

        // The totals are taken when the reply has filled the list.
        final Runnable totals = new Runnable() {
            @Override
            public void run() {
                //計算quant1,2
                TQUANT1 = 0 ;
                TQUANT2 = 0 ;
                TRAMT = 0 ;
                TTAMT = 0 ;
                // Sums myDataset1c. As in the other totals, each value must parse as an int.
                for(int i = 0; i < myDataset1c.size(); i++) {
                    TQUANT1 = TQUANT1 +  Integer.parseInt(myDataset1c.get(i).QUANT1);
                    TQUANT2 = TQUANT2 +  Integer.parseInt(myDataset1c.get(i).QUANT2);
                    TRAMT = TRAMT +   Integer.parseInt(myDataset1c.get(i).RAMT);
                    TTAMT = TTAMT + Integer.parseInt(myDataset1c.get(i).TAMT);
                }
                TextView tvmsg = (TextView)findViewById(R.id.tamsg);

                tvmsg.setText( getString(R.string.itMsg1) + TQUANT1 + getString(R.string.itMsg2) + TQUANT2 + getString(R.string.itMsg3) + mDecimalFormat.format(TTAMT));
            }
        };
        String url1 = "https://pos-server.example/posapp/zzsql.php";
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Each yearly reply replaces the previous yearly rows.
                    myDataset1c.clear();
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String ctrn_id = jsonObject.getString("trn_id");
                        String ctrn_date = jsonObject.getString("trn_date");
                        String ctrn_no = jsonObject.getString("trn_no");
                        String cemp_no = jsonObject.getString("emp_no");
                        String cemp_name = jsonObject.getString("emp_name");
                        String ccust_no = jsonObject.getString("cust_no");
                        String ccust_name = jsonObject.getString("cust_name");
                        String ctamt = jsonObject.getString("tamt");
                        String cdiscount = jsonObject.getString("discount");
                        String cramt = jsonObject.getString("ramt");
                        String cquant1 = jsonObject.getString("quant1");
                        String cquant2 = jsonObject.getString("quant2");

                        ZUIinvo tdata = new ZUIinvo(ctrn_id,ctrn_date,ctrn_no,cemp_no,cemp_name,ccust_no,ccust_name,ctamt,cdiscount,cramt,cquant1,cquant2);
                        myDataset1c.add(myDataset1c.size(), tdata);

                    }
                    mAdapter1c.notifyDataSetChanged();
                    // Totals are computed once the yearly rows are in place.
                    totals.run();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
        // Yearly query parameters: "INVOSQLYEAR", then uiDate and uiDate2 in that order, then one
        // empty parameter.
        ZZsqlRequest zzsqlRequest = new ZZsqlRequest(appState.getSysno(), "INVOSQLYEAR","invo",date1,date2,"",url1, responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(zzsqlRequest);

    }

    /**
     * Range query: sends uiDate and uiDate2 with the tag "INVOSQLDATE", but only when both fields
     * have text.
     */
    public void INVOSQL4(View view) {

        TextView tvDate = findViewById(R.id.uiDate);
        TextView tvDate2 = findViewById(R.id.uiDate2);
        String date1 = tvDate.getText().toString();
        String date2 = tvDate2.getText().toString();
        // Both fields must be non-empty. Otherwise nothing below runs, so the shown list, its rows
        // and the mode label stay as the last query left them.
        if (!"".equals(date1) && !"".equals(date2)) {
            //兩個日期皆有輸入

            final ZGV appState = ((ZGV) getApplicationContext());
            // Set only after the check passes, so a rejected range leaves PRINTA and PRINTB on the
            // previous mode.
            appState.setGZB("區間");
            final RecyclerView recyclerView = findViewById(R.id.uiinvolist);
            recyclerView.setAdapter(mAdapter1d);

            //滑動刪除-----
            ItemTouchHelper.Callback callback1 = new com.quasavia.ItemTouchHelperCallback(mAdapter1d);
            ItemTouchHelper helper = new ItemTouchHelper(callback1);
            helper.attachToRecyclerView(recyclerView);

            // Range rows have no tap action.
            mAdapter1d.setOnItemClickListener(new ZUIinvoaViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

            // Same fixed 1500-pixel height as the monthly and yearly lists.
            recyclerView.setLayoutManager( new LinearLayoutManager(this){
                @Override
                public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                    int width = View.MeasureSpec.getSize(widthSpec);
                    int height = 1500;
                    setMeasuredDimension(width, height);
                }
            });

            // Empties the detail list, because range rows can't be tapped to fill it again.
            myDataset2.clear();
            mAdapter2.notifyDataSetChanged();
            DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

            // The totals are taken when the reply has filled the list.
            final Runnable totals = new Runnable() {
                @Override
                public void run() {
                    //計算quant1,2
                    TQUANT1 = 0 ;
                    TQUANT2 = 0 ;
                    TRAMT = 0 ;
                    TTAMT = 0 ;
                    // Sums myDataset1d into the shared total fields.
                    for(int i = 0; i < myDataset1d.size(); i++) {
                        TQUANT1 = TQUANT1 +  Integer.parseInt(myDataset1d.get(i).QUANT1);
                        TQUANT2 = TQUANT2 +  Integer.parseInt(myDataset1d.get(i).QUANT2);
                        TRAMT = TRAMT +   Integer.parseInt(myDataset1d.get(i).RAMT);
                        TTAMT = TTAMT + Integer.parseInt(myDataset1d.get(i).TAMT);
                    }
                    TextView tvmsg = (TextView)findViewById(R.id.tamsg);

                    tvmsg.setText( getString(R.string.itMsg1) + TQUANT1 + getString(R.string.itMsg2) + TQUANT2 + getString(R.string.itMsg3) + mDecimalFormat.format(TTAMT));
                }
            };
            String url1 = "https://pos-server.example/posapp/zzsql.php";
            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Each range reply replaces the previous range rows.
                        myDataset1d.clear();
                        for(int i = 0; i < jsonArray.length(); i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String ctrn_id = jsonObject.getString("trn_id");
                            String ctrn_date = jsonObject.getString("trn_date");
                            String ctrn_no = jsonObject.getString("trn_no");
                            String cemp_no = jsonObject.getString("emp_no");
                            String cemp_name = jsonObject.getString("emp_name");
                            String ccust_no = jsonObject.getString("cust_no");
                            String ccust_name = jsonObject.getString("cust_name");
                            String ctamt = jsonObject.getString("tamt");
                            String cdiscount = jsonObject.getString("discount");
                            String cramt = jsonObject.getString("ramt");
                            String cquant1 = jsonObject.getString("quant1");
                            String cquant2 = jsonObject.getString("quant2");

                            ZUIinvo tdata = new ZUIinvo(ctrn_id,ctrn_date,ctrn_no,cemp_no,cemp_name,ccust_no,ccust_name,ctamt,cdiscount,cramt,cquant1,cquant2);
                            myDataset1d.add(myDataset1d.size(), tdata);

                        }
                        mAdapter1d.notifyDataSetChanged();
                        // Totals follow the fill and are skipped on a parse failure.
                        totals.run();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            };
            // Range query parameters: "INVOSQLDATE", then both dates, then one empty parameter.
            ZZsqlRequest zzsqlRequest = new ZZsqlRequest(appState.getSysno(), "INVOSQLDATE","invo",date1,date2,"",url1, responseListener);
            RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
            queue.add(zzsqlRequest);

        } else {
            // Shown when either date field is empty. No request is sent.
            Toast.makeText(this, R.string.itMsg10, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Print button handler: the uicheckBox state picks which print routine runs.
     */
    public void PRINT(View view) {
        CheckBox checkbox1 = findViewById(R.id.uicheckBox);
        boolean isselect = checkbox1.isChecked();

        // Checked prints only the header and totals (PRINTA). Unchecked also prints one line per
        // invoice row (PRINTB).
        if (isselect) {
            PRINTA();
        }else{
            PRINTB();
        }


    }

    //列印用
    public void PRINTA() {
        // Prints the header and totals for the mode of the last query. The mode label is read from
        // the application object, and the printer address comes from getBT1ADDRESS.
        final ZGV appState = ((ZGV) getApplicationContext());
        BluetoothPrinter mPrinter;
        final ZGV gv = (ZGV) getApplicationContext();
        // The label was set by the last INVOSQL handler that ran. In INVOSQL4 it is set only when
        // both dates were filled.
        String gzb = appState.getGZB();
        int iNID = 0;

        // Turns the label into a case number: daily 0, monthly 1, yearly 2 and range 3.
        switch (gzb){
            case "日報":
                iNID = 0;
                break;
            case "月報":
                iNID = 1;
                break;
            case "年報":
                iNID  = 2;
                break;
            case "區間":
                iNID  = 3;
                break;
            // Any other label maps to -1, which matches no case below, so nothing is printed and
            // no message is shown.
            default:
                iNID  = -1;
                break;
        }

        String zzbtadd = "";
        switch(iNID){
            case 0:
                // Each case looks up the same stored printer address. Only the header text and the
                // list used differ between cases.
                zzbtadd = gv.getBT1ADDRESS();
                // getRemoteDevice accepts only a valid Bluetooth hardware address string and
                // throws IllegalArgumentException otherwise.
                BluetoothDevice btDev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(zzbtadd);
                mPrinter = new BluetoothPrinter(btDev);
                // Printing happens only in onConnected, after the connection is reported. A failed
                // connection reaches onFailed instead.
                mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                    @Override
                    public void onConnected() {
//以下結合成一個印出----
                        try {
                            // Waits one second after the connection is reported before the first
                            // printer command is sent.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");
                        // Setup order before the first text: yuinit, yuchr, yuchr2, then
                        // setAlign(100). The name line is then printed between yuchr2 and yuchr1,
                        // as the date heading is below.
                        mPrinter.yuinit();
                        mPrinter.yuchr();
                        mPrinter.yuchr2();
                        mPrinter.setAlign(100);
                        // The first printed line is the name from getSYSNAME1.
                        mPrinter.yuprintCustom(gv.getSYSNAME1(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.addNewLine();

                        mPrinter.yuchr2();
                        // The header date comes from the first row only; a report with no rows
                        // prints none.
                        mPrinter.yuprintCustom(getString(R.string.itPrintA1A) + (myDataset1a.isEmpty() ? "" : myDataset1a.get(0).TRN_DATE),3,1);
                        mPrinter.yuchr1();
                        // Alignment is changed with setAlign(102) before the totals lines.
                        mPrinter.setAlign(102);
                        // The totals come from the shared fields, so they are the values of the
                        // last totals run. For example, TQUANT1 5 and TQUANT2 2 print as
                        // itPrintA2, 5, itPrintA3, 2, itPrintA4.
                        mPrinter.yuprintCustom(getString(R.string.itPrintA2) + TQUANT1 + getString(R.string.itPrintA3)+ TQUANT2 + getString(R.string.itPrintA4),1,0);
                        // TTAMT uses the same comma grouping as the on-screen message.
                        mPrinter.yuprintCustom(getString(R.string.itPrintA5) + mDecimalFormat.format(TTAMT),1,0);
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();

                        mPrinter.addNewLine();
                        // finish is the last call after the trailing blank lines.
                        mPrinter.finish();

                    }
                    @Override
                    public void onFailed() {
                        // The only feedback when the printer can't be reached.
                        Toast.makeText(UsItemActivity.this, getString(R.string.itPrintF), Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            // Monthly printout: same sequence, with the itPrintA2A heading and the first date from
            // myDataset1b.
            case 1:
                zzbtadd = gv.getBT1ADDRESS();
                BluetoothDevice btDev1 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(zzbtadd);
                mPrinter = new BluetoothPrinter(btDev1);
                mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                    @Override
                    public void onConnected() {
//以下結合成一個印出----
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

                        mPrinter.yuinit();
                        mPrinter.yuchr();
                        mPrinter.yuchr2();
                        mPrinter.setAlign(100);
                        mPrinter.yuprintCustom(gv.getSYSNAME1(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.addNewLine();

                        mPrinter.yuchr2();
                        // An empty myDataset1b prints the heading with no date.
                        mPrinter.yuprintCustom(getString(R.string.itPrintA2A) + (myDataset1b.isEmpty() ? "" : myDataset1b.get(0).TRN_DATE),3,1);
                        mPrinter.yuchr1();
                        mPrinter.setAlign(102);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA2) + TQUANT1 + getString(R.string.itPrintA3)+ TQUANT2 + getString(R.string.itPrintA4),1,0);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA5) + mDecimalFormat.format(TTAMT),1,0);
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.finish();

                    }
                    @Override
                    public void onFailed() {
                        Toast.makeText(UsItemActivity.this, getString(R.string.itPrintF), Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            // Yearly printout: same sequence, with the itPrintA3A heading and the first date from
            // myDataset1c.
            case 2:
                zzbtadd = gv.getBT1ADDRESS();
                BluetoothDevice btDev2 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(zzbtadd);
                mPrinter = new BluetoothPrinter(btDev2);
                mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                    @Override
                    public void onConnected() {
//以下結合成一個印出----
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

                        mPrinter.yuinit();
                        mPrinter.yuchr();
                        mPrinter.yuchr2();
                        mPrinter.setAlign(100);
                        mPrinter.yuprintCustom(gv.getSYSNAME1(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.addNewLine();

                        mPrinter.yuchr2();
                        // An empty myDataset1c prints the heading with no date.
                        mPrinter.yuprintCustom(getString(R.string.itPrintA3A) + (myDataset1c.isEmpty() ? "" : myDataset1c.get(0).TRN_DATE),3,1);
                        mPrinter.yuchr1();
                        mPrinter.setAlign(102);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA2) + TQUANT1 + getString(R.string.itPrintA3)+ TQUANT2 + getString(R.string.itPrintA4),1,0);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA5) + mDecimalFormat.format(TTAMT),1,0);
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.finish();

                    }
                    @Override
                    public void onFailed() {
                        Toast.makeText(UsItemActivity.this, getString(R.string.itPrintF), Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            // Range printout: the heading uses the two date fields instead of a row's date.
            case 3:
                zzbtadd = gv.getBT1ADDRESS();
                BluetoothDevice btDev3 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(zzbtadd);
                mPrinter = new BluetoothPrinter(btDev3);
                mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                    @Override
                    public void onConnected() {
//以下結合成一個印出----
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //抓取查詢日期-----
                        TextView tvDate = findViewById(R.id.uiDate);
                        TextView tvDate2 = findViewById(R.id.uiDate2);
                        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

                        mPrinter.yuinit();
                        mPrinter.yuchr();
                        mPrinter.yuchr2();
                        mPrinter.setAlign(100);
                        mPrinter.yuprintCustom(gv.getSYSNAME1(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.addNewLine();

                        mPrinter.yuchr2();
                        // For example, dates "A" and "B" in the two fields print as itPrintA4A
                        // followed by "A--B".
                        mPrinter.yuprintCustom(getString(R.string.itPrintA4A) + tvDate.getText().toString()+"--" + tvDate2.getText().toString(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.setAlign(102);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA2) + TQUANT1 + getString(R.string.itPrintA3)+ TQUANT2 + getString(R.string.itPrintA4),1,0);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA5) + mDecimalFormat.format(TTAMT),1,0);
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.finish();

                    }
                    @Override
                    public void onFailed() {
                        Toast.makeText(UsItemActivity.this, getString(R.string.itPrintF), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }

    }

    /**
     * Same mode choice and header as PRINTA, then a separator line and one line per row of the
     * mode's list.
     */
    public void PRINTB() {
        final ZGV appState = ((ZGV) getApplicationContext());
        BluetoothPrinter mPrinter;
        final ZGV gv = (ZGV) getApplicationContext();
        // An unknown label leads to no printout, as in PRINTA.
        String gzb = appState.getGZB();
        int iNID = 0;

        switch (gzb){
            case "日報":
                iNID = 0;
                break;
            case "月報":
                iNID = 1;
                break;
            case "年報":
                iNID  = 2;
                break;
            case "區間":
                iNID  = 3;
                break;
            default:
                iNID  = -1;
                break;
        }

        String zzbtadd = "";
        switch(iNID){
            case 0:
                zzbtadd = gv.getBT1ADDRESS();
                // The printer address again comes from the application object, as in PRINTA.
                BluetoothDevice btDev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(zzbtadd);
                mPrinter = new BluetoothPrinter(btDev);
                mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                    @Override
                    public void onConnected() {
//以下結合成一個印出----
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

                        mPrinter.yuinit();
                        mPrinter.yuchr();
                        mPrinter.yuchr2();
                        mPrinter.setAlign(100);
                        mPrinter.yuprintCustom(gv.getSYSNAME1(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.addNewLine();

                        mPrinter.yuchr2();
                        // The daily heading is itPrintB1A. An empty myDataset1a prints it with no
                        // date.
                        mPrinter.yuprintCustom( getString(R.string.itPrintB1A) + (myDataset1a.isEmpty() ? "" : myDataset1a.get(0).TRN_DATE),3,1);
                        mPrinter.yuchr1();
                        mPrinter.setAlign(102);
                        mPrinter.yuprintCustom( getString(R.string.itPrintA2)  + TQUANT1 + getString(R.string.itPrintA3) + TQUANT2 + getString(R.string.itPrintA4),1,0);
                        mPrinter.yuprintCustom( getString(R.string.itPrintA5) +  mDecimalFormat.format(TTAMT),1,0);
                        // printLine separates the totals from the per-invoice lines.
                        mPrinter.printLine();


                        // Prints one line per row of myDataset1a, in list order. An empty list
                        // prints the header, the totals and the separator only. substring(7) drops
                        // the first seven characters of TRN_NO, so "ABCDEFG0012" prints as "0012".
                        // A TRN_NO shorter than seven characters throws
                        // StringIndexOutOfBoundsException, and the printout then stops before
                        // finish.
                        for(int i  = 0 ;i<myDataset1a.size(); i++){
                            String  lineitems = "";
                            //組合明細行
                            String items =  myDataset1a.get(i).TRN_NO.substring(7);
                            // Each daily line is built as TRN_NO, QUANT1, QUANT2 and TAMT, with
                            // the label strings itPrintB2 to itPrintB4 between them. The monthly,
                            // yearly and range printouts use the full TRN_NO.
                            String items1 =  items + getString(R.string.itPrintB2) + myDataset1a.get(i).QUANT1;
                            String items2 =  items1 + getString(R.string.itPrintB3) + myDataset1a.get(i).QUANT2;
                            String items3 =  items2 + getString(R.string.itPrintB4) + myDataset1a.get(i).TAMT;
                            lineitems = items3;
                            // Each invoice line is sent with the same 1, 0 arguments as the totals
                            // lines.
                            mPrinter.yuprintCustom(lineitems, 1, 0);
                        }
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();

                        mPrinter.addNewLine();
                        mPrinter.finish();

                    }
                    @Override
                    public void onFailed() {
                        Toast.makeText(UsItemActivity.this, getString(R.string.itPrintF), Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            // Monthly printout with row lines taken from myDataset1b.
            case 1:
                zzbtadd = gv.getBT1ADDRESS();
                BluetoothDevice btDev1 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(zzbtadd);
                mPrinter = new BluetoothPrinter(btDev1);
                mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                    @Override
                    public void onConnected() {
//以下結合成一個印出----
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

                        mPrinter.yuinit();
                        mPrinter.yuchr();
                        mPrinter.yuchr2();
                        mPrinter.setAlign(100);
                        mPrinter.yuprintCustom(gv.getSYSNAME1(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.addNewLine();

                        mPrinter.yuchr2();
                        // The monthly heading is itPrintB2A, with the first row's date when there
                        // is one.
                        mPrinter.yuprintCustom( getString(R.string.itPrintB2A) + (myDataset1b.isEmpty() ? "" : myDataset1b.get(0).TRN_DATE),3,1);
                        mPrinter.yuchr1();
                        mPrinter.setAlign(102);
                        mPrinter.yuprintCustom( getString(R.string.itPrintA2)  + TQUANT1 + getString(R.string.itPrintA3) + TQUANT2 + getString(R.string.itPrintA4),1,0);
                        mPrinter.yuprintCustom( getString(R.string.itPrintA5) +  mDecimalFormat.format(TTAMT),1,0);
                        mPrinter.printLine();


                        // Monthly lines use the full TRN_NO, so no length rule applies here.
                        for(int i  = 0 ;i<myDataset1b.size(); i++){
                            String  lineitems = "";
                            //組合明細行
                            String items =  myDataset1b.get(i).TRN_NO ;
                            String items1 =  items + getString(R.string.itPrintB2) + myDataset1b.get(i).QUANT1;
                            String items2 =  items1 + getString(R.string.itPrintB3) + myDataset1b.get(i).QUANT2;
                            String items3 =  items2 + getString(R.string.itPrintB4) + myDataset1b.get(i).TAMT;
                            lineitems = items3;
                            mPrinter.yuprintCustom(lineitems, 1, 0);
                        }
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.finish();

                    }
                    @Override
                    public void onFailed() {
                        Toast.makeText(UsItemActivity.this, getString(R.string.itPrintF), Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            // Yearly printout with row lines taken from myDataset1c.
            case 2:
                zzbtadd = gv.getBT1ADDRESS();
                BluetoothDevice btDev2 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(zzbtadd);
                mPrinter = new BluetoothPrinter(btDev2);
                mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                    @Override
                    public void onConnected() {
//以下結合成一個印出----
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

                        mPrinter.yuinit();
                        mPrinter.yuchr();
                        mPrinter.yuchr2();
                        mPrinter.setAlign(100);
                        mPrinter.yuprintCustom(gv.getSYSNAME1(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.addNewLine();

                        mPrinter.yuchr2();
                        // The yearly heading is itPrintB3A, with the first row's date when there
                        // is one.
                        mPrinter.yuprintCustom(getString(R.string.itPrintB3A) + (myDataset1c.isEmpty() ? "" : myDataset1c.get(0).TRN_DATE),3,1);
                        mPrinter.yuchr1();
                        mPrinter.setAlign(102);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA2) + TQUANT1 + getString(R.string.itPrintA3)+ TQUANT2 + getString(R.string.itPrintA4),1,0);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA5) + mDecimalFormat.format(TTAMT),1,0);
                        mPrinter.printLine();

                        // One line per yearly row: TRN_NO, QUANT1, QUANT2 and TAMT with their
                        // labels between them.
                        for(int i  = 0 ;i<myDataset1c.size(); i++){
                            String  lineitems = "";
                            //組合明細行
                            String items =  myDataset1c.get(i).TRN_NO ;
                            String items1 =  items + getString(R.string.itPrintB2) + myDataset1c.get(i).QUANT1;
                            String items2 =  items1 + getString(R.string.itPrintB3) + myDataset1c.get(i).QUANT2;
                            String items3 =  items2 + getString(R.string.itPrintB4) + myDataset1c.get(i).TAMT;
                            lineitems = items3;
                            mPrinter.yuprintCustom(lineitems, 1, 0);
                        }
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.finish();

                    }
                    @Override
                    public void onFailed() {
                        Toast.makeText(UsItemActivity.this, getString(R.string.itPrintF), Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            // Range printout with row lines taken from myDataset1d.
            case 3:
                zzbtadd = gv.getBT1ADDRESS();
                BluetoothDevice btDev3 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(zzbtadd);
                mPrinter = new BluetoothPrinter(btDev3);
                mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                    @Override
                    public void onConnected() {
//以下結合成一個印出----
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //抓取查詢日期-----
                        TextView tvDate = findViewById(R.id.uiDate);
                        TextView tvDate2 = findViewById(R.id.uiDate2);
                        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

                        mPrinter.yuinit();
                        mPrinter.yuchr();
                        mPrinter.yuchr2();
                        mPrinter.setAlign(100);
                        mPrinter.yuprintCustom(gv.getSYSNAME1(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.addNewLine();

                        mPrinter.yuchr2();
                        mPrinter.yuprintCustom(getString(R.string.itPrintB4A) + tvDate.getText().toString()+"--" + tvDate2.getText().toString(),3,1);
                        mPrinter.yuchr1();
                        mPrinter.setAlign(102);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA2) + TQUANT1 + getString(R.string.itPrintA3)+ TQUANT2 + getString(R.string.itPrintA4),1,0);
                        mPrinter.yuprintCustom(getString(R.string.itPrintA5) + mDecimalFormat.format(TTAMT),1,0);
                        mPrinter.printLine();
                        // One line per range row, built the same way as the monthly and yearly
                        // lines.
                        for(int i  = 0 ;i<myDataset1d.size(); i++){
                            String  lineitems = "";
                            //組合明細行
                            String items =  myDataset1d.get(i).TRN_NO ;
                            String items1 =  items + getString(R.string.itPrintB2) + myDataset1d.get(i).QUANT1;
                            String items2 =  items1 + getString(R.string.itPrintB3) + myDataset1d.get(i).QUANT2;
                            String items3 =  items2 + getString(R.string.itPrintB4) + myDataset1d.get(i).TAMT;
                            lineitems = items3;
                            mPrinter.yuprintCustom(lineitems, 1, 0);
                        }
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        mPrinter.addNewLine();
                        // The closing sequence is the same as in the other cases: three blank
                        // lines, then finish.
                        mPrinter.finish();

                    }
                    @Override
                    public void onFailed() {
                        Toast.makeText(UsItemActivity.this, getString(R.string.itPrintF), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }

    }


}
