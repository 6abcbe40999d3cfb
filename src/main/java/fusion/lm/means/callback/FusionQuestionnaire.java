/*
 * A callback with separate success and failure paths, each carrying a code and a message.
 */
package fusion.lm.means.callback;

public interface FusionQuestionnaire {
    void onSuccess(int code, String msg);

    void onFailed(int code, String msg);
}
