// Stands for Volley's JsonArrayRequest under its obfuscated name: a GET whose JSON array body goes to
// the n.b listener and whose failure goes to the n.a listener.
package com.a.a.a;

import com.a.a.n;
import com.a.a.s;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

public class h extends JsonArrayRequest {

    public h(String url, n.b<JSONArray> listener, n.a errorListener) {
        super(url, listener::a, error -> errorListener.a(new s(error)));
    }
}
