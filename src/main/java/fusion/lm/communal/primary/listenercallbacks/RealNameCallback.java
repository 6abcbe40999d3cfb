/*
 * Receives the channel's answer: whether the user is verified, and the user's age.
 */
package fusion.lm.communal.primary.listenercallbacks;

public interface RealNameCallback {
    void onGetRealNameResult(boolean isRealName, int age);
}
