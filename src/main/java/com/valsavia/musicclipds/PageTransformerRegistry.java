/*
 * Maps readable field names to page transformer classes from the banner library, so callers can
 * choose a page-turn animation by naming a field instead of importing the class. Each field holds
 * only a Class object and nothing here creates an instance, so construction is left to whoever
 * reads the field. The fields are public, static and not final, so any code can reassign one at
 * runtime and every later reader in the process sees the new class.
 */
package com.valsavia.musicclipds;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.AccordionTransformer;
import com.youth.banner.transformer.BackgroundToForegroundTransformer;
import com.youth.banner.transformer.CubeInTransformer;
import com.youth.banner.transformer.CubeOutTransformer;
import com.youth.banner.transformer.DefaultTransformer;
import com.youth.banner.transformer.DepthPageTransformer;
import com.youth.banner.transformer.FlipHorizontalTransformer;
import com.youth.banner.transformer.FlipVerticalTransformer;
import com.youth.banner.transformer.ForegroundToBackgroundTransformer;
import com.youth.banner.transformer.RotateDownTransformer;
import com.youth.banner.transformer.RotateUpTransformer;
import com.youth.banner.transformer.ScaleInOutTransformer;
import com.youth.banner.transformer.StackTransformer;
import com.youth.banner.transformer.TabletTransformer;
import com.youth.banner.transformer.ZoomInTransformer;
import com.youth.banner.transformer.ZoomOutSlideTransformer;
import com.youth.banner.transformer.ZoomOutTranformer;

/**
 * PageTransformer注册表
 */
public class PageTransformerRegistry {

    /**
     * Holds the banner library's DefaultTransformer class; reassigning this field changes what
     * every later reader gets, not just one caller.
     */
    public static Class<? extends ViewPager.PageTransformer> defaultTransformer =
            DefaultTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> accordionTransformer =
            AccordionTransformer.class;

    /**
     * This field and the next name opposite directions, background to foreground and foreground to
     * background, and each holds its own class, so reassigning one leaves the other unchanged.
     */
    public static Class<? extends ViewPager.PageTransformer> backgroundToForegroundTransformer =
            BackgroundToForegroundTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> foregroundToBackgroundTransformer =
            ForegroundToBackgroundTransformer.class;

    /**
     * The cube-in and cube-out entries are likewise two separate classes held in two separate
     * fields.
     */
    public static Class<? extends ViewPager.PageTransformer> cubeInTransformer =
            CubeInTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> cubeOutTransformer =
            CubeOutTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> depthPageTransformer =
            DepthPageTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> flipHorizontalTransformer =
            FlipHorizontalTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> flipVerticalTransformer =
            FlipVerticalTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> rotateDownTransformer =
            RotateDownTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> rotateUpTransformer =
            RotateUpTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> scaleInOutTransformer =
            ScaleInOutTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> stackTransformer =
            StackTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> tabletTransformer =
            TabletTransformer.class;

    public static Class<? extends ViewPager.PageTransformer> zoomInTransformer =
            ZoomInTransformer.class;

    /**
     * The field name ends in Transformer while the class it holds is ZoomOutTranformer, spelled as
     * the library's import has it; lookups by field name are unaffected.
     */
    public static Class<? extends ViewPager.PageTransformer> zoomOutTransformer =
            ZoomOutTranformer.class;

    /**
     * Distinct from zoomOutTransformer above, this holds ZoomOutSlideTransformer, a separate
     * class, so choosing one field never yields the other class.
     */
    public static Class<? extends ViewPager.PageTransformer> zoomOutSlideTransformer =
            ZoomOutSlideTransformer.class;

}
