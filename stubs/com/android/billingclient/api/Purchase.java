// Stand-in for the Play billing library's Purchase (not served here), read from its JSON:
// a() the package name, b() the purchase state (1 purchased, 2 pending), c() the product ids.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    public String a() {
        return c.optString("packageName");
    }

    public int b() {
        return c.optInt("purchaseState");
    }

    public List<String> c() {
        return Collections.singletonList(c.optString("productId"));
    }
}
