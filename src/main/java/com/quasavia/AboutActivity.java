/*
 * Shows an about screen with a navigation drawer, the user's address as text, and a QR image for
 * that address fetched over the network. onCreate reads the menu id passed in the "Nid" extra to
 * highlight the drawer item, sets up the toolbar and drawer toggle, and sends drawer selections to
 * other activities, passing the chosen id on in the same extra. It then reads the address from the
 * ZGV application object, builds an image URL from it and hands the URL to DownloadImageTask. That
 * task fetches and decodes the bitmap off the main thread and then sets it on the ImageView.
 */
package com.quasavia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class AboutActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private NavigationView navigation_view;
    private Toolbar toolbar;
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        int menuid;
        Intent intent2 = getIntent();
        // The calling screen passes the drawer item id it was opened from, so this screen can mark
        // the same item; 0 is used when the extra is absent.
        menuid = intent2.getIntExtra("Nid", 0);                     //從Intent取得目前選單項目

        //抽屜(開始)
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigation_view = (NavigationView)findViewById(R.id.navigation_view);
        navigation_view.setCheckedItem(menuid);                         //設定目前選項
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.Gmain6a);
        setSupportActionBar(toolbar);                                   //取代原本的actionbar
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState updates the icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigation_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                drawerLayout.closeDrawer(GravityCompat.START);  //將面板縮回去
                int id = item.getItemId();
                // Returning true marks the item as handled; ids not listed here return false. The
                // about and help items are accepted without starting any activity.
                switch (id)
                {
                    case R.id.action_home:
                        Intent intent1 = new Intent(AboutActivity.this, UserAreaActivity.class);
                        // The selected id is forwarded so the next screen can highlight the same
                        // drawer item.
                        intent1.putExtra("Nid",id);
                        startActivity(intent1);
                        break;
                    case R.id.action_settings:
                        Intent intent4 = new Intent(AboutActivity.this, SettingActivity.class);
                        intent4.putExtra("Nid",id);
                        startActivity(intent4);
                        break;
                    case R.id.action_freepay:
                        Intent intent2 = new Intent(AboutActivity.this, FreepayActivity.class);
                        intent2.putExtra("Nid",id);
                        startActivity(intent2);
                        break;
                    case R.id.action_item:
                        Intent intent5 = new Intent(AboutActivity.this, UsItemActivity.class);
                        intent5.putExtra("Nid",id);
                        startActivity(intent5);
                        break;
                    case R.id.action_itembu:
                        Intent intent6 = new Intent(AboutActivity.this, UsItembuActivity.class);
                        intent6.putExtra("Nid",id);
                        startActivity(intent6);
                        break;
                    case R.id.action_about:
                        break;
                    case R.id.action_help:
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        //取得全域變數
        ZGV zgv = (ZGV)getApplicationContext();

        TextView tv = (TextView)findViewById(R.id.tvWelcomeMsg);
        tv.setText("關於我們");

        img=(ImageView)findViewById(R.id.imageView2);
        //取得登入地址
        String FREEADDRESS = zgv.getFREEADDRESS();

        String qr = "https://wallet.example/qrgen/temp/"+FREEADDRESS+".png";
        // The download runs asynchronously, so the address text below is shown before the image
        // arrives.
        new DownloadImageTask((ImageView) findViewById(R.id.imageView2)).execute(qr);
        TextView tvaddress = (TextView)findViewById(R.id.textView19);
        tvaddress.setText(FREEADDRESS);

    }
    //QR-code讀取
    private class DownloadImageTask extends AsyncTask<String,Void, Bitmap> {
        ImageView bmImage;
        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }
        /**
         * Only the first URL is used. Any exception during opening or decoding is logged, and null
         * is returned instead of a bitmap.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                // Try-with-resources closes the stream even when decoding throws.
                try (InputStream in = new URL(urldisplay).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }
        protected void onPostExecute(Bitmap result) {
            // This runs on the UI thread after doInBackground. A null result, which comes from a
            // failed download, leaves the view without an image.
            bmImage.setImageBitmap(result);
        }
    }
}
