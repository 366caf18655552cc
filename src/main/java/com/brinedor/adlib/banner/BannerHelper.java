/*
 * Shows one banner view at a time and removes it again, either inside an activity's content area
 * or as a separate window added through the WindowManager. Both show methods first call
 * hideBanner, so any earlier view is detached before the new one is recorded. They then store in
 * bannerType which path was used, and hideBanner reads it to choose between removing the view from
 * its parent ViewGroup and removing it from the WindowManager. When the view is removed, its tag,
 * if one is set, is told to hide.
 */
package com.brinedor.adlib.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brinedor.adlib.R;
import com.brinedor.adlib.model.BannerAdObject;
import com.brinedor.adlib.utils.CommUtil;

public class BannerHelper {
    /**
     * Records which show method attached the current view, so that removal uses the matching API.
     */
    private enum BannerType{
        activity,
        context
    };

    /**
     * The banner that is attached now, or null when there is none; hideBanner sets it back to
     * null, so a second hide call does nothing.
     */
    private View bannerView;
    /**
     * Set only by showBanner(Context, View); hideBanner uses it to remove a view that was added as
     * a window.
     */
    private WindowManager windowManager;
    private BannerType bannerType;

    public void showActivityBanner(Activity activity, View view){
        if(activity==null || view==null) return;

        // Detaching the old banner first keeps at most one banner on screen, and keeps bannerType
        // and windowManager describing only the new view.
        hideBanner();

        bannerType=BannerType.activity;
        bannerView=view;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the full-width, wrap-height view to the bottom edge of the activity's content
        // area.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER
                ;
        activity.addContentView(view, lp);
    }

    public void showBanner(Context context, View view) {
        if(context==null || view==null) return;

        hideBanner();

        bannerType=BannerType.context;
        bannerView=view;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        // The window height comes from CommUtil.dip2px for the value 50, and its width is the
        // screen width, so the banner spans the screen horizontally.
        mLayoutParams.height =CommUtil.dip2px(context,50);
        mLayoutParams.width = CommUtil.getScreenWidth(context);
        // FLAG_NOT_FOCUSABLE keeps the banner window from taking input focus, so key input goes to
        // the window behind it.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mLayoutParams.windowAnimations = R.style.anim_view;

        // Asks this window to hide the navigation and status bars, with a stable layout that
        // extends underneath them.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from KitKat on; older versions get LOW_PROFILE
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }else{
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        mLayoutParams.systemUiVisibility=uiOptions;

        windowManager.addView(view, mLayoutParams);
    }

    public void hideBanner(){
        if(bannerView!=null){
            try{
                // Removal must match how the view was attached: an activity banner is taken out of
                // its parent ViewGroup.
                if(bannerType == BannerType.activity){
                    ((ViewGroup)bannerView.getParent()).removeView(bannerView);
                }else if(bannerType == BannerType.context){
                    windowManager.removeView(bannerView);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // This cast sits outside the try, so the view's tag must be null or a BannerAdObject.
            BannerAdObject adObject= (BannerAdObject) bannerView.getTag();
            if(adObject!=null){
                adObject.hide();
            }

            bannerView=null;
        }

    }
}
