/*
 * Product add/edit form. The starting intent's extras choose between a blank add form and a form
 * prefilled from an existing product, and the buttons close the screen, delete the product or save
 * it. Delete and save each build a Volley request, put it on the request queue held by the ZGV
 * application object, and read the success flag from the JSON reply. On success the screen waits
 * one second and then returns RESULT_OK with an empty bundle. On failure it stays open and shows a
 * toast.
 */
package com.quasavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ItembuItemActivity extends Activity {
    private Boolean ATRUE=true;
    private Boolean AFALSE=false;
    private Boolean success2=AFALSE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_itembu_item);

        TextView item_title = (TextView) findViewById(R.id.item_title);
        TextView tv_id = (TextView) findViewById(R.id.tvitem_id);
        TextView tv_no = (TextView) findViewById(R.id.tvitem_no);
        TextView tv_tyno = (TextView) findViewById(R.id.tvitem_tyno);
        EditText et_tyname = (EditText) findViewById(R.id.tvitem_tyname);
        EditText et_name = (EditText) findViewById(R.id.tvitem_name);
        EditText et_unit = (EditText) findViewById(R.id.tvitem_unit);
        EditText et_price = (EditText) findViewById(R.id.tvitem_price);
        EditText et_price2 = (EditText) findViewById(R.id.tvitem_price2);
        EditText et_price3 = (EditText) findViewById(R.id.tvitem_price3);
        EditText et_cprice = (EditText) findViewById(R.id.tvitem_cprice);
        CheckBox cb_online = (CheckBox) findViewById(R.id.tvitem_online);
        Bundle bundle = this.getIntent().getExtras();
        // astate must be present. Any value other than the exact string ADD selects edit mode, and
        // a missing value makes equals throw.
        String astate =bundle.getString("astate");

        // In add mode the id and product number start blank. The category number, category name
        // and unit come from the caller, all four prices start at 0, and the online box starts
        // checked.
        if(astate.equals("ADD")){
            String ztyno = bundle.getString("ztyno");
            String ztyname  = bundle.getString("ztyname");
            String zunit  = bundle.getString("zunit");

            item_title.setText("新增產品");
            tv_id.setText("");
            tv_no.setText("");
            tv_tyno.setText(ztyno);
            et_tyname.setText(ztyname);
            et_name.setText("");
            et_unit.setText(zunit);
            et_price.setText("0");
            et_price2.setText("0");
            et_price3.setText("0");
            et_cprice.setText("0");

            cb_online.setChecked(ATRUE);

        }else {
            // Edit mode reads every a-prefixed key and shows each value as passed; prices are not
            // parsed.
            String aid = bundle.getString("aid");
            String aitemno = bundle.getString("aitemno");
            String aitemname = bundle.getString("aitemname");
            String aunit = bundle.getString("aunit");
            String aprice = bundle.getString("aprice");
            String aprice2 = bundle.getString("aprice2");
            String aprice3 = bundle.getString("aprice3");
            String acprice = bundle.getString("acprice");
            String atyno = bundle.getString("atyno");
            String atyname = bundle.getString("atyname");
            String aonline = bundle.getString("aonline");

            item_title.setText("修改產品");
            tv_id.setText(aid);
            tv_no.setText(aitemno);
            tv_tyno.setText(atyno);
            et_tyname.setText(atyname);
            et_name.setText(aitemname);
            et_unit.setText(aunit);
            et_price.setText(aprice);
            et_price2.setText(aprice2);
            et_price3.setText(aprice3);
            et_cprice.setText(acprice);

            // Only the exact lowercase string true checks the box and any other value unchecks it,
            // while a missing value throws. TY_SAVE writes true or false, so a saved product loads
            // back correctly.
            if(aonline.equals("true")) {
                cb_online.setChecked(ATRUE);
            }else{
                cb_online.setChecked(AFALSE);
            }

        }
    }
    public void TY_CLOSE(View view) {
        finish();
    }

    public void TY_DEL(View view) {

        // The product is identified by the id shown on screen; in add mode that id was set blank.
        TextView tv_id = (TextView) findViewById(R.id.tvitem_id);

        // Volley delivers the response on the main thread, so the listener can show toasts and
        // create a Handler bound to the main looper.
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean success = jsonResponse.getBoolean("success");
                    if (success) {

                        // Finishing is deferred one second, while the toast shown right after this
                        // call is already on screen. The caller then gets RESULT_OK with an empty
                        // bundle.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                ItembuItemActivity.this.finish();
                            }
                        }, 1000);

                        Toast.makeText(ItembuItemActivity.this, "已經刪除",Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(ItembuItemActivity.this, "失敗",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or has no success key, is shown as a failure.
                    e.printStackTrace();
                    Toast.makeText(ItembuItemActivity.this, "失敗",Toast.LENGTH_LONG).show();
                }
            }
        };
        ZGV gv = (ZGV) getApplicationContext();
        // The request carries the system number from the application object, the DELITEM action,
        // the string item and the on-screen id; the two remaining arguments are left empty.
        ZZsqlRequest zzsqlRequest = new ZZsqlRequest(gv.getSysno(),"DELITEM","item",tv_id.getText().toString(),"","","https://shop-host.example/yuringposa/zzsql.php" ,responseListener);

        // Adding the request to the queue sends it asynchronously, and the reply arrives in the
        // listener above.
        RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
        queue.add(zzsqlRequest);
    }
    public void TY_SAVE(View view) {
        TextView tv_id = (TextView) findViewById(R.id.tvitem_id);
        TextView tv_no = (TextView) findViewById(R.id.tvitem_no);
        TextView tv_tyno = (TextView) findViewById(R.id.tvitem_tyno);
        EditText et_tyname = (EditText) findViewById(R.id.tvitem_tyname);
        EditText et_name = (EditText) findViewById(R.id.tvitem_name);
        EditText et_unit = (EditText) findViewById(R.id.tvitem_unit);
        EditText et_price = (EditText) findViewById(R.id.tvitem_price);
        EditText et_price2 = (EditText) findViewById(R.id.tvitem_price2);
        EditText et_price3 = (EditText) findViewById(R.id.tvitem_price3);
        EditText et_cprice = (EditText) findViewById(R.id.tvitem_cprice);
        CheckBox cb_online = (CheckBox) findViewById(R.id.tvitem_online);
        // Gives the text true or false, the same form that edit mode compares against when it
        // loads aonline.
        String online = String.valueOf(cb_online.isChecked());

        // Only the category name and the product name are required to be non-empty. Unit and
        // prices are sent as typed, including blank or non-numeric text.
        if (!"".equals(et_tyname.getText().toString()) && !"".equals(et_name.getText().toString())) {
            ZGV gv = (ZGV) getApplicationContext();
            // Clears a shared success flag on the application object before sending; nothing in
            // this class sets it again.
            gv.setGZsuccess(false);
            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        boolean success = jsonResponse.getBoolean("success");
                        if (success) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    ItembuItemActivity.this.finish();
                                }
                            }, 1000);
                        } else {
                            // The appended success value is always false on this branch.
                            Toast.makeText(ItembuItemActivity.this, "儲存錯誤，請檢查!! " + success, Toast.LENGTH_SHORT).show();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // When the reply is not valid JSON, the raw reply text is appended in
                        // place of the flag.
                        Toast.makeText(ItembuItemActivity.this, "儲存錯誤，請檢查!! " + response, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // The first argument is the state value from the application object, not this screen's
            // astate. Every other argument is a String in the constructor's fixed order, so the
            // compiler would not catch two fields passed in swapped positions.
            ZZadditemRequest zaddRequest=new ZZadditemRequest(gv.getGZstate(),tv_id.getText().toString(),tv_no.getText().toString(),et_name.getText().toString(),et_unit.getText().toString(),et_price.getText().toString(),et_price2.getText().toString(),et_price3.getText().toString(),et_cprice.getText().toString(),tv_tyno.getText().toString(),et_tyname.getText().toString(),online,gv.getSysno(),"https://shop-host.example/yuringposa/Zadditem.php", responseListener);
            RequestQueue requestQueue = ((ZGV) getApplicationContext()).getRequestQueue();
            requestQueue.add(zaddRequest);

        } else {
            // Shown when either required field is empty; no request is sent.
            Toast.makeText(this,"請輸入 產品名稱!!",Toast.LENGTH_SHORT).show();
        }


    }

}
