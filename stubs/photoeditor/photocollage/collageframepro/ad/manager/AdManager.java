// Stand-in for the app's ad manager: ads are not rebuilt, so no ad is ever ready.
package photoeditor.photocollage.collageframepro.ad.manager;

import android.content.Context;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public boolean isAdReady(Context context, String placement) {
        return false;
    }
}
