package cn.lm.sdk.ui.floatView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;

/**
 * Stand-in for the channel SDK's float ball: a plain round shape over the activity's content,
 * blue, or red while the init config offers a red packet. Tapping it asks to switch account (the
 * broadcast cn.lm.change.user, scoped to the app's package).
 */
public class FlyingBall {
    public static final String TAG = "lm_flying_ball";
    private static FlyingBall instance;
    private CallbackResultService.InitResult initResult;
    private View ball;

    public static synchronized FlyingBall getInstance() {
        if (instance == null) {
            instance = new FlyingBall();
        }
        return instance;
    }

    /**
     * Takes the init config's logos; a ball that shows is drawn anew.
     */
    public void reload(Activity activity, CallbackResultService.InitResult result) {
        initResult = result;
        if (activity != null && ball != null) {
            hide();
            show(activity, 0);
        }
    }

    public void show(final Activity activity, int y) {
        if (ball != null) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText("LM");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(initResult != null && initResult.hongbao > 0 ? Color.rgb(229, 57, 53) : Color.rgb(30, 136, 229));
        view.setBackground(shape);
        view.setTag(TAG);
        view.setOnClickListener(v -> activity.sendBroadcast(new Intent("cn.lm.change.user").setPackage(activity.getPackageName())));
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.TOP);
        params.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        ball = view;
    }

    public void hide() {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
    }
}
