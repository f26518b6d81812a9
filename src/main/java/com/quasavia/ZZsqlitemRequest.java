package com.quasavia;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs TYNO and sysno to stturl, which is also sent as tturl. A failed request reaches the
 * listener as a refused reply.
 */
public class ZZsqlitemRequest extends StringRequest {
    private static final String LOGIN_REQUEST_URL = "https://app-server.example/app/Login.php";
    private Map<String, String> params;
    public ZZsqlitemRequest(String utyno, String usysno, String stturl,
                            Response.Listener<String> listener) {
        super(Method.POST, stturl, listener, ZZsqlRequest.failureTo(listener));
        params = new HashMap<>();
        params.put("TYNO", utyno);
        params.put("sysno", usysno);
        params.put("tturl", stturl);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
