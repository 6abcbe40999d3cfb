package cn.lm.sdk.apiAndCallback;

import android.content.Context;
import android.util.Log;

/**
 * Replacement of the channel SDK's API client: notes each sign-in step it is told of.
 */
public class ApiClient {
    private static ApiClient instance;

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void userRegLog(String userId, int step) {
        Log.i("ApiClient", "userRegLog user=" + userId + " step=" + step);
    }
}
