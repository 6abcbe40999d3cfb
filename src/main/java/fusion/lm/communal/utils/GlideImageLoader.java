package fusion.lm.communal.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The image loader handed to the customer-service SDK.
 */
public class GlideImageLoader implements UnicornImageLoader {
    public GlideImageLoader(Context context) {
    }
}
