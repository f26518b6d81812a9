/*
 * Starts a LoginRequest on the app's shared Volley queue for each tap of bLogin. Volley delivers
 * the reply to onResponse on the main thread. A good reply also splits SLIST and SLIST3 into their
 * parts and stores the screen size. A reply missing any read key throws JSONException, which is
 * only printed, so neither a toast nor the till follows.
 */
package com.quasavia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log-in screen and the app's start. A good reply fills the session values in ZGV and opens the
 * till; a refused one shows loginFailed and stays.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final EditText etUserid = (EditText) findViewById(R.id.etUserid);
        final EditText etPassword = (EditText) findViewById(R.id.etPassword);
        final EditText etSysno = (EditText) findViewById(R.id.etSysno);
        Button bLogin = (Button) findViewById(R.id.bLogin);

        bLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is tapped and captured as finals for the
                // reply; they are sent unchecked, even when empty.
                final String userid = etUserid.getText().toString();
                final String password = etPassword.getText().toString();
                final String sysno = etSysno.getText().toString();

                Response.Listener<String> responseListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // getBoolean throws JSONException when "success" is missing or not a
                            // boolean, and that ends in the catch below.
                            if (jsonResponse.getBoolean("success")) {
                                ZGV gv = (ZGV) getApplicationContext();
                                gv.setUserid(userid);
                                gv.setPWD(password);
                                gv.setSysno(sysno);
                                gv.setName(jsonResponse.getString("Name"));
                                gv.setStdate(jsonResponse.getString("Stdate"));
                                gv.setStPos(jsonResponse.getString("StPos"));
                                gv.setUSEDATE(jsonResponse.getString("USEDATE"));
                                gv.setSYSNAME1(jsonResponse.getString("SYSNAME1"));
                                gv.setSTEL(jsonResponse.getString("STEL"));
                                gv.setTYBU(jsonResponse.getString("TYBU"));
                                gv.setFREEADDRESS(jsonResponse.getString("FREEADDRESS"));
                                gv.setFREEUR(jsonResponse.getString("FREEUR"));
                                gv.setTurl(jsonResponse.getString("Turl"));

                                // SLIST holds the three option headers as "A,B,C"
                                String slist = jsonResponse.getString("SLIST");
                                // Adding ",," gives at least three parts, and limit -1 keeps
                                // trailing empty ones: "甜度,冰塊" becomes [甜度, 冰塊, "", ""], so SLISTC
                                // is "", and "" gives three empty headers.
                                String[] heads = (slist + ",,").split(",", -1);
                                gv.setSLIST(slist);
                                gv.setSLISTA(heads[0]);
                                gv.setSLISTB(heads[1]);
                                gv.setSLISTC(heads[2]);
                                gv.setSLIST1(jsonResponse.getString("SLIST1"));
                                gv.setSLIST2(jsonResponse.getString("SLIST2"));

                                // SLIST3 is "name,price;name,price"; SLIST3A keeps the names as "name,name"
                                String slist3 = jsonResponse.getString("SLIST3");
                                gv.setSLIST3(slist3);
                                String names = "";
                                // "紅茶,30;綠茶,25" gives "紅茶,綠茶", and "" gives "". Because the comma
                                // is skipped while names is still empty, an empty first name
                                // followed by "x" gives "x" with no leading comma.
                                for (String entry : slist3.split(";")) {
                                    names = names + ("".equals(names) ? "" : ",") + entry.split(",")[0];
                                }
                                gv.setSLIST3A(names);

                                // GSIZE is the screen's diagonal in inches
                                DisplayMetrics dm = getResources().getDisplayMetrics();
                                // xdpi is a float, so each term is in inches: 1080 px at 400 dpi
                                // by 1920 px at 400 dpi is 2.7 × 4.8, a diagonal of about 5.51.
                                gv.setGSIZE(Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi));

                                // The login screen is not finished, so Back from the till returns
                                // to it.
                                Intent intent = new Intent(MainActivity.this, UserAreaActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(MainActivity.this, R.string.loginFailed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                LoginRequest loginRequest = new LoginRequest(userid, password, sysno,
                        "https://shop-host.example/app/Login.php", responseListener);
                // The queue comes from the application object, so every screen sends through the
                // same one.
                RequestQueue queue = ((ZGV) getApplicationContext()).getRequestQueue();
                queue.add(loginRequest);
            }
        });
    }
}
