/*
 * Builds a Volley POST that sends one item record as form fields to the given URL: its state, IDs,
 * names, unit, prices, type and online flag, plus sysno.
 */
package com.quasavia;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs one item's fields as form parameters to stturl. A failed request reaches the listener as
 * a refused reply.
 */
public class ZZadditemRequest extends StringRequest {
    private static final String LOGIN_REQUEST_URL = "https://app-server.example/app/Login.php";
    private Map<String, String> params;
    public ZZadditemRequest(String ustate, String uid, String uitem_no, String uitem_name, String uunit, String uprice, String uprice2, String uprice3, String uc_price, String utyno, String utyname, String uonline , String usysno, String stturl,
                        Response.Listener<String> listener) {
        // Success and failure both go to the one listener, so it has to read the success flag in
        // the text it receives rather than assume every reply came from the server.
        super(Method.POST, stturl, listener, ZZsqlRequest.failureTo(listener));
        params = new HashMap<>();
        params.put("STATE", ustate);
        params.put("ID", uid);
        params.put("ITEM_NO", uitem_no);
        params.put("ITEM_NAME", uitem_name);
        params.put("UNIT", uunit);
        params.put("PRICE", uprice);
        params.put("PRICE2", uprice2);
        params.put("PRICE3", uprice3);
        params.put("C_PRICE", uc_price);
        params.put("TYNO", utyno);
        params.put("TYNAME", utyname);
        params.put("ONLINE", uonline);
        params.put("sysno", usysno);
        params.put("tturl", stturl);
    }

    /**
     * Volley calls this when it builds the form-encoded body; it returns the same map filled in
     * the constructor.
     */
    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
