/*
 * Image view whose height follows its measured width and the current drawable's width-to-height
 * ratio. setImageDrawable records the ratio and requests a new layout, then onMeasure replaces the
 * height spec with an exact height. A null drawable, or any ratio that is not positive, leaves
 * measuring to the parent class unchanged.
 */
package com.brinedor.adlib.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

// --------------------------------
// @desc: 可自适应图像尺寸的ImageView；
// --------------------------------
public class AutoFitImageView extends AppCompatImageView {

    /**
     * 模式：调整图像
     */
    private final static int ADJUST_IMAGE = 2;

    /**
     * 模式：适配view
     * 通过比例系数，计算高度 view.height = width/ratioWH
     */
    private final static int ADJUST_VIEW = 1;
    private int adjustMode = ADJUST_VIEW; //指定调整方式

    /**
     * 常用轴
     */
    private final static int BASE_ON_WIDTH = 1;
    private final static int BASE_ON_HEIGHT = 2;
    private int baseOn = BASE_ON_WIDTH;

    // 图像宽高比，由图像尺寸计算；父类构造时已可能由src设置，故不在此初始化
    private float ratioWH;

    public AutoFitImageView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Passes defStyleAttr 0 to the three-argument constructor, so initView runs exactly once on
     * this path as well.
     */
    public AutoFitImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // The view's height matches the image ratio, so CENTER_INSIDE shows the whole image
        // without cropping and never scales it above its intrinsic size.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable != null) {
            //设置宽高比
            float w = drawable.getIntrinsicWidth();
            float h = drawable.getIntrinsicHeight();
            // A drawable with no intrinsic size reports -1 for both sides, which gives a ratio of
            // 1 and a square view. If only one side is -1 the ratio is negative and onMeasure
            // skips it.
            ratioWH = w / h;
            Log.i("AutoFitImageView", "setImageDrawable: w=" + w + ", h=" + h + ", r=" + ratioWH);

            // 强制更新
            requestLayout();
            invalidate();
        } else {
            // A negative ratio makes onMeasure fall through to the parent's normal measuring.
            ratioWH = -1;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWH > 0){
            // 保持原比例，按宽度计算高度
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Rounds to the nearest pixel: width 300 with ratio 1.5 gives 300/1.5+0.5 = 200.5,
            // which truncates to a height of 200. The width spec is passed on unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((widthSize)/ratioWH+0.5F), MeasureSpec.EXACTLY);
            Log.i("AutoFitImageView", "onMeasure: w=" + widthMeasureSpec + ", h=" + heightMeasureSpec);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
