/*
 * Application-wide activity lifecycle listener that does two things. Before each activity is
 * created it applies a custom screen density. The first time the activity named by the manifest
 * meta-data "fusion_lm_entryactivity" starts, it lays a full-screen splash image over that
 * activity's content. The splash fades from opaque to transparent over a configurable time and
 * then removes itself. The instance keeps state across all activities it observes. This state is
 * the cached entry class name and a flag that keeps the splash to at most one attempt per
 * instance.
 */
package fusion.lm.means.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import fusion.lm.communal.utils.ScreenAdapterUtils;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.communal.utils.various.ResUtils;

public class FusionActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Fully qualified class name of the entry activity, read lazily from meta-data. While it stays
     * empty it is looked up again on every start.
     */
    private String mainCls = "";
    /**
     * Set to true before the splash is built, so a later early return in buildFirstView still
     * prevents any retry.
     */
    private boolean hasSplash = false;

    /**
     * 按屏幕分辨率适配界面密度.
     * @param activity
     * @param bundle
     */
    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        // The framework dispatches the Pre/Post callbacks only from API 29 on. Where it does, this
        // runs before the activity's own onCreate, so the density change is in place before the
        // activity builds its views.
        ScreenAdapterUtils.setCustomDensity(activity, activity.getApplication());
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        if(TextUtils.isEmpty(mainCls)){
            // If the meta-data is absent or empty, mainCls stays empty. The equality check below
            // then never matches a real class name.
            mainCls = ManifestUtil.getMetaString(activity, "fusion_lm_entryactivity");
        }
        // Compares against getClass().getName(), so the meta-data value must be the full name such
        // as "a.b.MainActivity", not a simple name.
        if (!hasSplash && activity.getClass().getName().equals(mainCls)) {
            hasSplash = true;
            buildFirstView(activity);
        }
    }

    @Override
    public void onActivityPostStarted(Activity activity) {

    }

    @Override
    public void onActivityPreStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPostStopped(Activity activity) {

    }

    @Override
    public void onActivityPreStopped(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPostResumed(Activity activity) {

    }

    @Override
    public void onActivityPreResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityPostPaused(Activity activity) {

    }

    @Override
    public void onActivityPrePaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPostSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPreSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    /**
     * Builds a tagged FrameLayout with the welcome drawable and attaches a fade-out animation. It
     * appends the layout to android.R.id.content and relies on the animation's end callback to
     * take the view off again.
     */
    void  buildFirstView(Activity activity) {
        LmGameLogger.d("lmgame_sdk","尝试覆盖闪屏");
        //尝试用自己的屏幕覆盖上去
        final FrameLayout contentLayout;
        //1.创建闪屏布局
        final FrameLayout customView = new FrameLayout(activity);
        // The tag is how onAnimationEnd finds the overlay again, since it looks up the view
        // instead of holding a reference.
        customView.setTag("game_for_splash");

        contentLayout = activity.findViewById(android.R.id.content);
        // Falls back to 2000 ms when the meta-data is missing. With the default, the overlay is
        // fully transparent and removed about two seconds after the animation starts.
        int splashTime = ManifestUtil.getMetaInt(activity, "fusion_splash_time_millis", 2000);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(splashTime);
        // 设置动画监听器，在动画结束时移除View
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LmGameLogger.d("lmgame_sdk","onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LmGameLogger.d("lmgame_sdk","onAnimationEnd");
                // Guards against a missing content layout. In that case the overlay was never
                // added, so there is nothing to remove.
                if (contentLayout != null) {
                    View removeV = contentLayout.findViewWithTag("game_for_splash");
                    if (removeV != null) {
                        contentLayout.removeView(removeV);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Drawable drawable = null;
        // Only landscape and portrait pick a drawable; any other orientation value leaves it null.
        int ori = activity.getResources().getConfiguration().orientation;
        LmGameLogger.d("ori:"+ori);
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            drawable = ResUtils.getInstance().getDrawable("fusion_commonsdk_welecome_land");
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            drawable = ResUtils.getInstance().getDrawable("fusion_commonsdk_welecome");
        }

        // Returning here adds no overlay, while hasSplash is already true, so the splash is
        // skipped for this instance.
        if (drawable  == null) {
            LmGameLogger.e("drawable == null");
            return;
        }
        LmGameLogger.e("drawable:"+drawable);
        customView.setBackground(drawable);
        // The animation is attached rather than started explicitly, so it begins once the view is
        // drawn.
        customView.setAnimation(alphaAnimation);
        //动态添加闪屏
        if(null != contentLayout){
            // Index -1 appends the overlay after the existing children, so it is drawn on top of
            // the game's content.
            contentLayout.addView(customView,-1);
        }else{
            LmGameLogger.d("content layout is null");
        }
    }
}
