/*
 * Checks with Robolectric that AutoFitImageView takes its measured height from the width it is
 * given and its drawable's aspect ratio, for a drawable set in code and for one from the
 * android:src attribute.
 */
package com.brinedor.adlib.ui.views;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFitImageViewTest {

    @Test
    public void heightIsWidthOverTheImageRatio() {
        AutoFitImageView view = new AutoFitImageView(RuntimeEnvironment.getApplication());
        GradientDrawable image = new GradientDrawable();
        image.setSize(300, 200);
        view.setImageDrawable(image);

        // The height spec allows at most 100 px, yet 600 × 200 / 300 = 400 is expected, so the
        // image ratio must win over an AT_MOST limit.
        view.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));

        assertEquals(400, view.getMeasuredHeight());
    }

    @Test
    public void imageFromTheLayoutSrcIsFittedToo() {
        AutoFitImageView view = new AutoFitImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@android:drawable/btn_star_big_on").build());
        Drawable image = view.getDrawable();

        view.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1, MeasureSpec.AT_MOST));

        // The expected height comes from the drawable's own intrinsic size, rounded, so the check
        // holds whatever size that system drawable has.
        assertEquals(Math.round(600f * image.getIntrinsicHeight() / image.getIntrinsicWidth()), view.getMeasuredHeight());
    }
}
