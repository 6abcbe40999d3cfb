package fusion.lm.communal.utils.various;

import android.content.Context;
import android.graphics.drawable.Drawable;

import fusion.lm.means.proxy.FusionCommonSdk;

/**
 * Looks up the app's resources by name.
 */
public class ResUtils {
    private static ResUtils instance;

    public static synchronized ResUtils getInstance() {
        if (instance == null) {
            instance = new ResUtils();
        }
        return instance;
    }

    /**
     * The drawable of that name, or null when the app has none.
     */
    public Drawable getDrawable(String name) {
        Context context = FusionCommonSdk.getInstance().getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, null);
    }
}
