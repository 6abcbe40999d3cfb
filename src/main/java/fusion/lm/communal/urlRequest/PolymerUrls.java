package fusion.lm.communal.urlRequest;

import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.means.proxy.FusionCommonSdk;

/**
 * Addresses of the fusion server, whose base the meta-data fusion_lm_server_url names.
 */
public class PolymerUrls {
    /** Base address of the payment pages. */
    public static String PARPY_URL = "";
    private static PolymerUrls instance;
    private final String baseUrl;

    private PolymerUrls(String baseUrl) {
        this.baseUrl = baseUrl;
        PARPY_URL = baseUrl;
    }

    public static synchronized PolymerUrls getInstance() {
        if (instance == null) {
            instance = new PolymerUrls(ManifestUtil.getMetaString(FusionCommonSdk.getInstance().getContext(), "fusion_lm_server_url"));
        }
        return instance;
    }

    /**
     * @return base/v{version}/{module}/{action}
     */
    public String getUrl(int version, String module, String action) {
        return baseUrl + "/v" + version + "/" + module + "/" + action;
    }
}
