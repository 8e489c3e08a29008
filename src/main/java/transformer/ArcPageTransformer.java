package transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Lays the pages on an arc: pages beside the current one are turned, lowered and made smaller.
 */
public class ArcPageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 15f;
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight());
        page.setRotation(offset * MAX_ROTATION);
        float scale = 1 - (1 - MIN_SCALE) * Math.abs(offset);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
