package com.galriro.rtjf.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Banner transition: the next page stays in place under the current one and fades in as it leaves. */
public class PagerTranslate implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // At position 0.25 the page shifts back a quarter width and shows at alpha 0.75. Every
        // other page is reset.
        if (position > 0 && position <= 1) {
            page.setTranslationX(page.getWidth() * -position);
            page.setAlpha(1 - position);
        } else {
            page.setTranslationX(0);
            page.setAlpha(1);
        }
    }
}
