package com.quasavia;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs sysno, pr, table and pr1 to pr3 as form parameters to stturl, which is also sent as tturl.
 * A failed request reaches the listener as a refused reply.
 */
public class ZZsqlRequest extends StringRequest {
    private static final String LOGIN_REQUEST_URL = "https://app-server.example/app/Login.php";
    private Map<String, String> params;
    public ZZsqlRequest(String usysno, String upr, String utable, String upr1, String upr2, String upr3, String stturl,
                        Response.Listener<String> listener) {
        super(Method.POST, stturl, listener, failureTo(listener));
        params = new HashMap<>();
        params.put("sysno", usysno);
        params.put("pr", upr);
        params.put("table", utable);
        params.put("pr1", upr1);
        params.put("pr2", upr2);
        params.put("pr3", upr3);
        params.put("tturl", stturl);
    }

    /** Hands a failed request to the listener as {"success":false,"STATE":<the error>}. */
    static Response.ErrorListener failureTo(final Response.Listener<String> listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResponse("{\"success\":false,\"STATE\":" + JSONObject.quote(String.valueOf(error)) + "}");
            }
        };
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
