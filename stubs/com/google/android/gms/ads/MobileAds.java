// Stand-in for the ad SDK's start-up, which is not served here: it starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
