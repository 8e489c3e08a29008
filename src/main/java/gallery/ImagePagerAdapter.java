/*
 * Pages a fixed list of ready-made ImageViews in a view pager. instantiateItem adds the view for a
 * position and returns that same view as the page key. So isViewFromObject is an identity check,
 * and destroyItem removes the same view from the container.
 */
package gallery;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> mImages;

    public ImagePagerAdapter(ArrayList<ImageView> images) {
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mImages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a page must be removed in destroyItem before it is
        // added again.
        container.addView(mImages.get(position));
        return mImages.get(position);
    }
}
