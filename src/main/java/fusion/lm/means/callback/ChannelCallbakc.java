package fusion.lm.means.callback;

import java.util.Map;

public interface ChannelCallbakc {
    /**
     * @param status the init config's open_updata switch (1 activates the statistics SDKs)
     */
    void initStatisticsSdkType(int status);

    Map<String, String> getNewChannelInitSpecialParam();
}
