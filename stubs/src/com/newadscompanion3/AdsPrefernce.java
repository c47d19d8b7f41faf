package com.newadscompanion3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad library's ad data (no ad service here): values come from the stand-in's own
 * SharedPreferences, "" when none is stored.
 */
public class AdsPrefernce {
    public static final String PREF_NAME = "ads_companion";
    public static final String EXTRA_PARA_1 = "extra_para1";
    public static final String SERVICE_URL = "service_url";

    private final SharedPreferences pref;

    public AdsPrefernce(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String extraPara1() {
        return pref.getString(EXTRA_PARA_1, "");
    }

    String serviceUrl() {
        return pref.getString(SERVICE_URL, "");
    }
}
