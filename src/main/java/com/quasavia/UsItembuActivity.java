/*
 * Manages item categories and their items on one screen. The top grid lists categories parsed from
 * the TYBU string held in ZGV. The lower list shows the items of the selected category, fetched
 * from the backend. Selecting a category stores its number and name in ZGV, and the initial load,
 * the add screen and item reloads read them back through getTYNO and getTYNAME. Category edits and
 * the item add and edit screens return through onActivityResult: request code 1 rewrites TYBU and
 * uploads it, and request code 2 refetches the items. The drawer menu moves to other screens and
 * passes the chosen menu id along as Nid.
 */
package com.quasavia;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsItembuActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private NavigationView navigation_view;
    private Toolbar toolbar;

    /**
     * myDataset1 holds the (number, name) category pairs shown in the grid, and myDataset2 holds
     * the items of the selected category.
     */
    private ArrayList<ZitembuListPos> myDataset1 = new ArrayList();
    private ArrayList<ZItembuItemPos> myDataset2 = new ArrayList();

    /**
     * Both adapters are built during field initialisation with this activity as context. The
     * dataset fields must therefore be declared above them so they are non-null when passed in.
     * The activity later clears and refills these same list objects instead of replacing them.
     */
    private final ZitembuListViewAdapter mAdapter1 = new ZitembuListViewAdapter(this, myDataset1);
    private final ZitembuItemViewAdapter mAdapter2 = new ZitembuItemViewAdapter(this, myDataset2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_us_itembu);

        // ZGV is the application object that carries the shared state used here: the TYBU string,
        // the selected TYNO and TYNAME, the system number and the Volley request queue.
        ZGV myApp = (ZGV) this.getApplicationContext();
        final String gtybu = myApp.getTYBU();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tybulist);
        // Categories are laid out four per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(mAdapter1);

        // Each list gets its own ItemTouchHelper, driven by the adapter that list shows.
        ItemTouchHelper.Callback callback1 = new ItemTouchHelperCallback(mAdapter1);  //架構好Callback
        ItemTouchHelper helper = new ItemTouchHelper(callback1);
        helper.attachToRecyclerView(recyclerView);

        myDataset1.clear();
        // TYBU has the form no,name;no,name, so "01,A;02,B" yields the entries (01,A) and (02,B).
        // Each entry must contain a comma, otherwise sdata[1] throws
        // ArrayIndexOutOfBoundsException. Names must not contain ',' or ';' because both act as
        // separators.
        String[] sbu = gtybu.split(";");
        for(int i=0;i<sbu.length;i++)
        {
            String[] sdata = sbu[i].split(",");

            String tn = sdata[0];
            String tm = sdata[1];

            // The first category becomes the default selection. The initial item request further
            // down reads it through getTYNO, so this loop must run before that request is built.
            if(i == 0)
            {
                myApp.setTYNO(tn);
                myApp.setTYNAME(tm);
            }

            ZitembuListPos Tm = new ZitembuListPos(tn, tm);
            // Adding at size() appends, so the dataset order matches the order of entries in TYBU.
            myDataset1.add(myDataset1.size(), Tm);
        }

        mAdapter1.notifyDataSetChanged();

        mAdapter1.setOnItemClickListener(new ZitembuListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The number and name are taken from the clicked row's text views, not looked up
                // in myDataset1 by position.
                TextView tv_no = (TextView) view.findViewById(R.id.itbu_no);
                TextView tv_name = (TextView) view.findViewById(R.id.itbu_name);
                TextView tbu = (TextView) findViewById(R.id.itembu_textView2);

                String Tno = (String) tv_no.getText();
                String Tname = (String) tv_name.getText();

                ZGV myApp = (ZGV) getApplicationContext();
                myApp.setTYNO(Tno);
                myApp.setTYNAME(Tname);

                // Records the clicked position in the adapter, then forces a full rebind of the
                // category grid.
                mAdapter1.setThisPosition(position);
                mAdapter1.notifyDataSetChanged();

                // The header shows the chosen category name followed by the itbuText2 string.
                tbu.setText(myApp.getTYNAME() + getString(R.string.itbuText2));

                // Parses the item reply, a JSON array of objects with eleven string fields, into
                // myDataset2. The same parsing appears in the initial load and in the
                // request-code-2 result handler.
                Response.Listener<String> responseListener1 = new Response.Listener<String>(){

                    @Override
                    public void onResponse(String response1)
                    {
                        try
                        {
                            ZGV myApp = (ZGV) getApplicationContext();
                            JSONArray jsonArray = new JSONArray(response1);

                            // Clearing first makes the reply replace the current items rather than
                            // add to them. An empty array leaves the lower list empty.
                            myDataset2.clear();
                            for(int i=0;i<jsonArray.length();i++)
                            {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // getString throws JSONException on a missing key. The catch only
                                // prints the trace and notifyDataSetChanged is skipped, so
                                // myDataset2 then holds only the rows parsed before the bad
                                // object.
                                String id = jsonObject.getString("AID");
                                String item_no = jsonObject.getString("AITEM_NO");
                                String item_name = jsonObject.getString("AITEM_NAME");
                                String unit = jsonObject.getString("AUNIT");
                                String price = jsonObject.getString("APRICE");
                                String price2 = jsonObject.getString("APRICE2");
                                String price3 = jsonObject.getString("APRICE3");
                                String c_price = jsonObject.getString("AC_PRICE");
                                String ty_no = jsonObject.getString("ATYNO");
                                String ty_name = jsonObject.getString("ATYNAME");
                                String online = jsonObject.getString("AONLINE");

                                // Each row also carries the current system number from ZGV.
                                ZItembuItemPos Tm = new ZItembuItemPos(id, item_no, item_name, unit, price, price2, price3, c_price, ty_no, ty_name,online,myApp.getSysno());

                                myDataset2.add(myDataset2.size(), Tm);
                            }
                            mAdapter2.notifyDataSetChanged();

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                };

                // Queries the clicked category's items for this system number. Volley delivers the
                // reply to responseListener1 on the main thread, so the list can be updated there
                // directly.
                ZZsqlitemRequest sqlitemRequest1 = new ZZsqlitemRequest(Tno, myApp.getSysno(),  "https://pos-backend.example/api/Zsqlitem.php", responseListener1);
                RequestQueue queue1 = ((ZGV) getApplicationContext()).getRequestQueue();
                queue1.add(sqlitemRequest1);

            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // The local recyclerView variable is reused for the item list, which shows one item per
        // line.
        recyclerView = (RecyclerView) findViewById(R.id.tyitemlist);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager2);

        recyclerView.setAdapter(mAdapter2);

        ItemTouchHelper.Callback callback2 = new ItemTouchHelperCallback(mAdapter2);  //架構好Callback
        ItemTouchHelper helper2 = new ItemTouchHelper(callback2);
        helper2.attachToRecyclerView(recyclerView);

        // Handles the first item load for the default category, with the same parsing and the same
        // JSON failure behaviour as the category click handler.
        Response.Listener<String> responseListener = new Response.Listener<String>(){

            @Override
            public void onResponse(String response)
            {
                try
                {
                    ZGV myApp = (ZGV) getApplicationContext();
                    JSONArray jsonArray = new JSONArray(response);

                    myDataset2.clear();
                    for(int i=0;i<jsonArray.length();i++)
                    {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String id = jsonObject.getString("AID");
                        String item_no = jsonObject.getString("AITEM_NO");
                        String item_name = jsonObject.getString("AITEM_NAME");
                        String unit = jsonObject.getString("AUNIT");
                        String price = jsonObject.getString("APRICE");
                        String price2 = jsonObject.getString("APRICE2");
                        String price3 = jsonObject.getString("APRICE3");
                        String c_price = jsonObject.getString("AC_PRICE");
                        String ty_no = jsonObject.getString("ATYNO");
                        String ty_name = jsonObject.getString("ATYNAME");
                        String online = jsonObject.getString("AONLINE");

                        ZItembuItemPos Tm = new ZItembuItemPos(id, item_no, item_name, unit, price, price2, price3, c_price, ty_no, ty_name,online,myApp.getSysno());

                        myDataset2.add(myDataset2.size(), Tm);
                    }
                    mAdapter2.notifyDataSetChanged();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };
        // Uses the TYNO set from the first TYBU entry during parsing above.
        ZZsqlitemRequest sqlitemRequest = new ZZsqlitemRequest(myApp.getTYNO(), myApp.getSysno(),  "https://pos-backend.example/api/Zsqlitem.php", responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(sqlitemRequest);

        // Clicking an item opens ItembuItemActivity in EDIT mode, with every field copied from the
        // row's text views.
        mAdapter2.setOnItemClickListener(new ZitembuItemViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView id_view = (TextView) view.findViewById(R.id.itbu_item_id);
                TextView item_no_view = (TextView) view.findViewById(R.id.itbu_item_itemno);
                TextView item_name_view = (TextView) view.findViewById(R.id.itbu_item_itemname);
                TextView unit_view = (TextView) view.findViewById(R.id.itbu_item_unit);
                TextView price_view = (TextView) view.findViewById(R.id.itbu_item_price);
                TextView price2_view = (TextView) view.findViewById(R.id.itbu_item_price2);
                TextView price3_view = (TextView) view.findViewById(R.id.itbu_item_price3);
                TextView c_price_view = (TextView) view.findViewById(R.id.itbu_item_cprice);
                TextView tyno_view = (TextView) view.findViewById(R.id.itbu_item_tyno);
                TextView tyname_view = (TextView) view.findViewById(R.id.itbu_item_tyname);
                TextView online_view = (TextView) view.findViewById(R.id.itbu_item_online);

                ZGV myApp = (ZGV) getApplicationContext();
                // EDIT is recorded both in ZGV and in the astate extra.
                myApp.setGZstate("EDIT");

                Intent intent = new Intent(UsItembuActivity.this, ItembuItemActivity.class);
                intent.putExtra("astate", "EDIT");

                intent.putExtra("aid", id_view.getText().toString());
                intent.putExtra("aitemno", item_no_view.getText().toString());
                intent.putExtra("aitemname", item_name_view.getText().toString());
                intent.putExtra("atyno", tyno_view.getText().toString());
                intent.putExtra("atyname", tyname_view.getText().toString());
                intent.putExtra("aunit", unit_view.getText().toString());
                intent.putExtra("aprice", price_view.getText().toString());
                intent.putExtra("aprice2", price2_view.getText().toString());
                intent.putExtra("aprice3", price3_view.getText().toString());
                intent.putExtra("acprice", c_price_view.getText().toString());
                intent.putExtra("aonline", online_view.getText().toString());


                // Request code 2 makes onActivityResult refetch the current category's items when
                // the editor returns RESULT_OK.
                startActivityForResult(intent, 2);
            }

            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Nid is the drawer menu id passed by the screen that started this one; it is 0 when the
        // extra is absent.
        int id = getIntent().getIntExtra("Nid", 0);

        drawerLayout = (DrawerLayout) this.findViewById(R.id.drawerLayout);
        navigation_view = (NavigationView)this.findViewById(R.id.navigation_view);

        // Highlights that menu entry in the drawer.
        navigation_view.setCheckedItem(id);

        toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.Gmain3a);
        this.setSupportActionBar(toolbar);

        // The toggle links the toolbar's navigation button to the drawer, and syncState aligns the
        // toolbar icon with the drawer's current open or closed state.
        ActionBarDrawerToggle myToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.drawer_open,R.string.drawer_close);

        drawerLayout.addDrawerListener(myToggle);

        myToggle.syncState();

        navigation_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem)
            {
                Intent intent;

                // The drawer closes before any case runs, including the cases that start no
                // activity.
                drawerLayout.closeDrawer(Gravity.START);

                // This id shadows the Nid value read in onCreate and is forwarded as the next
                // screen's Nid.
                int id = menuItem.getItemId();

                switch (id)
                {
                    // Home leaves the switch through break and reaches the final return true;
                    // every other case returns directly.
                    case R.id.action_home:

                        intent = new Intent(UsItembuActivity.this, UserAreaActivity.class);
                        intent.putExtra("Nid", id);
                        startActivity(intent);

                        break;

                    case R.id.action_freepay:

                        intent = new Intent(UsItembuActivity.this, FreepayActivity.class);
                        intent.putExtra("Nid", id);
                        startActivity(intent);
                        return true;

                    case R.id.action_item:

                        intent = new Intent(UsItembuActivity.this, UsItemActivity.class);
                        intent.putExtra("Nid", id);
                        startActivity(intent);
                        return true;

                    // Selecting this screen's own entry only consumes the event.
                    case R.id.action_itembu:

                        return true;


                    case R.id.action_about:

                        intent = new Intent(UsItembuActivity.this, AboutActivity.class);
                        intent.putExtra("Nid", id);
                        startActivity(intent);
                        return true;

                    case R.id.action_help:

                        return true;

                    case R.id.action_settings:
                        intent = new Intent(UsItembuActivity.this, SettingActivity.class);
                        intent.putExtra("Nid", id);
                        startActivity(intent);
                        return true;

                    // Returning false tells NavigationView that the item was not handled, so the
                    // item is not shown as selected.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Click handler taking the clicked View. It opens ItembuItemActivity in ADD mode, preset with
     * the selected category and with the itbuText3 string as the default unit. Request code 2
     * reloads the items when the editor returns RESULT_OK.
     */
    public void ADDITEM(View view)
    {

        ZGV myApp = (ZGV)this.getApplicationContext();
        myApp.setGZstate("ADD");

        Intent intent = new Intent(UsItembuActivity.this, ItembuItemActivity.class);
        intent.putExtra("astate", "ADD");

        intent.putExtra("ztyno", myApp.getTYNO());
        intent.putExtra("ztyname", myApp.getTYNAME());
        intent.putExtra("zunit", getString(R.string.itbuText3));

        startActivityForResult(intent, 2);

    }

    /**
     * Saves the displayed item order. Each item's ID is paired with a new three-digit ITEM_NO
     * taken from its index in myDataset2, and all pairs go to the server as one parameterised
     * upsert.
     */
    public void SAVEITEM_SEQ(View view)
    {
        ZGV myApp = (ZGV)this.getApplicationContext();
        // The statement is built up in ZGV's GITEMNO. After the loop it holds the INSERT with one
        // (?,?) group per item.
        myApp.setGITEMNO("INSERT INTO item (ID,ITEM_NO) VALUES ");
        JSONArray values = new JSONArray();

        for(int i=0;i<myDataset2.size();i++)
        {
            ZItembuItemPos item = myDataset2.get(i);

            String MID = item.ID;

            // Zero-padded index: i=0 gives "000" and i=12 gives "012". An index of 1000 or more
            // prints with four digits.
            String ZNO = String.format("%03d", i);

            // Only the first group omits the leading comma, so with three items the text ends
            // "VALUES (?,?),(?,?),(?,?)".
            if(i == 0)
            {
                myApp.setGITEMNO(myApp.getGITEMNO() + "(?,?)");
            }
            else
            {
                myApp.setGITEMNO(myApp.getGITEMNO() + ",(?,?)");
            }
            // values is a flat array ordered to match the placeholders, for example
            // [idA,"000",idB,"001"], with two entries per group.
            values.put(MID).put(ZNO);
        }

        String itemno_sql = myApp.getGITEMNO();

        // When a key already exists, that row's ID and ITEM_NO are overwritten with the supplied
        // values.
        itemno_sql = itemno_sql + " ON DUPLICATE KEY UPDATE ID=VALUES(ID),ITEM_NO=VALUES(ITEM_NO)";

        Response.Listener<String> responseListener = new Response.Listener<String>(){
            @Override
            public void onResponse(String response)
            {
                try
                {
                    // The reply must be a JSON object with a boolean success field. A non-JSON
                    // body or a missing key only prints a stack trace and shows no toast.
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean success = jsonResponse.getBoolean("success");

                    if (success)
                    {
                        Toast.makeText(UsItembuActivity.this, getString(R.string.GsaveOK), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UsItembuActivity.this, getString(R.string.GsaveNO), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };

        // Sends the system number, the "sys_para" name, the SQL text, the current TYBU and the
        // JSON text of values.
        RequestZuplist1 zuplistRequest = new RequestZuplist1(myApp.getSysno(), "sys_para", itemno_sql, myApp.getTYBU(), values.toString(),  "https://pos-backend.example/api/zupitemseq.php",responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(zuplistRequest);
    }

    /**
     * Opens ItembuEditActivity for the selected category. Its result returns as request code 1
     * with od_no and od_name.
     */
    public void EditTYBU(View view)
    {
        ZGV myApp = (ZGV) this.getApplicationContext();

        String ty_no = myApp.getTYNO();
        String ty_name = myApp.getTYNAME();

        Intent intent = new Intent(UsItembuActivity.this, ItembuEditActivity.class);
        intent.putExtra("tv_no", ty_no);
        intent.putExtra("tv_name", ty_name);

        startActivityForResult(intent, 1);
    }

    /**
     * Writes the current order of myDataset1 back into TYBU and uploads it.
     */
    public void SaveTYBU(View view)
    {
        ZGV myApp = (ZGV) this.getApplicationContext();

        // TYBU is reset first because entries are appended to its previous value. With an empty
        // list, TYBU stays empty.
        myApp.setTYBU("");

        for(int i=0;i<myDataset1.size();i++)
        {
            String No = myDataset1.get(i).Trn_no;
            String Name = myDataset1.get(i).Trn_name;

            // Entries (01,A) and (02,B) produce "01,A;02,B", the same format that onCreate parses.
            if(i==0)
            {
                myApp.setTYBU(No + "," + Name);
            }
            else
            {
                myApp.setTYBU(myApp.getTYBU() + ";" + No + "," + Name);
            }

        }

        mAdapter1.notifyDataSetChanged();

        Response.Listener<String> responseListener = new Response.Listener<String>(){
            @Override
            public void onResponse(String response)
            {
                try
                {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean success = jsonResponse.getBoolean("success");

                    if (success)
                    {
                        Toast.makeText(UsItembuActivity.this, getString(R.string.GsaveOK), Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        Toast.makeText(UsItembuActivity.this, getString(R.string.GsaveNO), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };

        // Unlike the category-edit result, this upload passes ZGV's SLIST as the fifth argument.
        RequestZuplist1 zuplistRequest = new RequestZuplist1(myApp.getSysno(), "sys_para", "TYBU", myApp.getTYBU(), myApp.getSLIST(), "https://pos-backend.example/api/zuplist1.php", responseListener);
        RequestQueue queue5 = ((ZGV) getApplicationContext()).getRequestQueue();
        queue5.add(zuplistRequest);

    }

    /**
     * Request code 1 comes from EditTYBU, and code 2 comes from adding or editing an item. Other
     * codes and non-OK results do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 1:
                if(resultCode == RESULT_OK)
                {
                    // A RESULT_OK reply must carry an extras bundle, because getExtras() is used
                    // without a check.
                    Bundle TyX = data.getExtras();
                    String od_no = TyX.getString("od_no");
                    String od_name = TyX.getString("od_name");

                    ZGV myApp = (ZGV) getApplicationContext();

                    // TYBU is rebuilt from myDataset1, with od_name substituted for the entry
                    // whose number equals od_no. For example, (01,A),(02,B) with od_no "02" and
                    // od_name "C" gives "01,A;02,C". If no number matches, the content is
                    // unchanged.
                    myApp.setTYBU("");

                    for(int i=0;i<myDataset1.size();i++)
                    {
                        String no = myDataset1.get(i).Trn_no;
                        String name = myDataset1.get(i).Trn_name;

                        if(i==0)
                        {
                            if(no.equals(od_no))
                            {
                                myApp.setTYBU(no + "," + od_name);
                            }
                            else
                            {
                                myApp.setTYBU(no + "," + name);
                            }
                        }
                        else
                        {
                            if(no.equals(od_no))
                            {
                                myApp.setTYBU(myApp.getTYBU() + ";" + no + "," + od_name);
                            }
                            else
                            {
                                myApp.setTYBU(myApp.getTYBU() + ";" + no + "," + name);
                            }
                        }

                    }

                    String gtybu = myApp.getTYBU();

                    // myDataset1 is refilled by parsing the new TYBU so the grid shows the renamed
                    // category. The separator rules from onCreate also apply to od_name.
                    myDataset1.clear();
                    String[] sbu = gtybu.split(";");
                    for(int i=0;i<sbu.length;i++)
                    {
                        String[] sdata = sbu[i].split(",");

                        String tn = sdata[0];
                        String tm = sdata[1];

                        ZitembuListPos Tm = new ZitembuListPos(tn, tm);
                        myDataset1.add(myDataset1.size(), Tm);
                    }

                    mAdapter1.notifyDataSetChanged();

                    Response.Listener<String> responseListener = new Response.Listener<String>(){
                        @Override
                        public void onResponse(String response)
                        {
                            try
                            {
                                JSONObject jsonResponse = new JSONObject(response);
                                boolean success = jsonResponse.getBoolean("success");

                                if (success)
                                {
                                    ZGV gzGV = (ZGV)getApplicationContext();
                                    // The success toast appends the saved TYBU string.
                                    Toast.makeText(UsItembuActivity.this, getString(R.string.GsaveOK) + gzGV.getTYBU(), Toast.LENGTH_SHORT).show();

                                }
                                else
                                {
                                    Toast.makeText(UsItembuActivity.this, getString(R.string.GsaveNO), Toast.LENGTH_SHORT).show();
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    };

                    // Uploads the new TYBU, passing an empty fifth argument.
                    RequestZuplist1 zuplistRequest = new RequestZuplist1(myApp.getSysno(), "sys_para", "TYBU", myApp.getTYBU(), "", "https://pos-backend.example/api/zuplist1.php", responseListener);
                    RequestQueue queue5 = ((ZGV) getApplicationContext()).getRequestQueue();
                    queue5.add(zuplistRequest);
                }
                break;
            case 2:
                // After an item is added or edited, the items of the category still stored as TYNO
                // are fetched again and replace myDataset2.
                if (resultCode == RESULT_OK)
                {
                    // 得到選擇的資料NO
                    ZGV myApp = (ZGV) this.getApplicationContext();

                    String Tno = myApp.getTYNO();

                    Response.Listener<String> responseListener1 = new Response.Listener<String>(){

                        @Override
                        public void onResponse(String response1)
                        {
                            try
                            {
                                ZGV myApp = (ZGV) getApplicationContext();
                                JSONArray jsonArray = new JSONArray(response1);

                                myDataset2.clear();
                                for(int i=0;i<jsonArray.length();i++)
                                {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String id = jsonObject.getString("AID");
                                    String item_no = jsonObject.getString("AITEM_NO");
                                    String item_name = jsonObject.getString("AITEM_NAME");
                                    String unit = jsonObject.getString("AUNIT");
                                    String price = jsonObject.getString("APRICE");
                                    String price2 = jsonObject.getString("APRICE2");
                                    String price3 = jsonObject.getString("APRICE3");
                                    String c_price = jsonObject.getString("AC_PRICE");
                                    String ty_no = jsonObject.getString("ATYNO");
                                    String ty_name = jsonObject.getString("ATYNAME");
                                    String online = jsonObject.getString("AONLINE");

                                    ZItembuItemPos Tm = new ZItembuItemPos(id, item_no, item_name, unit, price, price2, price3, c_price, ty_no, ty_name, online, myApp.getSysno());

                                    myDataset2.add(myDataset2.size(), Tm);
                                }
                                mAdapter2.notifyDataSetChanged();

                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    };

                    ZZsqlitemRequest sqlitemRequest1 = new ZZsqlitemRequest(Tno, myApp.getSysno(),  "https://pos-backend.example/api/Zsqlitem.php", responseListener1);
                    RequestQueue queue1 = ((ZGV) getApplicationContext()).getRequestQueue();
                    queue1.add(sqlitemRequest1);
                }
                break;
            default:
        }
    }
}
