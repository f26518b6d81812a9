/*
 * Runs a payment screen that shows the address from gv.getFREEADDRESS() with its QR image and a
 * balance, and switches one layout between three panels by toggling visibility: a send form, a
 * saved-contact list and a recent-transaction list. Server calls build a ZFreeTXRequest from the
 * ZGV application object's system number and password, an operation word ("balance", "getcon",
 * "last", "addcon", "rmcon" or "send"), up to two values and a URL, mostly gv.getFREEUR() plus
 * appyuposa_qu.php, and add it to the shared request queue. JSON replies reach listeners that
 * refill myDatasetTX or myDatasetCON and notify the adapter, or write into views. A send runs
 * FREESEND, which may save the contact, then FREESEND1 one second later, which checks the amount
 * against the balance text on screen, then GETBALANCE after three seconds. A scanned code fills
 * the address and amount through onActivityResult.
 */
package com.quasavia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the two row lists behind the contact and transaction views; every other piece of screen
 * state, including the balance used to approve a send, lives in view text and is read back with
 * findViewById when needed.
 */
public class FreepayActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigation_view;

    /**
     * A new integrator is made on each SCAN call; the field only keeps the latest one.
     */
    private IntentIntegrator scanIntegrator;
    /**
     * The LAST10 reply listener clears and refills this list in place, then calls
     * notifyDataSetChanged on mAdapterTX, so it must stay the same list object that was handed to
     * that adapter.
     */
    private ArrayList<ZFreeTX> myDatasetTX = new ArrayList<>();
    /**
     * Filled in place by the GETCON reply listener and shrunk by a long-press on a contact row;
     * both paths then notify mAdapterCON.
     */
    private ArrayList<ZFreeCON> myDatasetCON = new ArrayList<>();
    /**
     * Field initializers run before onCreate, so the adapters exist before the layout is set and
     * are attached to their RecyclerViews there.
     */
    private final ZFreeTXViewAdapter mAdapterTX = new ZFreeTXViewAdapter(FreepayActivity.this, myDatasetTX);
    private final ZFreeCONViewAdapter mAdapterCON = new ZFreeCONViewAdapter(FreepayActivity.this, myDatasetCON);
    /**
     * Set in onCreate but not read again; the QR download task gets its own lookup of the same
     * view.
     */
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lays out the screen with the send form visible and both lists hidden, wires drawer, list
        // and click handlers, then starts the balance request and the QR image download. The cast
        // to ZGV needs the application object to be a ZGV, or it throws ClassCastException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freepay);
        // Final so the anonymous listeners below can reach the server URL, system number and
        // password.
        final ZGV gv = (ZGV) getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("FreePay --" + gv.getSYSNAME1());
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigation_view = (NavigationView) findViewById(R.id.navigation_view);
        // Marks the drawer item whose id arrived as "Nid", using 0 when the launching intent has
        // none.
        navigation_view.setCheckedItem(getIntent().getIntExtra("Nid", 0));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState after the listener is added makes the toolbar icon match the drawer's current
        // open or closed state.
        toggle.syncState();
        // Every other screen gets the chosen item id as "Nid"; the wallet and help start nothing.
        navigation_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The drawer is closed before the id is checked, so even an unhandled id closes
                // it.
                drawerLayout.closeDrawer(GravityCompat.START);
                Class<?> screen;
                switch (item.getItemId()) {
                    case R.id.action_home:
                        screen = UserAreaActivity.class;
                        break;
                    case R.id.action_item:
                        screen = UsItemActivity.class;
                        break;
                    case R.id.action_itembu:
                        screen = UsItembuActivity.class;
                        break;
                    case R.id.action_settings:
                        screen = SettingActivity.class;
                        break;
                    case R.id.action_about:
                        screen = AboutActivity.class;
                        break;
                    case R.id.action_freepay:
                    case R.id.action_help:
                        // Returning true marks the item selected without leaving; the default
                        // false leaves the selection unchanged.
                        return true;
                    default:
                        return false;
                }
                Intent intent = new Intent(FreepayActivity.this, screen);
                intent.putExtra("Nid", item.getItemId());
                startActivity(intent);
                return true;
            }
        });

        // List TX area
        RecyclerView last10list = (RecyclerView) findViewById(R.id.last10list);
        // Both lists are made INVISIBLE rather than GONE, so they keep their layout space; LAST10
        // and GETCON make one of them visible.
        last10list.setLayoutManager(new LinearLayoutManager(this));
        last10list.setAdapter(mAdapterTX);
        last10list.setVisibility(View.INVISIBLE);

        // Tapping a transaction row takes the text shown in that row's tcTxid view and opens it
        // with ACTION_VIEW as a URI; LAST10 installs the same handler again each time it runs.
        mAdapterTX.setOnItemClickListener(new ZFreeTXViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String txinfo = ((TextView) view.findViewById(R.id.tcTxid)).getText().toString();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(txinfo));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // CON -----
        final RecyclerView mRecyclerViewCON =  (RecyclerView) findViewById(R.id.getconlist);
        // The contact list is hidden until GETCON shows it and fills myDatasetCON.
        mRecyclerViewCON.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewCON.setAdapter(mAdapterCON);
        mRecyclerViewCON.setVisibility(View.INVISIBLE);
        // Choosing a contact shows the whole send form again, copies the row's address and name
        // into etAddress and etconname, and hides the list; etMoney keeps whatever it held.
        mAdapterCON.setOnItemClickListener(new ZFreeCONViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView ui_zfreecon_address = (TextView) view.findViewById(R.id.ui_zfreecon_address);
                TextView ui_zfreecon_name = (TextView) view.findViewById(R.id.ui_zfreecon_name);
                String address = ui_zfreecon_address.getText().toString();
                String name = ui_zfreecon_name.getText().toString();

                TextView etAddress = (TextView) findViewById(R.id.etAddress);
                TextView etMoney = (TextView) findViewById(R.id.etMoney);
                TextView textView23 = (TextView) findViewById(R.id.textView23);
                TextView textView24 = (TextView) findViewById(R.id.textView24);
                TextView textView25 = (TextView) findViewById(R.id.textView25);
                TextView etconname = (TextView) findViewById(R.id.etconname);
                CheckBox checAddcon = (CheckBox) findViewById(R.id.checAddcon);
                Button butt_sendfree = (Button) findViewById(R.id.butt_sendfree);
                Button btscan = (Button) findViewById(R.id.btscan);

                etAddress.setVisibility(View.VISIBLE);
                etMoney.setVisibility(View.VISIBLE);
                textView23.setVisibility(View.VISIBLE);
                textView24.setVisibility(View.VISIBLE);
                textView25.setVisibility(View.VISIBLE);
                etconname.setVisibility(View.VISIBLE);
                checAddcon.setVisibility(View.VISIBLE);
                butt_sendfree.setVisibility(View.VISIBLE);
                btscan.setVisibility(View.VISIBLE);

                etAddress.setText(address);
                etconname.setText(name);
                mRecyclerViewCON.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's ui_zfreecon_ano text is read before the row is removed and is sent to
                // the server as the contact key.
                TextView ui_zfreecon_ano = (TextView) view.findViewById(R.id.ui_zfreecon_ano);
                String ano = ui_zfreecon_ano.getText().toString();
                // position indexes myDatasetCON directly, so it must follow the adapter's row
                // order. The row leaves the list before the server answers and stays gone whatever
                // the reply; only a toast reports the outcome.
                myDatasetCON.remove(position);
                mAdapterCON.notifyDataSetChanged();
                Response.Listener<String> responseListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonArrayString) {
                        try {
                            JSONArray jsonarray = new JSONArray(jsonArrayString);

                            // Only the first element's "success" flag is read. An empty array
                            // makes getJSONObject(0) throw; the catch prints it and no toast
                            // appears.
                            Boolean success = jsonarray.getJSONObject(0).getBoolean("success");
                            if (success) {
                                Toast.makeText(FreepayActivity.this, R.string.FreeMsg01, Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(FreepayActivity.this, R.string.FreeMsg02, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                String turl = gv.getFREEUR() + "appyuposa_qu.php";
                // The "rmcon" operation carries the contact key as the first value and leaves the
                // second empty.
                ZFreeTXRequest getRequest = new ZFreeTXRequest(gv.getSysno(), gv.getPWD(), "", "rmcon", ano, "", turl, responseListener);
                RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
                queue.add(getRequest);
            }
        });

        // This block is the starting state: the send form fields and buttons are visible while
        // both lists stay hidden, and textView23 keeps its layout text until a panel button
        // changes it.
        final TextView textView20 = (TextView) findViewById(R.id.textView20);
        TextView etAddress = (TextView) findViewById(R.id.etAddress);
        TextView etMoney = (TextView) findViewById(R.id.etMoney);
        TextView textView23 = (TextView) findViewById(R.id.textView23);
        TextView textView24 = (TextView) findViewById(R.id.textView24);
        TextView textView25 = (TextView) findViewById(R.id.textView25);
        TextView etconname = (TextView) findViewById(R.id.etconname);
        CheckBox checAddcon = (CheckBox) findViewById(R.id.checAddcon);
        Button butt_sendfree = (Button) findViewById(R.id.butt_sendfree);
        Button btscan = (Button) findViewById(R.id.btscan);

        etAddress.setVisibility(View.VISIBLE);
        etMoney.setVisibility(View.VISIBLE);
        textView23.setVisibility(View.VISIBLE);
        textView24.setVisibility(View.VISIBLE);
        textView25.setVisibility(View.VISIBLE);
        etconname.setVisibility(View.VISIBLE);
        checAddcon.setVisibility(View.VISIBLE);
        butt_sendfree.setVisibility(View.VISIBLE);
        btscan.setVisibility(View.VISIBLE);

        // Tapping the displayed address copies it to the clipboard and confirms with a toast.
        textView20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                copyToClipboard(textView20.getText().toString());
                Toast.makeText(FreepayActivity.this, R.string.FreeMsg03, Toast.LENGTH_SHORT).show();
            }
        });

        final TextView textView21 = (TextView) findViewById(R.id.textView21);
        // Shows the device language code in a toast: from API 24 (N) on, the first entry of the
        // default LocaleList, earlier the default Locale; a device set to English shows "en".
        textView21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String defaultLanguage;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    defaultLanguage = LocaleList.getDefault().get(0).getLanguage();
                } else {
                    defaultLanguage = Locale.getDefault().getLanguage();
                }
                Toast.makeText(FreepayActivity.this, defaultLanguage, Toast.LENGTH_SHORT).show();
            }
        });

        // The balance arrives later; until then freeMoney shows its layout text, and FREESEND1
        // refuses to send if that text is not a number.
        GETBALANCE();

        //img
        img = (ImageView) findViewById(R.id.imageView3);
        String gurl = gv.getFREEADDRESS();
        String png = ".png";
        // Builds the QR image URL from the server base, the "qrgen/temp/" folder and the address;
        // for address "abc" it is gv.getFREEUR() + "qrgen/temp/abc.png".
        String zurl = gv.getFREEUR() + "qrgen/temp/"+gurl+png;
        // The image is fetched off the main thread; a failed fetch gives a null bitmap, which
        // clears the view.
        new DownloadImageTask((ImageView) findViewById(R.id.imageView3))
                .execute(zurl);
        TextView etaddress = (TextView) findViewById(R.id.textView20);
        // The same address goes into textView20, which is what a tap on that view copies.
        etaddress.setText(gurl);
    }

    /**
     * Starts the ZXing scanner; its View parameter is not used. The result comes back through
     * onActivityResult.
     */
    public void SCAN(View view){
        scanIntegrator = new IntentIntegrator(this);
        scanIntegrator.setPrompt("請掃描");
        scanIntegrator.setTimeout(300000);  // 5min
        // Leaves the scanner free to follow device rotation instead of a fixed orientation.
        scanIntegrator.setOrientationLocked(false);
        scanIntegrator.initiateScan();  // `this` is the current Activity
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //取得掃描結果
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if(scanningResult!=null){
            if (scanningResult.getContents() != null) {
                String scanContent = scanningResult.getContents();
                // An empty scan leaves both fields as they were.
                if (scanContent.equals("")) {
                    return;
                }

                TextView etAddress = (TextView) findViewById(R.id.etAddress);
                TextView etMoney = (TextView) findViewById(R.id.etMoney);
                String x = "&";
                // indexOf gives -1 when the content holds no '&'; then the whole content, such as
                // "ADDR", becomes the address and the amount is cleared.
                Integer result = scanContent.indexOf(x);
                if(result < 0 ) {   // 沒有 &
                    etAddress.setText(scanContent);
                    etMoney.setText("");
                    etAddress.setText(scanContent);
                    etMoney.setText("");
                }
                else
                {
                    // split drops trailing empty pieces, so "X&" yields only ["X"] and the amount
                    // ends empty; "&abc" yields an empty address.
                    String[] parts = scanContent.split("&");
                    etAddress.setText(parts[0]);
                    // Only the first two '&'-separated pieces are read, and the first six
                    // characters of the second piece are dropped. "X&abcdef12.5" puts "X" in
                    // etAddress and "12.5" in etMoney. A shorter or missing second piece leaves
                    // the amount empty.
                    etMoney.setText(parts.length > 1 && parts[1].length() > 6 ? parts[1].substring(6) : "");
                }

                // 游標在 etMoney
                etMoney.setFocusable(true);
                etMoney.setFocusableInTouchMode(true);
                etMoney.requestFocus();
                etMoney.requestFocusFromTouch();

            }
        }
        else {
            // Non-scan results are handed to the base class here and nowhere else.
            super.onActivityResult(requestCode, resultCode, intent);
            Toast toast = Toast.makeText(getApplicationContext(),
                    "發生錯誤", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Switches to the contact panel: hides the transaction list and send form, shows the contact
     * list under the FreeBta1 heading, then requests the saved contacts with "getcon".
     */
    public void GETCON(View view) {
        RecyclerView last10list = (RecyclerView) findViewById(R.id.last10list);
        last10list.setVisibility(View.INVISIBLE);
        RecyclerView getconlist = (RecyclerView) findViewById(R.id.getconlist);
        getconlist.setVisibility(View.VISIBLE);

        TextView etAddress = (TextView) findViewById(R.id.etAddress);
        TextView etMoney = (TextView) findViewById(R.id.etMoney);
        TextView textView23 = (TextView) findViewById(R.id.textView23);
        TextView textView24 = (TextView) findViewById(R.id.textView24);
        TextView textView25 = (TextView) findViewById(R.id.textView25);
        TextView etconname = (TextView) findViewById(R.id.etconname);
        CheckBox checAddcon = (CheckBox) findViewById(R.id.checAddcon);
        Button butt_sendfree = (Button) findViewById(R.id.butt_sendfree);
        Button btscan = (Button) findViewById(R.id.btscan);

        etAddress.setVisibility(View.INVISIBLE);
        etMoney.setVisibility(View.INVISIBLE);
        textView23.setVisibility(View.VISIBLE);
        textView23.setText(R.string.FreeBta1);
        textView24.setVisibility(View.INVISIBLE);
        textView25.setVisibility(View.INVISIBLE);
        etconname.setVisibility(View.INVISIBLE);
        checAddcon.setVisibility(View.INVISIBLE);
        butt_sendfree.setVisibility(View.INVISIBLE);
        btscan.setVisibility(View.INVISIBLE);

        final ZGV gv = (ZGV) getApplicationContext();

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonArrayString) {
                try {
                    JSONArray jsonarray = new JSONArray(jsonArrayString);
                    // The list is cleared before parsing, so the reply replaces it fully. If any
                    // element lacks one of the four keys, getString throws; rows added before it
                    // stay in the list but the adapter is not notified.
                    myDatasetCON.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        String ano = jsonobject.getString("Ano");
                        String userid = jsonobject.getString("Userid");
                        String name = jsonobject.getString("Name");
                        String address = jsonobject.getString("Address");

                        ZFreeCON mItem = new ZFreeCON(
                                ano,
                                userid,
                                name,
                                address);

                        // Inserting at size() appends, keeping the server's order.
                        myDatasetCON.add(myDatasetCON.size(), mItem);
                    }
                    mAdapterCON.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        String turl = gv.getFREEUR() + "appyuposa_qu.php";
        ZFreeTXRequest getRequest = new ZFreeTXRequest(gv.getSysno(), gv.getPWD(), "", "getcon", "", "", turl, responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(getRequest);
    }

    /**
     * Switches to the transaction panel under the FreeBta2 heading and requests recent
     * transactions with "last"; each reply element must carry all ten keys or parsing stops at
     * that element, as in GETCON.
     */
    public void LAST10(View view) {
        RecyclerView last10list = (RecyclerView) findViewById(R.id.last10list);
        last10list.setVisibility(View.VISIBLE);
        RecyclerView getconlist = (RecyclerView) findViewById(R.id.getconlist);
        getconlist.setVisibility(View.INVISIBLE);

        TextView etAddress = (TextView) findViewById(R.id.etAddress);
        TextView etMoney = (TextView) findViewById(R.id.etMoney);
        TextView textView23 = (TextView) findViewById(R.id.textView23);
        TextView textView24 = (TextView) findViewById(R.id.textView24);
        TextView textView25 = (TextView) findViewById(R.id.textView25);
        TextView etconname = (TextView) findViewById(R.id.etconname);
        CheckBox checAddcon = (CheckBox) findViewById(R.id.checAddcon);
        Button butt_sendfree = (Button) findViewById(R.id.butt_sendfree);
        Button btscan = (Button) findViewById(R.id.btscan);

        etAddress.setVisibility(View.INVISIBLE);
        etMoney.setVisibility(View.INVISIBLE);
        textView23.setVisibility(View.VISIBLE);
        textView23.setText(R.string.FreeBta2);

        textView24.setVisibility(View.INVISIBLE);
        textView25.setVisibility(View.INVISIBLE);
        etconname.setVisibility(View.INVISIBLE);
        checAddcon.setVisibility(View.INVISIBLE);
        butt_sendfree.setVisibility(View.INVISIBLE);
        btscan.setVisibility(View.INVISIBLE);

        final ZGV gv = (ZGV) getApplicationContext();

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonArrayString) {
                try {
                    JSONArray jsonarray = new JSONArray(jsonArrayString);
                    myDatasetTX.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        String DATE = jsonobject.getString("DATE");
                        String TIME = jsonobject.getString("TIME");
                        String TYPE = jsonobject.getString("TYPE");
                        String NAME = jsonobject.getString("NAME");
                        String MONEY = jsonobject.getString("MONEY");
                        String CONFS = jsonobject.getString("CONFS");
                        String TXID = jsonobject.getString("TXID");
                        String TXURL = jsonobject.getString("TXURL");
                        String AMOUNT = jsonobject.getString("AMOUNT");
                        String FEE = jsonobject.getString("FEE");

                        ZFreeTX mItem = new ZFreeTX(
                                DATE,
                                TIME,
                                TYPE,
                                NAME,
                                MONEY,
                                CONFS,
                                TXID,
                                TXURL,
                                AMOUNT,
                                FEE);

                        myDatasetTX.add(myDatasetTX.size(), mItem);
                    }
                    mAdapterTX.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        String turl = gv.getFREEUR() + "appyuposa_qu.php";
        ZFreeTXRequest getRequest = new ZFreeTXRequest(gv.getSysno(), gv.getPWD(), "", "last", "", "", turl, responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(getRequest);

        // Replaces the row click handler set in onCreate with one that does the same.
        mAdapterTX.setOnItemClickListener(new ZFreeTXViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String txinfo = ((TextView) view.findViewById(R.id.tcTxid)).getText().toString();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(txinfo));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Shows the send form under the FreeBta3 heading and hides both lists; it sends nothing and
     * keeps earlier field contents.
     */
    public void FSEND(View view) {
        RecyclerView last10list = (RecyclerView) findViewById(R.id.last10list);
        last10list.setVisibility(View.INVISIBLE);
        RecyclerView getconlist = (RecyclerView) findViewById(R.id.getconlist);
        getconlist.setVisibility(View.INVISIBLE);
        Button butt_sendfree = (Button) findViewById(R.id.butt_sendfree);
        TextView etAddress = (TextView) findViewById(R.id.etAddress);
        TextView etMoney = (TextView) findViewById(R.id.etMoney);
        TextView etconname = (TextView) findViewById(R.id.etconname);
        TextView textView23 = (TextView) findViewById(R.id.textView23);
        TextView textView24 = (TextView) findViewById(R.id.textView24);
        TextView textView25 = (TextView) findViewById(R.id.textView25);
        CheckBox checAddcon = (CheckBox) findViewById(R.id.checAddcon);
        Button btscan =  (Button) findViewById(R.id.btscan);

        etAddress.setVisibility(View.VISIBLE);
        etMoney.setVisibility(View.VISIBLE);

        textView23.setVisibility(View.VISIBLE);
        textView23.setText(R.string.FreeBta3);

        textView24.setVisibility(View.VISIBLE);
        textView25.setVisibility(View.VISIBLE);
        checAddcon.setVisibility(View.VISIBLE);
        butt_sendfree.setVisibility(View.VISIBLE);
        btscan.setVisibility(View.VISIBLE);
        etconname.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a send. With the checkbox ticked and a name typed, the address and name are first
     * saved with "addcon"; a ticked box with an empty name only shows FreeMsg04. The timed steps
     * below are posted in every case, not only after a saved contact.
     */
    public void FREESEND(View view) {
        TextView etAddress = (TextView) findViewById(R.id.etAddress);
        TextView etconname = (TextView) findViewById(R.id.etconname);

        CheckBox checAddcon =  (CheckBox) findViewById(R.id.checAddcon);
        if ( checAddcon.isChecked() ) {
            if ("".equals(etconname.getText().toString())) {
                Toast.makeText(FreepayActivity.this, R.string.FreeMsg04, Toast.LENGTH_SHORT).show();
            }
            else {
                ZGV gv = (ZGV) getApplicationContext();
                Response.Listener<String> responseListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Unlike the other replies, this one is read as a single JSON object
                            // rather than an array.
                            JSONObject jsonResponse = new JSONObject(response);
                            boolean success = jsonResponse.getBoolean("success");
                            if (success) {
                                Toast.makeText(FreepayActivity.this, R.string.FreeMsg05, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            else {
                                Toast.makeText(FreepayActivity.this, R.string.FreeMsg06, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                String turl = gv.getFREEUR() + "appyuposa_qu.php";
                ZFreeTXRequest getRequest = new ZFreeTXRequest(gv.getSysno(), gv.getPWD(), "", "addcon", etAddress.getText().toString(), etconname.getText().toString(), turl, responseListener);
                RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
                queue.add(getRequest);
            }
        }

        // 延遲 轉帳
        new Handler().postDelayed(new Runnable()
        {
            //run()在等待ms之後執行！
            @Override
            public void run() {
                FREESEND1();
            }
        }, 1000);  //1000ms

        // 延遲 GETBALANCE
        new Handler().postDelayed(new Runnable()
        {
            //run()在等待ms之後執行！
            @Override
            public void run() {
                GETBALANCE();
            }
        }, 3000);  //3000ms
    }

    /**
     * Reads the address, amount and balance text when it runs, so edits made in the second after
     * the tap are what get sent. Sends only when the amount parses and is no larger than the
     * balance shown, then acts on the server's STATE for each reply element.
     */
    public void FREESEND1() {

        final TextView freeMoneyg = (TextView) findViewById(R.id.freeMoney); //有多少
        final TextView etsendaddress =  (TextView) findViewById(R.id.etAddress);
        final TextView etsendmoney = (TextView) findViewById(R.id.etMoney);
        final String txt1 = etsendaddress.getText().toString();
        final String txt2 = etsendmoney.getText().toString();
        final String gg = freeMoneyg.getText().toString();   //最多有多少

        final ZGV gv = (ZGV) getApplicationContext();

        // 比較可轉帳金額
        Double x1;
        Double x2;
        try {
            // Both values are parsed as Double from view text; a balance still showing non-numeric
            // text or an empty amount lands in the catch.
            x1 = Double.valueOf(gg);
            x2 = Double.valueOf(txt2);
        } catch (NumberFormatException e) {
            // An empty amount, or no balance yet, cannot be checked
            Toast.makeText(FreepayActivity.this, R.string.FreeMsg09, Toast.LENGTH_SHORT).show();
            return;
        }

        // Equal values pass: balance "10.5" with amount "10.5" sends, while amount "12" shows
        // FreeMsg09 and stops.
        if (x1 >= x2) {

        }
        else {
            //無法轉帳-超過可轉帳金額
            Toast.makeText(FreepayActivity.this, R.string.FreeMsg09, Toast.LENGTH_SHORT).show();
            return;
        }

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonArrayString) {
                try {
                    JSONArray jsonarray = new JSONArray(jsonArrayString);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // This gv is a second lookup of the same application object used outside
                        // the listener.
                        ZGV gv = (ZGV) getApplicationContext();
                        // All seven keys are read before the switch, so a missing key in any reply
                        // ends in the catch dialog that shows the raw reply, even when STATE alone
                        // would do.
                        String state = jsonobject.getString("STATE");
                        String stateA = jsonobject.getString("STATEA");
                        String txidmsg = jsonobject.getString("TXIDMSG");
                        String address = jsonobject.getString("SENDADDRESS");
                        String amount = jsonobject.getString("SENDMONEY");
                        String address2 = jsonobject.getString("GCPADDRESS");  // 'GCPADDRESS'
                        String amount2 = jsonobject.getString("GCPMONEY");   //  'GCPMONEY'
                        // The GCP address and amount are stored on the application object for
                        // every element, before STATE is checked, and are read back from there by
                        // the follow-up request in case "B".
                        gv.setGCPADDRESS(address2);
                        gv.setGCPMONEY(amount2);
                        // "A" and "C" show the server's STATEA text; "B" reports the transaction
                        // and sends a follow-up; any other STATE does nothing.
                        switch(state) {
                            case "A":
                                AlertDialog s1 = new AlertDialog.Builder(FreepayActivity.this)
                                        .setTitle(R.string.FreeMsg07)
                                        .setMessage(stateA)
                                        .setNegativeButton(R.string.Gok, null)
                                        .create();
                                s1.show();
                                break;
                            case "B":
                                AlertDialog s2 = new AlertDialog.Builder(FreepayActivity.this)
                                        .setTitle(R.string.FreeMsg07)
                                        .setMessage("2131623951\nTXID:"+txidmsg+"\n2131623952"+address+"\n2131623953"+amount)
                                        .setNegativeButton(R.string.Gok, null)
                                        .create();
                                s2.show();

                                // 傳送 GCPADDRESS / GCPMONEY
                                Response.Listener<String> responseListener1 = new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String jsonArrayString1) {
                                        try{
                                            JSONArray jsonarray = new JSONArray(jsonArrayString1);
                                            for(int i=0; i< jsonarray.length();i++){
                                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                                String MSG = jsonobject.getString("s1");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };

                                // This request alone uses gv.getTurl() as its base instead of
                                // gv.getFREEUR().
                                String turl = gv.getTurl() + "firebasetest22.php";
                                ZFreeTXRequest getRequest1 = new ZFreeTXRequest(gv.getSysno(), gv.getPWD() , "", "send", gv.getGCPADDRESS(), gv.getGCPMONEY() , turl, responseListener1);
                                RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
                                queue.add(getRequest1);

                                // After a "B" reply the form is reset: the address is emptied and
                                // the amount set to "0", so a second tap fails the balance check
                                // until a new amount is typed only if the balance is below zero.
                                etsendaddress.setText("");
                                etsendmoney.setText("0");

                                break;
                            case "C":
                                AlertDialog s5 = new AlertDialog.Builder(FreepayActivity.this)
                                        .setTitle(R.string.FreeMsg07)
                                        .setMessage(stateA)
                                        .setNegativeButton(R.string.Gok, null)
                                        .create();
                                s5.show();
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be read, or a failed request, is shown as it came
                    new AlertDialog.Builder(FreepayActivity.this)
                            .setTitle(R.string.FreeMsg07)
                            .setMessage(jsonArrayString)
                            .setNegativeButton(R.string.Gok, null)
                            .create().show();
                }
            }
        };
        String turl = gv.getFREEUR() + "appyuposa_qu.php";
        // The address and amount go to the server exactly as typed, as the two "send" values.
        ZFreeTXRequest getRequest = new ZFreeTXRequest(gv.getSysno(), gv.getPWD(), "", "send", txt1, txt2, turl, responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(getRequest);
    }

    /**
     * Requests the balance with "balance" and writes each reply element's "balance" string into
     * the freeMoney view; with several elements the last one stays, and an empty array leaves the
     * old text. That text is what FREESEND1 parses as the spendable amount.
     */
    public void GETBALANCE() {
        final ZGV gv = (ZGV) getApplicationContext();
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonArrayString) {
                try {
                    JSONArray jsonarray = new JSONArray(jsonArrayString);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String balance = jsonobject.getString("balance");

                        TextView etAddress = (TextView) findViewById(R.id.freeMoney);
                        etAddress.setText(balance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        String turl = gv.getFREEUR() + "appyuposa_qu.php";
        ZFreeTXRequest getRequest = new ZFreeTXRequest(gv.getSysno(), gv.getPWD(), "", "balance", "", "", turl, responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(getRequest);
    }

    //copy to clipboard
    private void copyToClipboard(String text) {
        // Puts the text on the clipboard as a plain-text clip, replacing the previous clip; "text
        // label" is the clip's description, not its content.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text label", text);
        clipboard.setPrimaryClip(clip);
    }

    //繪圖 圖片
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The view that receives the bitmap, fixed at construction.
         */
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                // try-with-resources closes the stream even when decoding fails; a stream that is
                // not an image makes decodeStream return null.
                try (InputStream in = new URL(urldisplay).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result clears the image rather than keeping an older one.
            bmImage.setImageBitmap(result);
        }
    }

}
