package com.quasavia;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ZFreeTXRequest extends StringRequest{
    private static final String LOGIN_REQUEST_URL = "https://payhost.example/app/Login.php";
    private Map<String, String> params;

    public ZFreeTXRequest(
            String SYSNO, String PASSWORD, String auth,
            String PR1, String PR2, String PR3, String tturl, Response.Listener<String> listener) {
        // The request is posted to tturl, which is also sent as a form field. A failed request
        // reaches the listener as a refused reply.
        super(Method.POST, tturl, listener, ZZsqlRequest.failureTo(listener));
        params = new HashMap<>();
        params.put("SYSNO", SYSNO);
        params.put("PASSWORD", PASSWORD);
        params.put("auth", auth);
        params.put("PR1", PR1);
        params.put("PR2", PR2);
        params.put("PR3", PR3);
        params.put("tturl", tturl);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
