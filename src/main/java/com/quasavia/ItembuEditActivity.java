/*
 * Shows a full-screen editor prefilled with a number and a name taken from the starting intent's
 * extras. Saving returns the edited values to the caller as an activity result. The close button
 * finishes without setting a result.
 */
package com.quasavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ItembuEditActivity extends Activity {

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_itembu_edit);

        // Assumes the intent carries extras; with none, getExtras returns null and reading tv_no
        // throws.
        Bundle bundle = this.getIntent().getExtras();
        String tv_no = bundle.getString("tv_no");
        String tv_name  = bundle.getString("tv_name");

        TextView edit_tv_name = (TextView) findViewById(R.id.tv_name);
        TextView edit_tv_no = (TextView) findViewById(R.id.tv_no);
        edit_tv_no.setText(tv_no);
        edit_tv_name.setText(tv_name);

    }
    /**
     * Finishing without calling setResult hands the caller RESULT_CANCELED.
     */
    public void TY_CLOSE(View view) {
        finish();
    }
    public void TY_DEL(View view) {
        finish();
    }
    public void TY_SAVE(View view) {
        TextView edit_tv_name = (TextView) findViewById(R.id.tv_name);
        TextView edit_tv_no = (TextView) findViewById(R.id.tv_no);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result uses the keys od_no and od_name, not the tv_no and tv_name keys the screen
        // was started with, so the caller must read these keys.
        bundle.putString("od_no", edit_tv_no.getText().toString());
        bundle.putString("od_name", edit_tv_name.getText().toString());
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        finish();


        finish();
    }
}
