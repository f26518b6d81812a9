/*
 * Volley login request that POSTs the username, password, system number and the target URL itself
 * as form fields to the URL given by the caller. The listener from ZZsqlRequest.failureTo receives
 * errors.
 */
package com.quasavia;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends StringRequest {

    private static final String LOGIN_REQUEST_URL = "https://shop-host.example/app/Login.php";
    private Map<String, String> params;

    public LoginRequest(String username, String password, String sysno, String tturl,Response.Listener<String> listener) {
        super(Method.POST, tturl, listener, ZZsqlRequest.failureTo(listener));
        params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("sysno", sysno);
        params.put("tturl", tturl);
    }

    /**
     * Volley reads this map as the form-encoded body of the POST.
     */
    @Override
    public Map<String,String> getParams() {
        return params;
    }

}
