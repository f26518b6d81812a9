package com.quasavia;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs sysno, pr, table and pr1 to pr3 as form parameters to stturl, which is also sent as tturl.
 * No error listener is given, so failures are not reported.
 */
public class ZZsqlRequest extends StringRequest {
    private static final String LOGIN_REQUEST_URL = "https://app-server.example/app/Login.php";
    private Map<String, String> params;
    public ZZsqlRequest(String usysno, String upr, String utable, String upr1, String upr2, String upr3, String stturl,
                        Response.Listener<String> listener) {
        super(Method.POST, stturl, listener, null);
        params = new HashMap<>();
        params.put("sysno", usysno);
        params.put("pr", upr);
        params.put("table", utable);
        params.put("pr1", upr1);
        params.put("pr2", upr2);
        params.put("pr3", upr3);
        params.put("tturl", stturl);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
