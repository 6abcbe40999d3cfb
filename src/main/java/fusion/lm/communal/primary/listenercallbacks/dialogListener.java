/*
 * Reports which button the user pressed in the channel's exit dialog.
 */
package fusion.lm.communal.primary.listenercallbacks;

public interface dialogListener {
    void clickConfirm();

    void clickCancel();
}
