package com.quasavia;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs sysno, table, key, value and cases as form parameters to stturl, which is also sent as
 * tturl. A failed request reaches the listener as a refused reply.
 */
public class RequestZuplist1 extends StringRequest {
    private Map<String, String> params;
    public RequestZuplist1(String usysno, String utable, String ukey, String uvalue, String ucases, String stturl,
                           Response.Listener<String> listener) {
        super(Method.POST, stturl, listener, ZZsqlRequest.failureTo(listener));
        params = new HashMap<>();
        params.put("sysno", usysno);
        params.put("table", utable);
        params.put("key", ukey);
        params.put("value", uvalue);
        params.put("cases", ucases);
        params.put("tturl", stturl);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
