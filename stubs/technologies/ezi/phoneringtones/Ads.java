// Stand-in for the interstitial ad service: it logs each request and shows no ad.
package technologies.ezi.phoneringtones;

import android.content.Context;
import android.util.Log;

class Ads {

    Ads(Context cntx) {
    }

    void showInterstitial(int id) {
        Log.i("Ads", "interstitial " + id + " requested");
    }
}
