/*
 * Feeds the welcome guide's ViewPager: each page inflates layout_welcome_page_item, decodes its
 * image resource into a bitmap and shows it as the page background. Decoded bitmaps are tracked in
 * a shared list so destroyItem can recycle a page's bitmap when the pager drops the page, and
 * release can recycle whatever is still held and drop every reference the adapter keeps.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Widget.SplashNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:引导界面
 */
public class GuidePagerAdapter extends PagerAdapter {

    /**
     * Every decoded page bitmap stays here until destroyItem or release recycles it. destroyItem
     * removes the view and recycles that page's bitmap.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private Context context;
    private ArrayList<Integer> imageResIds;
    private SplashNavigator callback;

    public GuidePagerAdapter(Context context, ArrayList<Integer> imageResIds, SplashNavigator callback) {
        this.context = context;
        this.imageResIds = imageResIds;
        this.callback = callback;
    }

    // 回收图片并释放引用
    public void release() {
        if (bitmaps != null && bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                bitmaps.get(i).recycle();
            }
        }
        bitmaps.clear();
        // After release the fields are null, so getCount and instantiateItem can no longer run;
        // release has to come after the pager stops using this adapter.
        bitmaps = null;
        imageResIds.clear();
        imageResIds = null;
        callback = null;
        context = null;
    }

    @Override
    public int getCount() {
        return imageResIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_welcome_page_item, container, false);
        ImageView imgBg = itemView.findViewById(R.id.welcome_bg_image);
        ImageView btnTiyan = itemView.findViewById(R.id.tiyan_btn);
        // Each call decodes a fresh bitmap, so a page the pager recreates adds a new entry instead
        // of reusing an earlier one.
        Bitmap bitmap = ImageLoader.decodeBitmap(context, imageResIds.get(position), Bitmap.Config.RGB_565, 1);
        bitmaps.add(bitmap);
        imgBg.setImageBitmap(bitmap);
        // Only the last page shows the button that ends the guide through callback.navigateToMain.
        if (position == imageResIds.size() - 1) {
            btnTiyan.setVisibility(View.VISIBLE);
            btnTiyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check covers a tap that arrives after release has cleared callback.
                    if (callback != null) {
                        callback.navigateToMain();
                    }
                }
            });
        } else {
            btnTiyan.setVisibility(View.GONE);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        ImageView imgBg = itemView.findViewById(R.id.welcome_bg_image);
        if (bitmaps != null && imgBg.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) imgBg.getDrawable()).getBitmap();
            // The drawable is cleared before recycle so the removed ImageView never keeps a
            // recycled bitmap. Recycle runs only when the bitmap was still tracked, and the null
            // check on bitmaps skips the whole step once release has run.
            imgBg.setImageDrawable(null);
            if (bitmaps.remove(bitmap)) {
                bitmap.recycle();
            }
        }
    }



    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }
}
