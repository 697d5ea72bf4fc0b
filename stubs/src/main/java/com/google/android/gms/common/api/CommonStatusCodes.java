// Stand-in for Google Play services common (com.google.android.gms.common.api.CommonStatusCodes).
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int NETWORK_ERROR = 7;
}
