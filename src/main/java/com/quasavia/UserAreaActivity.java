/*
 * Runs a point-of-sale order screen. Tapping a category loads its items from the server into a
 * grid. An item tap, a size button, three option grids and a digit keypad fill a selection kept in
 * the ZGV application object, and the keypad's OK key turns that selection into an order line in
 * myDataset6. Each change to the lines rebuilds the totals in ZGV and the change shown to the
 * cashier. Saving checks the payment, posts the header and all lines in one request, prints a
 * receipt and item labels over Bluetooth, and then lets invoinit start the next order with a
 * freshly fetched transaction number.
 */
package com.quasavia;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order lines live in myDataset6, and the current selection and totals live in ZGV. Handlers
 * read and write ZGV rather than passing values to one another.
 */
public class UserAreaActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private NavigationView navigation_view;

    private Toolbar toolbar;

    /**
     * These are scratch totals over myDataset6. TDISCOUNT sums line discounts, TQUANT1 counts
     * lines, TQUANT2 sums quantities, and TRAMT and TTAMT both receive the summed line amounts.
     * Each recalculation sets them back to 0 and rebuilds them from every line, so they only ever
     * hold the latest result.
     */
    private int TDISCOUNT = 0, TQUANT1 = 0, TQUANT2 = 0, TRAMT = 0, TTAMT = 0;
    private String GG_TRNNO = "";

    /**
     * These are the backing lists for the six grids: categories (1), items of the chosen category
     * (2), the three option lists (3 to 5) and the order lines (6). Each is handed to its adapter
     * at construction and is only cleared and refilled in place, never reassigned, and
     * notifyDataSetChanged follows each change.
     */
    private	ArrayList<ZitembuListPos> myDataset1 = new ArrayList<ZitembuListPos>();
    private	ArrayList<ZItembuItemPos> myDataset2 = new ArrayList<ZItembuItemPos>();
    private	ArrayList<ZLIST1> myDataset3 = new ArrayList<ZLIST1>();
    private	ArrayList<ZLIST1> myDataset4 = new ArrayList<ZLIST1>();
    private	ArrayList<ZLIST1> myDataset5 = new ArrayList<ZLIST1>();
    private	ArrayList<ZUAinvosub> myDataset6 = new ArrayList<ZUAinvosub>();

    /**
     * The adapters are built in field initializers with this activity as context. Their click
     * listeners are attached later in onCreate.
     */
    private final ZitembuListViewAdapter mAdapter1 = new ZitembuListViewAdapter(this, myDataset1);
    private final Zitembu2ItemViewAdapter mAdapter2= new Zitembu2ItemViewAdapter(this,myDataset2);
    /**
     * The three option grids share the ZLIST1UAViewAdapter class, but their click listeners in
     * onCreate write different ZGV fields: GUALIST1, GUALIST2 and GUALIST3 with its price.
     */
    private final ZLIST1UAViewAdapter mAdapter3= new ZLIST1UAViewAdapter(this,myDataset3);
    private final ZLIST1UAViewAdapter mAdapter4= new ZLIST1UAViewAdapter(this,myDataset4);
    private final ZLIST1UAViewAdapter mAdapter5= new ZLIST1UAViewAdapter(this,myDataset5);
    private final ZUAinvosubViewAdapter mAdapter6 = new ZUAinvosubViewAdapter(this, myDataset6);


	/**
	 * Both the cash and discount fields use this listener. It reacts only on key release, so one
	 * keystroke recalculates once and not twice.
	 */
	private  class PayMoney implements View.OnKeyListener {
        public boolean onKey(View v,int keyCode,KeyEvent event){
            // recalculate the change on key up
            if (event.getAction()==KeyEvent.ACTION_UP){
                PayMoney1();
            }
            // Returning false leaves the key event unconsumed, so the EditText still receives and
            // shows the typed character.
            return  false;
        }
    }

    /**
     * This computes and shows the change owed, reading the order total from ZGV. It therefore
     * relies on the totals having been stored there by the latest recalculation.
     */
    private void PayMoney1() {
        EditText invo_ramt = (EditText) findViewById(R.id.invo_ramt);
        EditText invo_discount= (EditText) findViewById(R.id.invo_discount);
        TextView tv_invo_bakmoney = (TextView) findViewById(R.id.invo_bakmoney);

        ZGV gv = (ZGV) getApplicationContext();

        // A cleared field is written back as "0" so that the parse below always sees a number, and
        // the cashier sees the 0.
        if (invo_ramt.length() < 1) {
            invo_ramt.setText("0");
        }
        if (invo_discount.length() < 1) {
            invo_discount.setText("0");
        }

        // Change equals cash received minus (total minus discount). For example, total 150,
        // discount 10 and cash 200 give 200 - (150 - 10) = 60.
        double DG_BAKMON = Double.parseDouble(invo_ramt.getText().toString().trim()) - (gv.getGUAINVO_TAMT()-Double.parseDouble(invo_discount.getText().toString().trim()));
		// The pattern groups thousands and shows no decimals, so a change of 1234 appears as
		// 1,234.
		DecimalFormat formatter = new DecimalFormat("#,###");
		// Only strictly positive change turns blue. Zero and any shortfall, such as cash 100
		// against a net total of 140 giving -40, show red.
		if  ( DG_BAKMON > 0 )
            tv_invo_bakmoney.setTextColor(Color.parseColor ( "#0000FF" ));
        else
            tv_invo_bakmoney.setTextColor(Color.parseColor ( "#FF0000" ));
		// The formatted value is a display string only. INVO_BT1 derives the printed change again
		// from the two fields rather than reading this view.
		tv_invo_bakmoney.setText(formatter.format(DG_BAKMON));

    }

	// Totals of the order lines, the totals line and the change
	private void invototal() {
		final ZGV gv = (ZGV) getApplicationContext();

		// The totals are rebuilt from scratch instead of adjusted, so they stay right after any
		// add, quantity change or removal, whichever path caused it.
		TDISCOUNT = 0;
		TQUANT1 = 0;
		TQUANT2 = 0;
		TRAMT = 0;
		TTAMT = 0;


		// With lines (QUANT "2", RAMT "100") and (QUANT "1", RAMT "45"), the loop gives TQUANT1 2,
		// TQUANT2 3 and TTAMT 145. An empty list leaves every total at 0.
		for (int i = 0; i < myDataset6.size(); i++) {

			// Every DISCOUNT, QUANT and RAMT string must hold an integer. Otherwise
			// Integer.parseInt throws NumberFormatException and the totals stay partly built.
			TDISCOUNT += Integer.parseInt(myDataset6.get(i).DISCOUNT);
			TQUANT1 ++;
			TQUANT2 += Integer.parseInt(myDataset6.get(i).QUANT);
			TRAMT += Integer.parseInt(myDataset6.get(i).RAMT);
			TTAMT += Integer.parseInt(myDataset6.get(i).RAMT);

		}
		// The totals are copied into ZGV because PayMoney1, INVO_SAVE, INVO_SAVE1 and the printing
		// code read them from there, not from these fields.
		gv.setGUAINVO_DISCOUNT(TDISCOUNT);
		gv.setGUAINVO_QUANT1(TQUANT1);
		gv.setGUAINVO_QUANT2(TQUANT2);
		gv.setGUAINVO_RAMT(TRAMT);
		gv.setGUAINVO_TAMT(TTAMT);

		TextView tvmsg = (TextView) findViewById(R.id.tvmsg);
		tvmsg.setText("共 " + gv.getGUAINVO_QUANT1() + " 項，" + "共 " + gv.getGUAINVO_QUANT2() + " 件，合計: " + gv.getGUAINVO_TAMT());

		// The change is recomputed last because it reads the TAMT just stored.
		PayMoney1();
	}
	

    /**
     * onCreate builds the whole screen. It parses category and option settings from ZGV, wires the
     * six grids and their click handlers, and starts the first item load. It then resets the order
     * through invoinit, sets up the drawer menu, copies the Bluetooth printer settings from
     * preferences into ZGV and writes the login line.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_area);
		
		ZGV gv = (ZGV) getApplicationContext();

		// StTYBU holds ';'-separated "number,name" pairs. The three option settings are
		// comma-separated names.
		String StTYBU = gv.getTYBU();
		String StLIST1 = gv.getSLIST1();
		String StLIST2 = gv.getSLIST2();
		// The third option grid displays getSLIST3A, but its click handler takes the name and
		// price from getSLIST3 by position. Both settings must therefore list their entries in the
		// same order.
		String StLIST3 = gv.getSLIST3A();

		final String[] aList1 = StLIST1.split(",");
    	final String[] aList2 = StLIST2.split(",");
    	final String[] aList3 = StLIST3.split(",");

		EditText invo_ramt = (EditText) findViewById(R.id.invo_ramt);
		EditText invo_discount= (EditText) findViewById(R.id.invo_discount);

        // One PayMoney instance per field. Either field refreshes the change after every key
        // release.
        invo_ramt.setOnKeyListener(new PayMoney());
        invo_discount.setOnKeyListener(new PayMoney());


        RecyclerView hqtyrcv = (RecyclerView) findViewById(R.id.tybulist);
		// Categories are laid out in four columns.
		hqtyrcv.setLayoutManager(new GridLayoutManager(this, 4));
	    hqtyrcv.setAdapter(mAdapter1);
	    
	    myDataset1.clear();
	    // Each ';' entry must contain at least one comma. An entry without one makes data1[1]
	    // throw ArrayIndexOutOfBoundsException and stops onCreate.
	    String[] data = StTYBU.split(";");

	    for(int k = 0; k < data.length; k++ ) {

	    	String[] data1 = data[k].split(",");

	    	String tyno = data1[0];
			String tyname = data1[1];

	    	// The first category becomes the default in ZGV. The item request further down reads
	    	// getTYNO, so the item grid opens on this category before any tap.
	    	if (k == 0) {
		    	gv.setTYNO(data1[0]);
		    	gv.setTYNAME(data1[1]);
             }
			
			ZitembuListPos pd = new ZitembuListPos(tyno, tyname);
			// Inserting at size() appends, so the grid keeps the order of StTYBU.
			myDataset1.add(myDataset1.size(), pd);

	    }
	    

	    mAdapter1.notifyDataSetChanged();

		// On a tap, the number and name are read back from the tapped cell's TextViews rather than
		// from myDataset1. The handler stores them in ZGV, moves the highlight and requests that
		// category's items, which then replace myDataset2.
		mAdapter1.setOnItemClickListener(new ZitembuListViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tynotv = view.findViewById(R.id.itbu_no);
				TextView tynametv = view.findViewById(R.id.itbu_name);

				String tyno = (String) tynotv.getText();
				String tyname = (String) tynametv.getText();

				final ZGV gv = ((ZGV) getApplicationContext());

				gv.setGUATYNO(tyno);
				gv.setGUATYNAME(tyname);
				
				// Highlighting happens at once. The items arrive later, when the queued request
				// answers.
				mAdapter1.setThisPosition(position);
				mAdapter1.notifyDataSetChanged();

				// The response must be a JSON array of objects with the keys read below. Each
				// object becomes one ZItembuItemPos tagged with the system number. A missing key
				// raises JSONException, which prints the stack trace and ends the loop, leaving
				// myDataset2 with only the rows parsed so far.
				Response.Listener<String> responseListener = new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {

                            final ZGV gv = (ZGV) getApplicationContext();
                            JSONArray jsonArray = new JSONArray(response);
                            // The list is cleared before parsing, so the new category replaces the
                            // old one instead of adding to it.
                            myDataset2.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject JO = jsonArray.getJSONObject(i);
								String code = JO.getString("AID");
                                String item_no = JO.getString("AITEM_NO");
                                String item_name = JO.getString("AITEM_NAME");
                                String aunit = JO.getString("AUNIT");
                                String aprice = JO.getString("APRICE");
                                String aprice2 = JO.getString("APRICE2");
                                String aprice3 = JO.getString("APRICE3");
                                String aC_PRICE = JO.getString("AC_PRICE");
								String atyno = JO.getString("ATYNO");
								String atyname = JO.getString("ATYNAME");
								String aonline = JO.getString("AONLINE");
								
								ZItembuItemPos zaccb = new ZItembuItemPos(code, item_no, item_name,
								 aunit, aprice, aprice2, aprice3, aC_PRICE, atyno, atyname, aonline, gv.getSysno() );
                                myDataset2.add(myDataset2.size(), zaccb);
                            }
							
                            // Position 9999 replaces the position set by an earlier item tap
                            // before the new rows are drawn.
                            mAdapter2.setThisPosition(9999);
                            mAdapter2.notifyDataSetChanged();

						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
				};

				final String sql = "Zsqlitem.php";
				String url = "https://pos-host.example/posapp/" + sql;

				// The request carries the tapped category number and the system number. It goes on
				// the shared Volley queue held by ZGV, so it runs asynchronously.
				ZZsqlitemRequest SqlLiRequest = new ZZsqlitemRequest(tyno, gv.getSysno(),  url, responseListener);
				RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
				queue.add(SqlLiRequest);

			}

			@Override
			public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		
		
		// Items are laid out in five columns. Drag and swipe gestures on this grid go through
		// ItemTouchHelperCallback to mAdapter2.
		RecyclerView hqtyrcv2 = (RecyclerView) findViewById(R.id.tyitemlist2);
		hqtyrcv2.setLayoutManager(new GridLayoutManager(this, 5));
    	hqtyrcv2.setAdapter(mAdapter2);

    	ItemTouchHelper.Callback callback2 = new ItemTouchHelperCallback( mAdapter2);
    	ItemTouchHelper helper2 = new ItemTouchHelper(callback2);
    	helper2.attachToRecyclerView(hqtyrcv2);

    	// This does the same parsing as the category-click handler. It is used once, for the
    	// initial load of the default category.
    	Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    final ZGV gv = (ZGV) getApplicationContext();
                    JSONArray jsonArray = new JSONArray(response);
                    myDataset2.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject JO = jsonArray.getJSONObject(i);
						String code = JO.getString("AID");
                        String item_no = JO.getString("AITEM_NO");
                        String item_name = JO.getString("AITEM_NAME");
                        String aunit = JO.getString("AUNIT");
                        String aprice = JO.getString("APRICE");
                        String aprice2 = JO.getString("APRICE2");
                        String aprice3 = JO.getString("APRICE3");
                        String aC_PRICE = JO.getString("AC_PRICE");
						String atyno = JO.getString("ATYNO");
						String atyname = JO.getString("ATYNAME");
						String aonline = JO.getString("AONLINE");
						
						ZItembuItemPos zaccb = new ZItembuItemPos(code, item_no, item_name,
								 aunit, aprice, aprice2, aprice3, aC_PRICE, atyno, atyname, aonline, gv.getSysno() );
                        myDataset2.add(myDataset2.size(), zaccb);			
                    }
                    // The same 9999 is passed as after every other item reload.
                    mAdapter2.setThisPosition(9999);
                    mAdapter2.notifyDataSetChanged();

                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        final String sql = "Zsqlitem.php";
        String url = "https://pos-host.example/posapp/" + sql;
        
        // gv.getTYNO() was set from the first StTYBU entry above, so this load fills the item grid
        // for that category.
        ZZsqlitemRequest SqlLiRequest = new ZZsqlitemRequest(gv.getTYNO(), gv.getSysno(), url, responseListener);
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(SqlLiRequest);

    	// A tap copies the item's fields from the cell's TextViews into ZGV. The OK branch of SQT
    	// later builds an order line from these fields. The three size buttons are shown only for
    	// prices above zero.
    	mAdapter2.setOnItemClickListener(new Zitembu2ItemViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TextView tv_itbuitem_id = view.findViewById(R.id.itbu2_item_id);
				TextView tv_itbuitem_itemname = view.findViewById(R.id.itbu2_item_itemname);
				TextView tv_itbuitem_tyno = view.findViewById(R.id.itbu2_item_tyno);
				TextView tv_itbuitem_tyname = view.findViewById(R.id.itbu2_item_tyname);
				TextView tv_itbuitem_unit = view.findViewById(R.id.itbu2_item_unit);
				TextView tv_itbuitem_price = view.findViewById(R.id.itbu2_item_price);
				TextView tv_itbuitem_price2 = view.findViewById(R.id.itbu2_item_price2);
				TextView tv_itbuitem_price3 = view.findViewById(R.id.itbu2_item_price3);
				TextView tv_itbuitem_cprice = view.findViewById(R.id.itbu2_item_cprice);

				String itid = (String) tv_itbuitem_id.getText();
	        	String itemname = (String) tv_itbuitem_itemname.getText();
	        	String tyno = (String) tv_itbuitem_tyno.getText();
	        	String tyname = (String) tv_itbuitem_tyname.getText();
	        	String unit = (String) tv_itbuitem_unit.getText();
				String price = (String) tv_itbuitem_price.getText();
				String price2 = (String) tv_itbuitem_price2.getText();
				String price3 = (String) tv_itbuitem_price3.getText();
				String cprice = (String) tv_itbuitem_cprice.getText();

				final ZGV gv = ((ZGV) getApplicationContext());

				// GUA_IT_ID doubles as the "item chosen" flag. SQT refuses to add a line while it
				// is empty and clears it after each add.
				gv.setGUA_IT_ID(itid);
	        	gv.setGUA_IT_NAME(itemname);
	        	gv.setGUA_IT_TYNO(tyno);
	        	gv.setGUA_IT_TYNAME(tyname);
	        	gv.setGUA_IT_UNIT(unit);
				gv.setGUA_IT_PRICE(price);
				gv.setGUA_IT_PRICE2(price2);
				gv.setGUA_IT_PRICE3(price3);
				gv.setGUA_IT_CPRICE(cprice);

        	    Button buqt2a = (Button) findViewById(R.id.buqt2a);
        	    Button buqt2b = (Button) findViewById(R.id.buqt2b);
        	    Button buqt2c = (Button) findViewById(R.id.buqt2c);

        	    // Each price text must parse as an integer. A price of 0 hides its size button,
        	    // but the size already chosen in GUABUG is not changed here.
        	    if (Integer.parseInt(price) > 0) {
        	        buqt2a.setVisibility(View.VISIBLE);
                }else{
                    buqt2a.setVisibility(View.INVISIBLE);
                }
                if (Integer.parseInt(price2) > 0) {
                    buqt2b.setVisibility(View.VISIBLE);
                }else{
                    buqt2b.setVisibility(View.INVISIBLE);
                }
                if (Integer.parseInt(price3) > 0) {
                    buqt2c.setVisibility(View.VISIBLE);
                }else{
                    buqt2c.setVisibility(View.INVISIBLE);
                }

				// The highlight follows the tapped position in the reloaded list.
				mAdapter2.setThisPosition(position);
				mAdapter2.notifyDataSetChanged();

			}

			@Override
			public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// A long press only moves the highlight and does not copy the item into ZGV. OK
				// still uses the item from the last normal tap.
				mAdapter2.setThisPosition(position);
				mAdapter2.notifyDataSetChanged();
			}
		});


    	// When gv.getGSIZE() exceeds 6.8, each of the three option grids gets three columns;
    	// otherwise it gets two. The same test is repeated for every option grid.
    	RecyclerView urealist1 = (RecyclerView) findViewById(R.id.urealist1);
    	if ( gv.getGSIZE() > 6.8 ) {
    		urealist1.setLayoutManager(new GridLayoutManager(this, 3));
    	} else {
    		urealist1.setLayoutManager(new GridLayoutManager(this, 2));
    	}
    	urealist1.setAdapter(mAdapter3);
    	ItemTouchHelper.Callback callback3 = new ItemTouchHelperCallback( mAdapter3);
    	ItemTouchHelper helper3 = new ItemTouchHelper(callback3);
    	helper3.attachToRecyclerView(urealist1);
    	
		// Each comma entry becomes one cell. Duplicate names are kept as separate cells.
		myDataset3.clear();

        for( int k = 0;k < aList1.length; k++ ) {
			String list1 = aList1[k];
			ZLIST1 zlis = new ZLIST1(list1);
			myDataset3.add(myDataset3.size(), zlis);
		}
		// Position 9999 is set before the first draw, just as after each added line.
		mAdapter3.setThisPosition(9999);
		mAdapter3.notifyDataSetChanged();
    	
    	// The tapped text is stored as GUALIST1, which SQT copies into ZAZ6 of the next order
    	// line.
    	mAdapter3.setOnItemClickListener(new ZLIST1UAViewAdapter.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 TextView list_name = view.findViewById(R.id.tv_name);

				 String name = (String) list_name.getText();

				 final ZGV gv = ((ZGV) getApplicationContext());
				 gv.setGUALIST1(name);

				 mAdapter3.setThisPosition(position);
				 mAdapter3.notifyDataSetChanged();

			 }
			 @Override
			 public void onItemLongClick(AdapterView<?> parent, View view, int position, long id){

			 }
		 });


    	RecyclerView urealist2 = (RecyclerView) findViewById(R.id.urealist2);
    	if ( gv.getGSIZE() > 6.8 ) {
    		urealist2.setLayoutManager(new GridLayoutManager(this, 3));
    	} else {
    		urealist2.setLayoutManager(new GridLayoutManager(this, 2));
    	}
    	urealist2.setAdapter(mAdapter4);
    	ItemTouchHelper.Callback callback4 = new ItemTouchHelperCallback( mAdapter4);
    	ItemTouchHelper helper4 = new ItemTouchHelper(callback4);
    	helper4.attachToRecyclerView(urealist2);
    	
		myDataset4.clear();

        for( int k = 0;k < aList2.length; k++ ) {
			String list2 = aList2[k];
			ZLIST1 zlis2 = new ZLIST1(list2);
			myDataset4.add(myDataset4.size(), zlis2);
		}
		mAdapter4.setThisPosition(9999);
		mAdapter4.notifyDataSetChanged(); 	
    	
		// The tapped text is stored as GUALIST2, which SQT copies into ZAZ7 of the next order
		// line.
		mAdapter4.setOnItemClickListener(new ZLIST1UAViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView list_name = view.findViewById(R.id.tv_name);

				String name = (String) list_name.getText();

				final ZGV gv = ((ZGV) getApplicationContext());
				gv.setGUALIST2(name);

				mAdapter4.setThisPosition(position);
				mAdapter4.notifyDataSetChanged();

			}
			@Override
			public void onItemLongClick(AdapterView<?> parent, View view, int position, long id){

			}
		});


    	RecyclerView urealist3 = (RecyclerView) findViewById(R.id.urealist3);
    	if ( gv.getGSIZE() > 6.8 ) {
    		urealist3.setLayoutManager(new GridLayoutManager(this, 3));
    	} else {
    		urealist3.setLayoutManager(new GridLayoutManager(this, 2));
    	}
    	urealist3.setAdapter(mAdapter5);
    	ItemTouchHelper.Callback callback5 = new ItemTouchHelperCallback( mAdapter5);
    	ItemTouchHelper helper5 = new ItemTouchHelper(callback5);
    	helper5.attachToRecyclerView(urealist3);
    	
		myDataset5.clear();

       for( int k = 0;k < aList3.length; k++ ) {
			String list3 = aList3[k];
			ZLIST1 zlis3 = new ZLIST1(list3);
			myDataset5.add(myDataset5.size(), zlis3);
		}
		mAdapter5.setThisPosition(9999);
		mAdapter5.notifyDataSetChanged(); 
    	
		// The tapped name is stored first and then replaced by the name and price from the entry
		// at the same position in getSLIST3, whose entries are ';'-separated. If getSLIST3 has
		// fewer entries than the grid, the shown name stays and GUALIST3P keeps its earlier value.
		mAdapter5.setOnItemClickListener(new ZLIST1UAViewAdapter.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 TextView list_name = view.findViewById(R.id.tv_name);

				 String name = (String) list_name.getText();

				 final ZGV gv = ((ZGV) getApplicationContext());

				 gv.setGUALIST3(name);

                 // entries are "name,price" separated by ';'
                 String[] aa3 = gv.getSLIST3().split(";");

                 // Every entry is split, but only the one at the tapped position is used. For
                 // example, getSLIST3 "A,10;B,15" and a tap on position 1 give GUALIST3 "B" and
                 // GUALIST3P "15". An entry "C" without a comma gives price "0".
                 for( int k = 0;k < aa3.length; k++ ) {
                     String list3 = aa3[k];
                     String[] aa4 = list3.split(",");
                     if (k == position) {
                         gv.setGUALIST3(aa4[0]);
                         gv.setGUALIST3P(aa4.length > 1 ? aa4[1] : "0");
                     }
                 }


				 mAdapter5.setThisPosition(position);
				 mAdapter5.notifyDataSetChanged();

			 }
			 @Override
			 public void onItemLongClick(AdapterView<?> parent, View view, int position, long id){

			 }
		 });


		// Order lines are shown one per row. Swipe and drag go through ItemTouchHelperCallback to
		// mAdapter6.
		RecyclerView uaitemlist = (RecyclerView) findViewById(R.id.uaitemlist);
		uaitemlist.setLayoutManager(new LinearLayoutManager(this));
		uaitemlist.setAdapter(mAdapter6);

		ItemTouchHelper.Callback callback6 = new ItemTouchHelperCallback(mAdapter6);
		ItemTouchHelper helper6 = new ItemTouchHelper(callback6);
		helper6.attachToRecyclerView(uaitemlist);

		// Plain taps and long presses on an order line do nothing. The Adda and Addm callbacks
		// raise or lower the line's quantity.
		mAdapter6.setOnItemClickListener(new ZUAinvosubViewAdapter.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


			}
			public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


			}
			// This raises the quantity by one and adds PRICE + FEED2 to the amount. It builds a
			// new ZUAinvosub that copies every other field unchanged, replaces the line, and then
			// rebuilds the totals the way invototal does.
			public void onItemAddaClick(AdapterView<?> parent, View view, int position, long id) {

				String TRN_DATE = myDataset6.get(position).TRN_DATE;
				String TYNO = myDataset6.get(position).TYNO;
				String ITEM_NO = myDataset6.get(position).ITEM_NO;
				String ITEM_NAME = myDataset6.get(position).ITEM_NAME;
				String QUANT = myDataset6.get(position).QUANT;
				String PRICE = myDataset6.get(position).PRICE;
				String OPRICE = myDataset6.get(position).OPRICE;
				String DISCOUNT = myDataset6.get(position).DISCOUNT;
				String RAMT = myDataset6.get(position).RAMT;
				String ZAZ6 = myDataset6.get(position).ZAZ6;
				String ZAZ7 = myDataset6.get(position).ZAZ7;
				String ZAZ8 = myDataset6.get(position).ZAZ8;
				String FEED1 = myDataset6.get(position).FEED1;
				String FEED2 = myDataset6.get(position).FEED2;

				// Example: QUANT "2", RAMT "100", PRICE "45" and FEED2 "5" become QUANT "3" and
				// RAMT "150".
				QUANT = String.valueOf(Integer.parseInt(QUANT) + 1);
				RAMT = String.valueOf(Integer.parseInt(RAMT) + Integer.parseInt(PRICE) + Integer.parseInt(FEED2));

				ZUAinvosub mDataObject = new ZUAinvosub(TRN_DATE, TYNO, ITEM_NO, ITEM_NAME,
						QUANT, PRICE, OPRICE, DISCOUNT, RAMT,
						ZAZ6, ZAZ7, ZAZ8,
						FEED1, FEED2);

				// set() keeps the line in place, so its position and TRN_SEQ order at save time
				// are unchanged.
				myDataset6.set(position, mDataObject);
				mAdapter6.notifyDataSetChanged();

				final ZGV gv = (ZGV) getApplicationContext();

				// This totals pass matches invototal step for step: reset, sum every line, store
				// in ZGV, rewrite the status line, then refresh the change.
				TDISCOUNT = 0;
				TQUANT1 = 0;
				TQUANT2 = 0;
				TRAMT = 0;
				TTAMT = 0;


				for (int i = 0; i < myDataset6.size(); i++) {

					TDISCOUNT += Integer.parseInt(myDataset6.get(i).DISCOUNT);
					TQUANT1 ++;
					TQUANT2 += Integer.parseInt(myDataset6.get(i).QUANT);
					TRAMT += Integer.parseInt(myDataset6.get(i).RAMT);
					TTAMT += Integer.parseInt(myDataset6.get(i).RAMT);

				}
				gv.setGUAINVO_DISCOUNT(TDISCOUNT);
				gv.setGUAINVO_QUANT1(TQUANT1);
				gv.setGUAINVO_QUANT2(TQUANT2);
				gv.setGUAINVO_RAMT(TRAMT);
				gv.setGUAINVO_TAMT(TTAMT);

				TextView tvmsg = (TextView) findViewById(R.id.tvmsg);
				tvmsg.setText("共 " + gv.getGUAINVO_QUANT1() + " 項，" + "共 " + gv.getGUAINVO_QUANT2() + " 件，合計: " + gv.getGUAINVO_TAMT());

				PayMoney1();

			}
			// Above a quantity of 1, this lowers the line by one piece. At 1 or less, it removes
			// the line instead, so a quantity never reaches 0 through this path.
			public void onItemAddmClick(AdapterView<?> parent, View view, int position, long id) {

				String TRN_DATE = myDataset6.get(position).TRN_DATE;
				String TYNO = myDataset6.get(position).TYNO;
				String ITEM_NO = myDataset6.get(position).ITEM_NO;
				String ITEM_NAME = myDataset6.get(position).ITEM_NAME;
				String QUANT = myDataset6.get(position).QUANT;
				String PRICE = myDataset6.get(position).PRICE;
				String OPRICE = myDataset6.get(position).OPRICE;
				String DISCOUNT = myDataset6.get(position).DISCOUNT;
				String RAMT = myDataset6.get(position).RAMT;
				String ZAZ6 = myDataset6.get(position).ZAZ6;
				String ZAZ7 = myDataset6.get(position).ZAZ7;
				String ZAZ8 = myDataset6.get(position).ZAZ8;
				String FEED1 = myDataset6.get(position).FEED1;
				String FEED2 = myDataset6.get(position).FEED2;

				if (Integer.parseInt(QUANT) > 1) {

				QUANT = String.valueOf(Integer.parseInt(QUANT) - 1);
				// Example: QUANT "3", RAMT "150", PRICE "45" and FEED2 "5" become QUANT "2" and
				// RAMT "100".
				RAMT = String.valueOf(Integer.parseInt(RAMT) - Integer.parseInt(PRICE) - Integer.parseInt(FEED2));

				ZUAinvosub mDataObject = new ZUAinvosub(TRN_DATE, TYNO, ITEM_NO, ITEM_NAME,
						QUANT, PRICE, OPRICE, DISCOUNT, RAMT,
						ZAZ6, ZAZ7, ZAZ8,
						FEED1, FEED2);

				myDataset6.set(position, mDataObject);
				mAdapter6.notifyDataSetChanged();

				final ZGV gv = (ZGV) getApplicationContext();

				TDISCOUNT = 0;
				TQUANT1 = 0;
				TQUANT2 = 0;
				TRAMT = 0;
				TTAMT = 0;


				for (int i = 0; i < myDataset6.size(); i++) {

					TDISCOUNT += Integer.parseInt(myDataset6.get(i).DISCOUNT);
					TQUANT1 ++;
					TQUANT2 += Integer.parseInt(myDataset6.get(i).QUANT);
					TRAMT += Integer.parseInt(myDataset6.get(i).RAMT);
					TTAMT += Integer.parseInt(myDataset6.get(i).RAMT);

				}
				gv.setGUAINVO_DISCOUNT(TDISCOUNT);
				gv.setGUAINVO_QUANT1(TQUANT1);
				gv.setGUAINVO_QUANT2(TQUANT2);
				gv.setGUAINVO_RAMT(TRAMT);
				gv.setGUAINVO_TAMT(TTAMT);

				TextView tvmsg = (TextView) findViewById(R.id.tvmsg);
				tvmsg.setText("共 " + gv.getGUAINVO_QUANT1() + " 項，" + "共 " + gv.getGUAINVO_QUANT2() + " 件，合計: " + gv.getGUAINVO_TAMT());

				PayMoney1();

				}else{

					// notifyDataSetChanged reports a general change, not a range removal. The
					// observer registered below therefore does not react here, and the totals are
					// rebuilt in this branch instead.
					myDataset6.remove(position);
					mAdapter6.notifyDataSetChanged();

					final ZGV gv = (ZGV) getApplicationContext();

					TDISCOUNT = 0;
					TQUANT1 = 0;
					TQUANT2 = 0;
					TRAMT = 0;
					TTAMT = 0;


					for (int i = 0; i < myDataset6.size(); i++) {

						TDISCOUNT += Integer.parseInt(myDataset6.get(i).DISCOUNT);
						TQUANT1 ++;
						TQUANT2 += Integer.parseInt(myDataset6.get(i).QUANT);
						TRAMT += Integer.parseInt(myDataset6.get(i).RAMT);
						TTAMT += Integer.parseInt(myDataset6.get(i).RAMT);

					}
					gv.setGUAINVO_DISCOUNT(TDISCOUNT);
					gv.setGUAINVO_QUANT1(TQUANT1);
					gv.setGUAINVO_QUANT2(TQUANT2);
					gv.setGUAINVO_RAMT(TRAMT);
					gv.setGUAINVO_TAMT(TTAMT);

					TextView tvmsg = (TextView) findViewById(R.id.tvmsg);
					tvmsg.setText("共 " + gv.getGUAINVO_QUANT1() + " 項，" + "共 " + gv.getGUAINVO_QUANT2() + " 件，合計: " + gv.getGUAINVO_TAMT());

					PayMoney1();

				}
			}
		});

		// A line swiped away leaves the totals, the totals line and the change as the - key does
		mAdapter6.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				// The observer handles only range-removal notifications from mAdapter6. Every add,
				// change and removal made in this class notifies with notifyDataSetChanged and
				// recounts on its own.
				invototal();
			}
		});


    	// invoinit resets the order and requests the next transaction number. It writes into the
    	// discount and cash fields and the size button, so it runs only after setContentView.
    	invoinit();  
        // The quantity label shows the "1" that invoinit has just stored.
        TextView tvzqt = (TextView) findViewById(R.id.tvzqt);
        tvzqt.setText("數量: " + gv.getGUA_ZQT());


		// Intent

		Intent intent = getIntent();
		// The drawer entry id passed by the activity that started this one is marked as checked.
		// With no extra it is 0.
		int	Nid = intent.getIntExtra("Nid", 0);

		drawerLayout = findViewById(R.id.drawerLayout);
		navigation_view = findViewById(R.id.navigation_view);

		navigation_view.setCheckedItem(Nid);

		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.Gmain1a);

		setSupportActionBar(toolbar);

		// The toggle links the toolbar's menu button to the drawer. syncState draws the icon for
		// the drawer's current state.
		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.syncState();

		// The drawer closes first for every entry. Each entry that opens an activity passes its
		// own id as "Nid", so that activity can mark the same entry. Home and help start nothing.
		navigation_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem menuItem) {
				drawerLayout.closeDrawer(GravityCompat.START);
				int Nid = menuItem.getItemId();
				switch (Nid) {

					case R.id.action_home:

						break;

					case R.id.action_item:

						Intent intent = new Intent(UserAreaActivity.this, UsItemActivity.class);
						intent.putExtra("Nid", Nid);
						startActivity(intent);
						break;

					case R.id.action_itembu:

						Intent intent7 = new Intent(UserAreaActivity.this, UsItembuActivity.class);
						intent7.putExtra("Nid", Nid);
						startActivity(intent7);

						return true;

					case R.id.action_settings:

						Intent intent4 = new Intent(UserAreaActivity.this, SettingActivity.class);
						intent4.putExtra("Nid", Nid);
						startActivity(intent4);

						return true;

					case R.id.action_freepay:

						Intent intent6 = new Intent(UserAreaActivity.this, FreepayActivity.class);
						intent6.putExtra("Nid", Nid);
						startActivity(intent6);

						return true;


					case R.id.action_help:

						break;

					case R.id.action_about:

						Intent intent2 = new Intent(UserAreaActivity.this, AboutActivity.class);
						intent2.putExtra("Nid", Nid);
						startActivity(intent2);

						return true;

					// Returning false for an unknown id leaves that entry unselected.
					default:
						return false;
				}
				return true;
			}
		});

		// BT
		SharedPreferences preferences = getSharedPreferences("Data", MODE_PRIVATE);
		// Printer settings come from the "Data" preferences, defaulting to empty strings and
		// false. They are copied into ZGV, where INVO_SAVE1, INVO_BT1 and INVO_BT2 read them. With
		// the defaults, both printers stay off.
		String BT1name = preferences.getString("BT1name", "");
		String BT1address = preferences.getString("BT1address", "");
		boolean BT1use = preferences.getBoolean("BT1use", false);
		boolean BT1p57 = preferences.getBoolean("BT1p57", false);
		boolean BT1print2 = preferences.getBoolean("BT1print2", false);

		String BT2name = preferences.getString("BT2name", "");
		String BT2address = preferences.getString("BT2address", "");
		boolean BT2use = preferences.getBoolean("BT2use", false);
		String BT2mode = preferences.getString("BT2mode", "");

		gv.setBT1NAME(BT1name);
		gv.setBT1ADDRESS(BT1address);
		gv.setBT1USE(BT1use);
		gv.setBT1P57(BT1p57);
		gv.setBT1PRINT2(BT1print2);

		gv.setBT2NAME(BT2name);
		gv.setBT2ADDRESS(BT2address);
		gv.setBT2USE(BT2use);
		gv.setBT2MODE(BT2mode);


		TextView tvWelcomeMsg = (TextView) findViewById(R.id.tvWelcomeMsg);
		// The login line shows user id, name, station and the validity value, all read from ZGV.
		tvWelcomeMsg.setText("登入:" + gv.getUserid() + "/" + gv.getName() + " 機台:" + gv.getStPos() + "  使用期限:" + gv.getUSEDATE());


		
	}

	/**
	 * All keypad and size buttons call SQT, which branches on the view id. Digits append to the
	 * quantity string in ZGV, buqt empties it, the size buttons set GUABUG and move the highlight,
	 * and buqtok adds an order line. Every key then refreshes the quantity label.
	 */
	public void SQT( View view ) {

		final ZGV gv = ((ZGV) getApplicationContext());
		TextView tvzqt = (TextView) findViewById(R.id.tvzqt);
		switch (view.getId()) {

			case R.id.buqt:
				gv.setGUA_ZQT("");
				break;
			case R.id.buqt0:
				// Digits are appended as text. After invoinit or an added line the quantity is
				// "1", so pressing 2 then 5 gives "125". Pressing buqt first gives "25".
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "0");
				break;
			case R.id.buqt1:
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "1");
				break;
			case R.id.buqt2:
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "2");
				break;
			// Each size button highlights itself with shape_button2, sets the other two to
			// shape_button, and stores its size label in GUABUG for the price choice under buqtok.
			case R.id.buqt2a:
				((Button) findViewById(R.id.buqt2a)).setBackgroundResource(R.drawable.shape_button2);
				((Button) findViewById(R.id.buqt2b)).setBackgroundResource(R.drawable.shape_button);
				((Button) findViewById(R.id.buqt2c)).setBackgroundResource(R.drawable.shape_button);
				gv.setGUABUG("大杯");
				break;
			case R.id.buqt2b:
				((Button) findViewById(R.id.buqt2a)).setBackgroundResource(R.drawable.shape_button);
				((Button) findViewById(R.id.buqt2b)).setBackgroundResource(R.drawable.shape_button2);
				((Button) findViewById(R.id.buqt2c)).setBackgroundResource(R.drawable.shape_button);
				gv.setGUABUG("中杯");
				break;
			case R.id.buqt2c:
				((Button) findViewById(R.id.buqt2a)).setBackgroundResource(R.drawable.shape_button);
				((Button) findViewById(R.id.buqt2b)).setBackgroundResource(R.drawable.shape_button);
				((Button) findViewById(R.id.buqt2c)).setBackgroundResource(R.drawable.shape_button2);
				gv.setGUABUG("小杯");
				break;
			case R.id.buqt3:
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "3");
				break;
			case R.id.buqt4:
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "4");
				break;
			case R.id.buqt5:
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "5");
				break;
			case R.id.buqt6:
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "6");
				break;
			case R.id.buqt7:
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "7");
				break;
			case R.id.buqt8:
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "8");
				break;
			case R.id.buqt9:
				gv.setGUA_ZQT(gv.getGUA_ZQT() + "9");
				break;
			case R.id.buqtok:

				// An item must be chosen and a quantity entered. Otherwise only the warning is
				// stored, and the toast at the end shows it.
				if ("".equals(gv.getGUA_IT_ID())) {
					gv.setGZSMS("請先選擇 產品 !!");
				} else if ("".equals(gv.getGUA_ZQT())) {
					gv.setGZSMS("請先輸入 數量 !!");
				} else {
					gv.setGZSMS("");

					String TRN_DATE = gv.getStdate();

					String TYNO = gv.getGUA_IT_TYNO();
					String ITEM_NO = gv.getGUA_IT_ID();
					String ITEM_NAME = gv.getGUA_IT_NAME();
					String QUANT = gv.getGUA_ZQT();

					// The unit price follows the chosen size: the first label selects PRICE, the
					// second PRICE2, and any other value PRICE3. GZTT1 and GZTT2 both start as
					// that price.
					if (gv.getGUABUG().equals("大杯")) {

						gv.setGZTT1(gv.getGUA_IT_PRICE());
						gv.setGZTT2(gv.getGUA_IT_PRICE());

					} else if (gv.getGUABUG().equals("中杯")) {

						gv.setGZTT1(gv.getGUA_IT_PRICE2());
						gv.setGZTT2(gv.getGUA_IT_PRICE2());

					} else {

						gv.setGZTT1(gv.getGUA_IT_PRICE3());
						gv.setGZTT2(gv.getGUA_IT_PRICE3());

					}

					// The new line records the cost price and the selections: GUALIST1 as ZAZ6,
					// GUALIST2 as ZAZ7, the size label as ZAZ8, and the option-3 name and price as
					// FEED1 and FEED2.
					String OPRICE = gv.getGUA_IT_CPRICE();
					String ZAZ6 = gv.getGUALIST1();
					String ZAZ7 = gv.getGUALIST2();
					String ZAZ8 = gv.getGUABUG();

					String FEED1 = gv.getGUALIST3();
					String FEED2 = gv.getGUALIST3P();

					// The option-3 price is added to GZTT1 only when an option-3 name is set. Both
					// the size price and FEED2 must parse as integers.
					if (!"".equals(FEED1)) {

						gv.setGZTT1(String.valueOf(Integer.parseInt(gv.getGZTT1()) + Integer.parseInt(FEED2)));

					}

					// unit price without the extra; amount includes it
					String PRICE = gv.getGZTT2();
					// Example: size price 50, FEED2 "10" with FEED1 set, and quantity "2" give
					// PRICE "50" and RAMT (50 + 10) * 2 = 120. A quantity string beyond the int
					// range makes parseInt throw NumberFormatException.
					String RAMT = String.valueOf(Integer.parseInt(gv.getGZTT1()) * Integer.parseInt(QUANT));

					// Each new line starts with discount "0". The discount typed in invo_discount
					// applies only to the whole invoice.
					ZUAinvosub mDataObject = new ZUAinvosub(TRN_DATE, TYNO, ITEM_NO, ITEM_NAME,
							QUANT, PRICE, OPRICE, "0", RAMT,
							ZAZ6, ZAZ7, ZAZ8,
							FEED1, FEED2);

					// The line is appended and the totals are rebuilt as in invototal.
					myDataset6.add(myDataset6.size(), mDataObject);
					mAdapter6.notifyDataSetChanged();

					TDISCOUNT = 0;
					TQUANT1 = 0;
					TQUANT2 = 0;
					TRAMT = 0;
					TTAMT = 0;


					for (int i = 0; i < myDataset6.size(); i++) {

						TDISCOUNT += Integer.parseInt(myDataset6.get(i).DISCOUNT);
						TQUANT1++;
						TQUANT2 += Integer.parseInt(myDataset6.get(i).QUANT);
						TRAMT += Integer.parseInt(myDataset6.get(i).RAMT);
						TTAMT += Integer.parseInt(myDataset6.get(i).RAMT);

					}
					gv.setGUAINVO_DISCOUNT(TDISCOUNT);
					gv.setGUAINVO_QUANT1(TQUANT1);
					gv.setGUAINVO_QUANT2(TQUANT2);
					gv.setGUAINVO_RAMT(TRAMT);
					gv.setGUAINVO_TAMT(TTAMT);

					TextView tvmsg = (TextView) findViewById(R.id.tvmsg);
					tvmsg.setText("共 " + gv.getGUAINVO_QUANT1() + " 項，" + "共 " + gv.getGUAINVO_QUANT2() + " 件，合計: " + gv.getGUAINVO_TAMT());

					// After a line is added, the selection resets to the first size, quantity "1",
					// empty options and price "0", and the four grids are given position 9999.
					// Clearing GUA_IT_ID forces a new item tap before the next add.
					gv.setGUABUG("大杯");
					gv.setGUA_ZQT("1");
					gv.setGUALIST1("");
					gv.setGUALIST2("");
					gv.setGUALIST3("");
					gv.setGUALIST3P("0");

					mAdapter2.setThisPosition(9999);
					mAdapter2.notifyDataSetChanged();
					mAdapter3.setThisPosition(9999);
					mAdapter3.notifyDataSetChanged();
					mAdapter4.setThisPosition(9999);
					mAdapter4.notifyDataSetChanged();
					mAdapter5.setThisPosition(9999);
					mAdapter5.notifyDataSetChanged();

					((Button) findViewById(R.id.buqt2a)).setBackgroundResource(R.drawable.shape_button2);
					((Button) findViewById(R.id.buqt2b)).setBackgroundResource(R.drawable.shape_button);
					((Button) findViewById(R.id.buqt2c)).setBackgroundResource(R.drawable.shape_button);

					gv.setGUA_IT_ID("");

					// The change is refreshed because the total has just grown.
					PayMoney1();

				}
				break;
		}

		// The label is refreshed after every key, including the ones that only change size.
		tvzqt.setText("數量: " + gv.getGUA_ZQT());

		// GZSMS is reset only by a successful OK and by invoinit. A warning set by OK is therefore
		// shown again on each later key until one of those runs.
		if (!"".equals(gv.getGZSMS())) {
			Toast.makeText(UserAreaActivity.this, gv.getGZSMS(), Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * invoinit starts a new order. It empties the order lines and resets the selection and the ZGV
     * totals. It sets discount and cash to "0", asks the server for the latest transaction number,
     * and hides textView18, which INVO_SAVE shows. onCreate runs it, and it runs again four
     * seconds after a successful save.
     */
    public void invoinit() {


		// Only the list is cleared here. The status line keeps its last text until the next
		// recalculation.
		myDataset6.clear();
		final ZGV gv = ((ZGV) getApplicationContext());

		((Button) findViewById(R.id.buqt2a)).setBackgroundResource(R.drawable.shape_button2);
		// The size label matches the highlighted first size button. SQT would otherwise price the
		// first line by a stale size.
		gv.setGUABUG("大杯");
		gv.setGUA_ZQT("1");
		gv.setGUALIST1("");
		gv.setGUALIST2("");
		gv.setGUALIST3("");
		gv.setGUALIST3P("");
		gv.setGUAINVO_DISCOUNT(0);
		gv.setGUAINVO_QUANT1(0);
		gv.setGUAINVO_QUANT2(0);
		gv.setGUAINVO_RAMT(0);
		gv.setGUAINVO_TAMT(0);

		EditText invo_discount= (EditText) findViewById(R.id.invo_discount);
		EditText invo_ramt = (EditText) findViewById(R.id.invo_ramt);

		// Zeros in both fields keep the parseInt calls in INVO_SAVE and the printing code working
		// before the cashier types anything.
		invo_discount.setText("0");
		invo_ramt.setText("0");
		gv.setGUA_IT_ID("");
		gv.setGZSMS("");
		GG_TRNNO = "AAA";
		gv.setGZTT1("");
		gv.setGUALIST3P("0");

		// The response must be a JSON object with "success" and "trn_no", and trn_no must be an
		// integer string. The next number is shown zero-padded to three digits in textView3a,
		// which INVO_SAVE1 and the printers read.
		Response.Listener<String> responseListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {

					JSONObject jsonResponse = new JSONObject(response);
					boolean success  = jsonResponse.getBoolean("success");
					String trn_no  = jsonResponse.getString("trn_no");

					// A returned "0" shows "051". Any other value shows one more, so "12" shows
					// "013" and "999" shows "1000".
					if ( Integer.parseInt(trn_no) == 0 ) {
						String trnno = String.format("%03d", Integer.parseInt(trn_no) + 51);
						TextView tv_trn_no = (TextView)  findViewById(R.id.textView3a);
						tv_trn_no.setText(trnno);
					} else {
						String trnno = String.format("%03d", Integer.parseInt(trn_no) + 1);
						TextView tv_trn_no = (TextView)  findViewById(R.id.textView3a);
						tv_trn_no.setText(trnno);
					}

				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		String MySys2 = gv.getSysno();
		final String sql = "zzsql.php";
		String GG_Table = "invo";

		String DT = gv.getStdate();

		String sqlStr = "GETTRNNO";

		String url = "https://pos-host.example/posapp/" + sql;

		// The same ZZsqlRequest constructor carries header SQL, line SQL and parameters when
		// saving. For this lookup, the fourth slot takes the date from getStdate and the next two
		// are empty.
		ZZsqlRequest zzsqlRequest = new ZZsqlRequest(MySys2, sqlStr, GG_Table, DT, "", "", url, responseListener);
		RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
		queue.add(zzsqlRequest);

		TextView textView18 = (TextView) findViewById(R.id.textView18);
		textView18.setVisibility(TextView.INVISIBLE);
	}

	/**
	 * INVO_SAVE is the save button handler. It shows textView18 at once and saves only if discount
	 * plus cash covers the total. The save itself runs 500 ms later on the main-thread Handler.
	 */
	public  void  INVO_SAVE(View view) {

		TextView textView18 = (TextView) findViewById(R.id.textView18);
		textView18.setVisibility(TextView.VISIBLE);


		final ZGV gv = ((ZGV) getApplicationContext());

		EditText invo_discount= (EditText) findViewById(R.id.invo_discount);
		EditText invo_ramt = (EditText) findViewById(R.id.invo_ramt);

		// PayMoney1 runs first so that empty fields become "0" before Integer.parseInt reads them.
		// Both fields must hold whole numbers here.
		PayMoney1();
		int in_discount = Integer.parseInt(invo_discount.getText().toString());
		int in_ramt = Integer.parseInt(invo_ramt.getText().toString());

		// Example: total 150, discount 10 and cash 140 pass because 150 >= 150; cash 130 fails. An
		// empty order has total 0, so it passes with both fields at 0.
		if ( in_discount + in_ramt >= gv.getGUAINVO_TAMT()) {

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					INVO_SAVE1();
				}
			}, 500);

		} else {
			// On a shortfall, nothing is sent or printed, and textView18 stays visible.
			Toast toast = Toast.makeText(UserAreaActivity.this, "收款金額不足，請確認!!", Toast.LENGTH_SHORT);toast.show();
		}

	}

    /**
     * INVO_SAVE1 builds one header row and one row per order line as SQL with ? placeholders plus
     * JSON value arrays, and sends them in one SAVE_INVO request. Enabled printers start right
     * after the request is queued, without waiting for the server's answer.
     */
    public  void  INVO_SAVE1() {

		final ZGV gv = ((ZGV) getApplicationContext());

        TextView tv_trn_no = (TextView)  findViewById(R.id.textView3a);

        // The transaction number is "S", then characters 2 to 7 of getStdate, which needs at least
        // eight characters, then the three-digit number shown in textView3a.
        String TRN_NO = "S" + gv.getStdate().substring(2,8) + tv_trn_no.getText();
        String TRN_DATE = gv.getStdate();
        String EMP_NO = gv.getUserid();
		String ZZCUST_NO = "C00";
		String ZZCUST_NAME = "散客";
		String EMP_NAME = gv.getName();
		String QUANT1 = String.valueOf(gv.getGUAINVO_QUANT1());
        String QUANT2 = String.valueOf(gv.getGUAINVO_QUANT2());
        String TAMT = String.valueOf(gv.getGUAINVO_TAMT());
        // The discount is read again from the field, trimmed, and must parse as an integer for
        // RAMT below.
        String DISCOUNT = ((EditText) findViewById(R.id.invo_discount)).getText().toString().trim();
        // The header amount is the total minus the discount. For example, 150 and 10 give "140".
        String RAMT = String.valueOf(gv.getGUAINVO_TAMT() - Integer.parseInt(DISCOUNT));



		gv.setGZTT1(TRN_NO);

		gv.setGITEMNO("INSERT INTO invo " +
				"(TRN_NO,TRN_DATE,EMP_NO,EMP_NAME,CUST_NO,CUST_NAME,TAMT,DISCOUNT,RAMT,QUANT1,QUANT2)" +
				" VALUES ");

        String GG_ZAZDES1 = "(?,?,?,?,?,?,?,?,?,?,?)";
		// Values are bound by position. The eleven values are listed in the same order as the
		// eleven columns of the statement below, with a fixed walk-in customer.
		JSONArray GG_INVOVALUES = new JSONArray(Arrays.asList(TRN_NO, TRN_DATE, EMP_NO, EMP_NAME, ZZCUST_NO, ZZCUST_NAME,
				TAMT, DISCOUNT, RAMT, QUANT1, QUANT2));


		String GG_INVOSQL = "INSERT INTO invo " +
                "(TRN_NO,TRN_DATE,EMP_NO,EMP_NAME,CUST_NO,CUST_NAME,TAMT,DISCOUNT,RAMT,QUANT1,QUANT2)" +
				" VALUES " + GG_ZAZDES1;


        // These hold the current line's fields, overwritten on each pass of the loop.
        String TRN_SEQ = "";

        String TYNO = "";
        String ITEM_NO = "";
        String ITEM_NAME = "";
        String QUANT = "";
        String PRICE = "";
        String OPRICE = "";
        String DISCOUNT1 = "";
        String RAMT1 = "";

        String ZZUSER6 = "";
        String ZZUSER7 = "";
        String ZZUSER8 = "";

        String FEED1 = "";
		String FEED2 = "";

        String GG_SUBVALUES = "";
		JSONArray GG_SUBPARAMS = new JSONArray();
        String GG_ITEMNAME = "";

        // Each line adds one placeholder group to GG_SUBVALUES and sixteen values to GG_SUBPARAMS
        // in column order. With n lines the statement has n groups and the flat array holds 16n
        // values. With no lines, GG_SUBVALUES stays empty.
        for( int i = 0 ; i < myDataset6.size() ; i++) {

			// Line numbers start at "001". For example, two lines give TRN_SEQ "001" and "002" and
			// 32 parameters.
			TRN_SEQ = String.format("%03d", i + 1 );


			// TRN_DATE is reassigned to each line's stored date. The header values already
			// captured getStdate before the loop.
			TRN_DATE = myDataset6.get(i).TRN_DATE;
			TYNO = myDataset6.get(i).TYNO;
			ITEM_NO = myDataset6.get(i).ITEM_NO;
			ITEM_NAME = myDataset6.get(i).ITEM_NAME;
			QUANT = myDataset6.get(i).QUANT;
			PRICE = myDataset6.get(i).PRICE;
			OPRICE = myDataset6.get(i).OPRICE;
			DISCOUNT1 = myDataset6.get(i).DISCOUNT;
			RAMT1 = myDataset6.get(i).RAMT;

			ZZUSER6 = myDataset6.get(i).ZAZ6;
			ZZUSER7 = myDataset6.get(i).ZAZ7;
			ZZUSER8 = myDataset6.get(i).ZAZ8;

			FEED1 = myDataset6.get(i).FEED1;
			FEED2 = myDataset6.get(i).FEED2;


			// The first group has no leading comma, and later groups are joined with ",", giving
			// "(...),(...)".
			if  (i == 0 ) {

				GG_SUBVALUES = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


				GG_ITEMNAME = "('" + ITEM_NAME + "','" + PRICE + "')";

            } else {

				GG_SUBVALUES += ",(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				GG_ITEMNAME += ",('" + ITEM_NAME + "','" + PRICE + "')";
            }

			gv.setGZTT1(GG_ITEMNAME);
			// The order here must match the column list in GG_ZAZDES, because the values carry no
			// names.
			for (String value : new String[]{TRN_NO, TRN_SEQ, TRN_DATE, TYNO, ITEM_NO, ITEM_NAME, QUANT, PRICE, OPRICE, DISCOUNT1,
					RAMT1, ZZUSER6, ZZUSER7, ZZUSER8, FEED1, FEED2}) {
				GG_SUBPARAMS.put(value);
			}
        }

		final String GG_ZAZDES = "INSERT INTO invosub " +
				"(TRN_NO,TRN_SEQ,TRN_DATE,TYNO,ITEM_NO,ITEM_NAME,QUANT,PRICE,OPRICE,DISCOUNT,RAMT,ZAZ6,ZAZ7,ZAZ8,FEED1,FEED2)" +
				" VALUES " + GG_SUBVALUES;

		final String MySys3 = gv.getSysno();
		final String sql1 = "zzsql.php";
		final String sqlStr = "SAVE_INVO";
		final String GG_Table = "invo";

		final String url = "https://pos-host.example/posapp/"+ sql1;
		// The reply must hold "success" and "STATE", and both outcomes show STATE in a toast. On
		// failure, the lines stay on screen and invoinit does not run.
		Response.Listener<String> responseListe = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {

					JSONObject jsonResponse = new JSONObject(response);
					boolean success  = jsonResponse.getBoolean("success");
					String state  = jsonResponse.getString("STATE");

					if (success) {
						Toast.makeText(UserAreaActivity.this, "儲存成功:" + state, Toast.LENGTH_SHORT).show();

						// Four seconds after success, invoinit clears the order and fetches the
						// next number. It reads the same textView3a that the printers use.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								invoinit();
							}
						}, 4000);

					} else {
						Toast.makeText(UserAreaActivity.this, "儲存失敗:" + state, Toast.LENGTH_SHORT).show();

					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};


		// The parameter string is a JSON array of two arrays, header values first and then the
		// flat line values, matching GG_INVOSQL and GG_ZAZDES in that order.
		ZZsqlRequest zzsqlRequest = new ZZsqlRequest(MySys3, sqlStr, GG_Table, GG_INVOSQL, GG_ZAZDES,
				new JSONArray().put(GG_INVOVALUES).put(GG_SUBPARAMS).toString(), url, responseListe);
		RequestQueue queuex = ((ZGV) getApplicationContext()).getRequestQueue();
		queuex.add(zzsqlRequest);

		// Each printer is used only when its flag from the preferences is set. The two can run
		// together.
		if (gv.getBT1USE()) {
            INVO_BT1();
		}

		if (gv.getBT2USE()) {
			INVO_BT2();
		}

    }


	/**
	 * INVO_BT1 prints the receipt on the first Bluetooth printer. Once connected, it prints a
	 * header with the system name and pickup number, a block per order line, then subtotal, cash
	 * and change, the status line, the time and a cut. getBT1PRINT2 repeats everything once.
	 * getBT1P57 selects between two layouts that differ in spacing, in how option lines are
	 * printed and in the initial wait.
	 */
	public void INVO_BT1() {

		final ZGV gv = ((ZGV) getApplicationContext());

		String address = gv.getBT1ADDRESS();
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		// The device is looked up by the stored address, and connectPrinter opens the connection
		// and reports back through the listener.
		final BluetoothDevice device = btAdapter.getRemoteDevice(address);
		final BluetoothPrinter mPrinter = new BluetoothPrinter(device);


		if  (gv.getBT1P57()) {

			mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
				@Override
				public void onConnected() {

					try {
						// This layout waits 500 ms after connecting before the first command. The
						// other layout waits 1000 ms.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					final ZGV gv = ((ZGV) getApplicationContext());
					TextView tv_trn_no = (TextView) findViewById(R.id.textView3a);

					// Printing begins with yuinit, and later yuchr2 and yuchr1 are paired around
					// the header lines. setAlign is given 100 for the header and 102 afterwards.
					mPrinter.yuinit();
					mPrinter.yuchr();
					mPrinter.yuchr2();
					mPrinter.setAlign(100);
					mPrinter.yuprintCustom("      " + gv.getSYSNAME1(), 3, 0);
					mPrinter.yuchr1();
					mPrinter.addNewLine();
					mPrinter.yuchr2();

					mPrinter.yuprintCustom("      領餐號碼:" + tv_trn_no.getText().toString(), 3, 0);
					mPrinter.yuchr1();
					mPrinter.setAlign(102);
					mPrinter.printLine();
					mPrinter.addNewLine();

					// A toast shows how many lines are about to be printed.
					Toast.makeText(UserAreaActivity.this, "儲存:" + myDataset6.size(), Toast.LENGTH_SHORT).show();

					for( int i = 0 ; i < myDataset6.size() ; i++) {

						// Only the first piece returned by getSubedStrings(name, 16) is printed,
						// so longer names are cut. The quantity is right-aligned to width 2, and
						// price and amount to width 5. For example, "3", "45" and "135" give " 3
						// 45  135". Longer values print in full and push the columns right.
						String GG_SUBITEM = SubByteString.getSubedStrings(myDataset6.get(i).ITEM_NAME, 16)[0];
						String GG_QUANT = String.format("%1$2s", myDataset6.get(i).QUANT);
						String GG_PRICE = String.format("%1$5s", myDataset6.get(i).PRICE);
						String GG_RAMT = String.format("%1$5s", myDataset6.get(i).RAMT);

						String FEED1 = myDataset6.get(i).FEED1;
						String FEED2 = myDataset6.get(i).FEED2;


						// The options print as ZAZ6/ ZAZ7/ ZAZ8/ with the option-3 name and price
						// run together. For example, option "A" with price "10" ends in "A10".
						String GG_ZAZDES = "      " + myDataset6.get(i).ZAZ6 + "/ " +
								myDataset6.get(i).ZAZ7 + "/ " +
								myDataset6.get(i).ZAZ8 + "/ " +
								FEED1 + FEED2;


						mPrinter.yux1();
						mPrinter.yuprintText(GG_SUBITEM);
						mPrinter.yux2();
						mPrinter.yuprintText(GG_QUANT + GG_PRICE + GG_RAMT);
						mPrinter.yunnn();

						mPrinter.yuprintText(GG_ZAZDES);

						mPrinter.yunnn();

					}

					mPrinter.printLine();
					mPrinter.addNewLine();

					TextView invo_ramt = (TextView) findViewById(R.id.invo_ramt);
					TextView invo_discount = (TextView) findViewById(R.id.invo_discount);

					// The change is recomputed with integers using PayMoney1's formula. For
					// example, cash 200, total 150 and discount 10 print 60.
					String GG_DG_BAKMON = String.valueOf(Integer.parseInt(invo_ramt.getText().toString()) - (gv.getGUAINVO_TAMT() - Integer.parseInt(invo_discount.getText().toString())));
					mPrinter.yuprintText("小計:" + gv.getGUAINVO_TAMT());
					mPrinter.yunnn();

					mPrinter.yuprintText("現金:" + invo_ramt.getText().toString());
					mPrinter.yunnn();
					mPrinter.yuprintText("找零:" + GG_DG_BAKMON);
					mPrinter.yunnn();

					mPrinter.addNewLine();

					mPrinter.yuchr2();

					TextView tvmsg = (TextView) findViewById(R.id.tvmsg);
					// The status line from the last recalculation (lines, pieces, total) is
					// printed as the summary.
					mPrinter.yuprintCustom(tvmsg.getText().toString(), 3, 0);
					mPrinter.yuchr1();
					mPrinter.addNewLine();


					SimpleDateFormat dateff = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
					Date date = new Date();
					String C_TIME = dateff.format(date);

					mPrinter.yuprintCustom(C_TIME, 0, 1);

					mPrinter.addNewLine();
					mPrinter.addNewLine();
					mPrinter.addNewLine();
					mPrinter.addNewLine();
					mPrinter.addNewLine();

					// The second copy repeats the header, lines and totals but does not call
					// yuinit or yuchr again.
					mPrinter.yucut();
					// print a second copy
					if  (gv.getBT1PRINT2()) {

						mPrinter.yuchr2();
						mPrinter.setAlign(100);
						mPrinter.yuprintCustom("      " + gv.getSYSNAME1(), 3, 0);
						mPrinter.yuchr1();
						mPrinter.addNewLine();
						mPrinter.yuchr2();

						mPrinter.yuprintCustom("      領餐號碼:" + tv_trn_no.getText().toString(), 3, 0);
						mPrinter.yuchr1();
						mPrinter.setAlign(102);
						mPrinter.printLine();
						mPrinter.addNewLine();

						Toast.makeText(UserAreaActivity.this, "儲存:" + myDataset6.size(), Toast.LENGTH_SHORT).show();

						for( int i = 0 ; i < myDataset6.size() ; i++) {

							String GG_SUBITEM = SubByteString.getSubedStrings(myDataset6.get(i).ITEM_NAME, 16)[0];
							String GG_QUANT = String.format("%1$2s", myDataset6.get(i).QUANT);
							String GG_PRICE = String.format("%1$5s", myDataset6.get(i).PRICE);
							String GG_RAMT = String.format("%1$5s", myDataset6.get(i).RAMT);

							String FEED1 = myDataset6.get(i).FEED1;
							String FEED2 = myDataset6.get(i).FEED2;


							String GG_ZAZDES = "      " + myDataset6.get(i).ZAZ6 + "/ " +
									myDataset6.get(i).ZAZ7 + "/ " +
									myDataset6.get(i).ZAZ8 + "/ " +
									FEED1 + FEED2;


							mPrinter.yux1();
							mPrinter.yuprintText(GG_SUBITEM);
							mPrinter.yux2();
							mPrinter.yuprintText(GG_QUANT + GG_PRICE + GG_RAMT);
							mPrinter.yunnn();

							mPrinter.yuprintText(GG_ZAZDES);

							mPrinter.yunnn();

						}

						mPrinter.printLine();
						mPrinter.addNewLine();

						invo_ramt = (TextView) findViewById(R.id.invo_ramt);
						invo_discount = (TextView) findViewById(R.id.invo_discount);

						GG_DG_BAKMON = String.valueOf(Integer.parseInt(invo_ramt.getText().toString()) - (gv.getGUAINVO_TAMT() - Integer.parseInt(invo_discount.getText().toString())));
						mPrinter.yuprintText("小計:" + gv.getGUAINVO_TAMT());
						mPrinter.yunnn();

						mPrinter.yuprintText("現金:" + invo_ramt.getText().toString());
						mPrinter.yunnn();
						mPrinter.yuprintText("找零:" + GG_DG_BAKMON);
						mPrinter.yunnn();

						mPrinter.addNewLine();

						mPrinter.yuchr2();

						tvmsg = (TextView) findViewById(R.id.tvmsg);
						mPrinter.yuprintCustom(tvmsg.getText().toString(), 3, 0);
						mPrinter.yuchr1();
						mPrinter.addNewLine();


						dateff = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
						date = new Date();
						C_TIME = dateff.format(date);

						mPrinter.yuprintCustom(C_TIME, 0, 1);

						mPrinter.addNewLine();
						mPrinter.addNewLine();
						mPrinter.addNewLine();
						mPrinter.addNewLine();
						mPrinter.addNewLine();

						mPrinter.yucut();

					}

					// finish runs once, after all copies, in both layouts.
					mPrinter.finish();

				}

				// A failed connection only shows a toast. The save request has already been
				// queued.
				@Override
				public void onFailed() {
					Toast.makeText(UserAreaActivity.this, "藍芽小票失敗:", Toast.LENGTH_SHORT).show();
				}
			});

	} else {

		// This layout omits the leading spaces and some blank lines, and passes different
		// arguments to yuprintCustom.
		mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
			@Override
			public void onConnected() {

				try {
					// Waits 1000 ms after connecting, twice the other layout's wait.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				final ZGV gv = ((ZGV) getApplicationContext());
				TextView tv_trn_no = (TextView) findViewById(R.id.textView3a);

				mPrinter.yuinit();
                mPrinter.yuchr();
                mPrinter.yuchr2();
                mPrinter.setAlign(100);
                mPrinter.yuprintCustom(gv.getSYSNAME1(), 3, 1);
                mPrinter.yuchr1();
                mPrinter.addNewLine();
                mPrinter.yuchr2();

				mPrinter.yuprintCustom("領餐號碼:" + tv_trn_no.getText().toString(), 3, 1);
				mPrinter.yuchr1();
				mPrinter.setAlign(102);
				mPrinter.printLine();

				Toast.makeText(UserAreaActivity.this, "儲存:" + myDataset6.size(), Toast.LENGTH_SHORT).show();

				for( int i = 0 ; i < myDataset6.size() ; i++) {

					String GG_SUBITEM = SubByteString.getSubedStrings(myDataset6.get(i).ITEM_NAME, 16)[0];
					String GG_QUANT = String.format("%1$2s", myDataset6.get(i).QUANT);
					String GG_PRICE = String.format("%1$5s", myDataset6.get(i).PRICE);
					String GG_RAMT = String.format("%1$5s", myDataset6.get(i).RAMT);

					String FEED1 = myDataset6.get(i).FEED1;
					String FEED2 = myDataset6.get(i).FEED2;

					String GG_ZAZDES = "    " + myDataset6.get(i).ZAZ6 + "/ " +
							myDataset6.get(i).ZAZ7 + "/ " +
							myDataset6.get(i).ZAZ8 + "/ " +
							FEED1 + FEED2;

					mPrinter.yux1();
					mPrinter.yuprintText(GG_SUBITEM);
					mPrinter.yux2();
					mPrinter.yuprintText(GG_QUANT + GG_PRICE + GG_RAMT);
					mPrinter.yunnn();

					// Option text goes through yuprintCustom(…, 0, 0) here, where the other layout
					// uses yuprintText followed by yunnn.
					mPrinter.yuprintCustom(GG_ZAZDES, 0, 0);


					// A toast shows each line's option text as it is sent.
					Toast.makeText(UserAreaActivity.this, "儲存:" + GG_ZAZDES, Toast.LENGTH_SHORT).show();

				}
				mPrinter.printLine();

				TextView invo_ramt = (TextView) findViewById(R.id.invo_ramt);
				TextView invo_discount = (TextView) findViewById(R.id.invo_discount);

				// The change uses the same integer formula as the other layout.
				String GG_DG_BAKMON = String.valueOf(Integer.parseInt(invo_ramt.getText().toString()) - (gv.getGUAINVO_TAMT() - Integer.parseInt(invo_discount.getText().toString())));
				mPrinter.yuprintCustom("小計:" + gv.getGUAINVO_TAMT(), 0, 0);

				mPrinter.yuprintCustom("現金:" + invo_ramt.getText().toString(), 0, 0);
				mPrinter.yuprintCustom("找零:" + GG_DG_BAKMON, 0, 0);

				mPrinter.addNewLine();
				mPrinter.yuchr2();

				TextView tvmsg = (TextView) findViewById(R.id.tvmsg);
				mPrinter.yuprintCustom(tvmsg.getText().toString(), 3, 1);
				mPrinter.yuchr1();

				mPrinter.addNewLine();
				SimpleDateFormat dateff = new SimpleDateFormat("yyyy/MM/dd/  HH:mm:ss");
				Date date = new Date();
				String C_TIME = dateff.format(date);

				mPrinter.yuprintCustom(C_TIME, 0, 2);

				mPrinter.addNewLine();
				mPrinter.addNewLine();
				mPrinter.addNewLine();


				// This cut ends the first copy. The block below runs only when the second copy is
				// enabled.
				mPrinter.yucut();

				// print a second copy
				if  (gv.getBT1PRINT2()) {

					mPrinter.yuchr2();

                    mPrinter.setAlign(100);

                    mPrinter.yuprintCustom(gv.getSYSNAME1(), 3, 1);
                    mPrinter.yuchr1();
                    mPrinter.addNewLine();
                    mPrinter.yuchr2();

					mPrinter.yuprintCustom("領餐號碼:" + tv_trn_no.getText().toString(), 3, 1);
					mPrinter.yuchr1();
					mPrinter.setAlign(102);
					mPrinter.printLine();

					Toast.makeText(UserAreaActivity.this, "儲存:" + myDataset6.size(), Toast.LENGTH_SHORT).show();

					for( int i = 0 ; i < myDataset6.size() ; i++) {

						String GG_SUBITEM = SubByteString.getSubedStrings(myDataset6.get(i).ITEM_NAME, 16)[0];
						String GG_QUANT = String.format("%1$2s", myDataset6.get(i).QUANT);
						String GG_PRICE = String.format("%1$5s", myDataset6.get(i).PRICE);
						String GG_RAMT = String.format("%1$5s", myDataset6.get(i).RAMT);

						String FEED1 = myDataset6.get(i).FEED1;
						String FEED2 = myDataset6.get(i).FEED2;

						String GG_ZAZDES = "    " + myDataset6.get(i).ZAZ6 + "/ " +
								myDataset6.get(i).ZAZ7 + "/ " +
								myDataset6.get(i).ZAZ8 + "/ " +
								FEED1 + FEED2;


						mPrinter.yux1();
						mPrinter.yuprintText(GG_SUBITEM);
						mPrinter.yux2();
						mPrinter.yuprintText(GG_QUANT + GG_PRICE + GG_RAMT);
						mPrinter.yunnn();

						mPrinter.yuprintCustom(GG_ZAZDES, 0, 0);


						Toast.makeText(UserAreaActivity.this, "儲存:" + GG_ZAZDES, Toast.LENGTH_SHORT).show();

					}
					mPrinter.printLine();

					invo_ramt = (TextView) findViewById(R.id.invo_ramt);
					invo_discount = (TextView) findViewById(R.id.invo_discount);

					GG_DG_BAKMON = String.valueOf(Integer.parseInt(invo_ramt.getText().toString()) - (gv.getGUAINVO_TAMT() - Integer.parseInt(invo_discount.getText().toString())));
					mPrinter.yuprintCustom("小計:" + gv.getGUAINVO_TAMT(), 0, 0);

					mPrinter.yuprintCustom("現金:" + invo_ramt.getText().toString(), 0, 0);
					mPrinter.yuprintCustom("找零:" + GG_DG_BAKMON, 0, 0);

					mPrinter.addNewLine();
					mPrinter.yuchr2();

					tvmsg = (TextView) findViewById(R.id.tvmsg);
					mPrinter.yuprintCustom(tvmsg.getText().toString(), 3, 1);
					mPrinter.yuchr1();

					mPrinter.addNewLine();
					dateff = new SimpleDateFormat("yyyy/MM/dd/  HH:mm:ss");
					date = new Date();
					C_TIME = dateff.format(date);

					mPrinter.yuprintCustom(C_TIME, 0, 2);

					mPrinter.addNewLine();
					mPrinter.addNewLine();
					mPrinter.addNewLine();


					mPrinter.yucut();
				}

				mPrinter.finish();

			}

				@Override
				public void onFailed() {
					Toast.makeText(UserAreaActivity.this, "藍芽小票失敗:", Toast.LENGTH_SHORT).show();
				}
			});

		}

	}



	/**
	 * INVO_BT2 builds label commands for the second printer according to getBT2MODE. For each
	 * order line it adds one label per piece, carrying the pickup number, "total pieces - running
	 * serial", item name, size with unit price, options, system name and time. The commands are
	 * Base64-encoded and sent with yuprintLabel once connected. A mode matching neither case
	 * prints nothing.
	 */
	public void INVO_BT2() {

		final ZGV gv = ((ZGV) getApplicationContext());

		TextView tv_trn_no = (TextView) findViewById(R.id.textView3a);

		String strDate = "";
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss");


		strDate = sdf.format(date);


		// One LabelCommand collects the labels for every piece, and everything is sent in a single
		// transfer.
		LabelCommand tsc = new LabelCommand();


			String zzNAME  = "";
			String zzTAMT  = "";
			String zzRAMT  = "";


		switch (gv.getBT2MODE()) {

			case "GP佳博" :

				// stmpt counts labels across all lines. With lines of QUANT 2 and 1, the labels
				// read "3 - 1", "3 - 2" and "3 - 3".
				int stmpt = 1;

					for (int k = 0; k < myDataset6.size(); k++) {

						int GG_QAMT = Integer.parseInt(myDataset6.get(k).QUANT);

						int ZZZFD = Integer.parseInt(myDataset6.get(k).FEED2);
						int ZZZPRICE = Integer.parseInt(myDataset6.get(k).PRICE);

						// The label's unit price is PRICE + FEED2 when FEED2 is above 0, and PRICE
						// otherwise. For example, PRICE 50 with FEED2 10 gives 60, while FEED2 0
						// gives 50.
						int kjctmp = ZZZPRICE + ZZZFD;
						int kctmp = 0 ;
						if  (ZZZFD> 0)  {
							kctmp = kjctmp;
						} else {
							kctmp = ZZZPRICE;
						}

						// one label per piece
						for (int l = 0; l < GG_QAMT; l++) {

							String ZZDD = "No:V" + tv_trn_no.getText().toString();
							String ZZB = String.valueOf(stmpt);

							// GUAINVO_QUANT2 is the order's total piece count, left in ZGV by the
							// last recalculation.
							int ZZTYA = gv.getGUAINVO_QUANT2();

							zzNAME = myDataset6.get(k).ITEM_NAME;
							zzTAMT = myDataset6.get(k).ZAZ8 + " " + String.valueOf(kctmp);

							zzRAMT = myDataset6.get(k).ZAZ6 + "-" + myDataset6.get(k).ZAZ7 + "-" + myDataset6.get(k).FEED1;

							// The serial advances once per label, not per line.
							stmpt++;

							// Every label repeats size 35 by 25, gap 2, the reference origin and
							// the buffer clear before its texts, then ends with addPrint(1, 1).
							tsc.addSize(35, 25);
							tsc.addGap(2);
							tsc.addReference(0, 0);
							tsc.addCls();

							tsc.addText(20, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, ZZDD);


							tsc.addText(200, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, ZZTYA + " - " + ZZB);


							tsc.addText(15, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, zzNAME);


							tsc.addText(170, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, zzTAMT);


							tsc.addText(80, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, zzRAMT);

							tsc.addText(20, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, gv.getSYSNAME1());


								tsc.addText(150, 180, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
										LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
										LabelCommand.FONTMUL.MUL_1, strDate);


							tsc.addPrint(1, 1); // print label

						}

					}

				// The collected commands are converted by LabelUtils.ByteTo_byte and
				// Base64-encoded, the form yuprintLabel is given.
				String str = Base64.encodeToString(LabelUtils.ByteTo_byte(tsc.getCommand()),
						Base64.DEFAULT);


				String address = gv.getBT2ADDRESS();
				BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
				final BluetoothDevice device = btAdapter.getRemoteDevice(address);
				final BluetoothPrinter mPrinter = new BluetoothPrinter(device);


				mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
					@Override
					public void onConnected() {


						// This branch sends right after connecting and waits one second after
						// sending. The TSC branch waits before sending instead.
						mPrinter.yuinit();

						mPrinter.yuprintLabel(str);

						try {
							Thread.sleep(1000);
							mPrinter.finish();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						mPrinter.finish();

					}

					@Override
					public void onFailed() {
						Log.d("BluetoothPrinter", "Conection failed");
                    }
                });
				break;

			// The TSC branch shows the same label content drawn with addText2 in larger
			// multipliers. It also sets the direction to BACKWARD and calls setRIBB("OFF") on
			// every label.
			case "TSC" :


					int serialNo = 1;

					for (int j = 0; j < myDataset6.size(); j++) {

						int QAMT = Integer.parseInt(myDataset6.get(j).QUANT);
						int ZAZFD = Integer.parseInt(myDataset6.get(j).FEED2);
						int ZAZPRICE = Integer.parseInt(myDataset6.get(j).PRICE);
						int C_FEEDP = ZAZPRICE + ZAZFD;

						int tmpWD = 0;

						if (ZAZFD > 0) {
							tmpWD = C_FEEDP;
						} else {
							tmpWD = ZAZPRICE;
						}



						// one label per piece
						for (int l = 0; l < QAMT; l++) {

							String GIDD = "No:V" + tv_trn_no.getText().toString();

							// Post-increment makes the first label "n - 1", where n is the total
							// piece count, and the serial runs on across lines.
							String NumAno = gv.getGUAINVO_QUANT2() + " - " + String.valueOf(serialNo++);

							String GG_ITEMNAME = myDataset6.get(j).ITEM_NAME;

							String GG_WD = myDataset6.get(j).ZAZ8 + " " + String.valueOf(tmpWD);

							String ZZZDDD = myDataset6.get(j).ZAZ6 + "-" + myDataset6.get(j).ZAZ7 + "-" + myDataset6.get(j).FEED1;

							tsc.addSize(35, 25);                        // 35mm 25mm
							tsc.addGap(2);                              // 2 mm
							tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);  // 方向
							tsc.setRIBB("OFF");
							tsc.addReference(0, 0);                      // Position preset
							tsc.addCls();                               // Clear buffer

							// 列印流水號
							tsc.addText2(20, 20, LabelCommand.FONTTYPE.KAIU,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
									LabelCommand.FONTMUL.MUL_10, GIDD);


							tsc.addText2(250, 20, LabelCommand.FONTTYPE.KAIU,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
									LabelCommand.FONTMUL.MUL_10, NumAno);


							// 列印品項
							tsc.addText2(15, 70, LabelCommand.FONTTYPE.KAIU,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_12,
									LabelCommand.FONTMUL.MUL_12, GG_ITEMNAME);

							tsc.addText2(220, 120, LabelCommand.FONTTYPE.KAIU,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
									LabelCommand.FONTMUL.MUL_10, GG_WD);


							tsc.addText2(80, 170, LabelCommand.FONTTYPE.KAIU,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
									LabelCommand.FONTMUL.MUL_10, ZZZDDD);

							tsc.addText2(20, 220, LabelCommand.FONTTYPE.KAIU,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
									LabelCommand.FONTMUL.MUL_10, gv.getSYSNAME1());

							tsc.addText2(150, 260, LabelCommand.FONTTYPE.KAIU,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_6,
									LabelCommand.FONTMUL.MUL_6, strDate);


							tsc.addPrint(1, 1); // Print label
						}
					}


				// The whole TSC command set is encoded once after every line is done.
				String str1 = Base64.encodeToString(LabelUtils.ByteTo_byte(tsc.getCommand()),
						Base64.DEFAULT);

				String address1 = gv.getBT2ADDRESS();
				BluetoothAdapter btAdapter1 = BluetoothAdapter.getDefaultAdapter();
				final BluetoothDevice device1 = btAdapter1.getRemoteDevice(address1);
				final BluetoothPrinter mPrinter1 = new BluetoothPrinter(device1);


				mPrinter1.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
					@Override
					public void onConnected() {

						// This path waits one second after connecting and calls yuchr before
						// sending the labels.
						try {
							Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

						mPrinter1.yuinit();

						mPrinter1.yuchr();

						mPrinter1.yuprintLabel(str1);

						mPrinter1.finish();

					}

					@Override
					public void onFailed() {
						Log.d("BluetoothPrinter", "Conection failed");
					}
				});
			break;

		}

	}


	/**
	 * INVO_BT3 is a TSC-style variant that builds one label per order line. It passes the line's
	 * quantity as the second addPrint argument, where INVO_BT2 adds a separate label per piece
	 * with 1. It sends the result to the printer at getBT2ADDRESS.
	 */
	public void INVO_BT3() {

		final ZGV gv = ((ZGV) getApplicationContext());

		TextView tv_trn_no = (TextView) findViewById(R.id.textView3a);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/  HH:mm:ss");
		String strDate = sdf.format(new Date());

		LabelCommand tsc = new LabelCommand();

		// one label per line item, printed QUANT times
		for (int k = 0; k < myDataset6.size(); k++) {

			// NumAno numbers lines, not pieces. With lines of QUANT 2 and 1 it gives "3 - 1" and
			// "3 - 2".
			String ZZDD = "No:V" + tv_trn_no.getText().toString();
			int ZZTYA = gv.getGUAINVO_QUANT2();
			String NumAno = ZZTYA + " - " + String.valueOf(k + 1);
			String zzNAME = myDataset6.get(k).ITEM_NAME;
			// The price here always adds FEED2, without INVO_BT2's test for a value above 0. For
			// example, PRICE 50 and FEED2 0 give "50", and FEED2 10 gives "60".
			String zzPRICE = String.valueOf(Integer.parseInt(myDataset6.get(k).PRICE)
					+ Integer.parseInt(myDataset6.get(k).FEED2));
			String zzTAMT = myDataset6.get(k).ZAZ8 + "  " + zzPRICE;
			String zzRAMT = myDataset6.get(k).ZAZ6 + "/" + myDataset6.get(k).ZAZ7 + "/" + myDataset6.get(k).FEED1;
			String sysname1 = gv.getSYSNAME1();
			int GG_QAMT = Integer.parseInt(myDataset6.get(k).QUANT);

			tsc.addSize(35, 25);
			tsc.addGap(2);
			tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
			tsc.setRIBB("OFF");
			tsc.addReference(0, 0);
			tsc.addCls();
			// Only this variant adds addHome after the buffer clear.
			tsc.addHome();

			tsc.addText2(20, 20, LabelCommand.FONTTYPE.KAIU,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
					LabelCommand.FONTMUL.MUL_10, ZZDD);

			tsc.addText2(250, 20, LabelCommand.FONTTYPE.KAIU,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
					LabelCommand.FONTMUL.MUL_10, NumAno);

			tsc.addText2(20, 70, LabelCommand.FONTTYPE.KAIU,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_12,
					LabelCommand.FONTMUL.MUL_12, zzNAME);

			tsc.addText2(250, 120, LabelCommand.FONTTYPE.KAIU,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
					LabelCommand.FONTMUL.MUL_10, zzTAMT);

			tsc.addText2(80, 170, LabelCommand.FONTTYPE.KAIU,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
					LabelCommand.FONTMUL.MUL_10, zzRAMT);

			tsc.addText2(20, 220, LabelCommand.FONTTYPE.KAIU,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_10,
					LabelCommand.FONTMUL.MUL_10, sysname1);

			tsc.addText2(150, 270, LabelCommand.FONTTYPE.KAIU,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_6,
					LabelCommand.FONTMUL.MUL_6, strDate);

			tsc.addPrint(1, GG_QAMT);
		}

		String str2 = Base64.encodeToString(LabelUtils.ByteTo_byte(tsc.getCommand()),
				Base64.DEFAULT);

		String address2 = gv.getBT2ADDRESS();
		BluetoothAdapter btAdapter2 = BluetoothAdapter.getDefaultAdapter();
		final BluetoothDevice device2 = btAdapter2.getRemoteDevice(address2);
		final BluetoothPrinter mPrinter2 = new BluetoothPrinter(device2);

		// As in INVO_BT2's TSC branch, this waits one second after connecting, then sends yuinit,
		// yuchr and the labels, then finishes.
		mPrinter2.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
			@Override
			public void onConnected() {

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				mPrinter2.yuinit();
				mPrinter2.yuchr();
				mPrinter2.yuprintLabel(str2);
				mPrinter2.finish();

			}

			@Override
			public void onFailed() {
				Log.d("BluetoothPrinter", "Conection failed");
			}
		});
	}



}
