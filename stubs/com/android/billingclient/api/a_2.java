// Stand-in for the Play billing client's base class (not served here): a() tells whether the
// client is connected to the billing service.
package com.android.billingclient.api;

public abstract class a_2 {
    public abstract boolean a();
}
