/*
 * Feeds a ViewPager with one zoomable PhotoView per image URL. Each page's view is created when
 * the pager asks for it and removed when the pager drops that page.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    List<String> imageUrls;
    Context context;

    public PhotoPagerAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A string that contains http is loaded as it is. Any other string is treated as a path
        // and prefixed with a fixed image host.
        if (imageUrls.get(position).contains("http")) {
            ImageLoader.load(context, imageUrls.get(position), photoView);
        } else {
            ImageLoader.load(context, "https://images.example" + imageUrls.get(position), photoView);
        }
        container.addView(photoView);
        // The view itself is returned as the page key. That is why isViewFromObject compares by
        // identity and destroyItem can cast the key back to View.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
