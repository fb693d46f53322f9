/*
 * Displays a list of image URLs full screen in a swipeable pager, with a position label and a
 * close button. The constructor turns a null list into an empty one, sets the label, sizes the
 * dialog to the window and wires the adapter, and showPosition can then jump to a page. Each page
 * is an ImageView created on demand and filled by Glide, and the label is updated on each page
 * change.
 */
package cn.obteza.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.ai.xuan.R;
import cn.norterex.uiframe.MyApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xuexiang.xui.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class AppShowImageDialog extends BaseDialog {

    private ViewPager vp;
    private List<String> imgList;
    private TextView tv_num;
    private int index;

    public AppShowImageDialog(Context context, List<String> imgList) {
        super(context, R.layout.dialog_show_images_layout);
        this.imgList = imgList == null ? new ArrayList<>() : imgList;

        tv_num = mContentView.findViewById(R.id.tv_num);
        // The prefix increment makes index 1 before printing, so three images show 1/3 until the
        // first page change.
        tv_num.setText(++index + "/" + this.imgList.size());


        setDialogSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // initAdapter uses vp, which init assigns, so init must already have run by this point.
        initAdapter();

    }

    public AppShowImageDialog showPosition(int position) {
        // Positions at or past the end are ignored, and the dialog is returned so calls can still
        // chain.
        if (position >= imgList.size()) {
            return this;
        }
        // Moving to another page fires onPageSelected, which rewrites the label; position 2 of 5
        // shows 3 / 5.
        vp.setCurrentItem(position);
        index = position;
        return this;
    }

    private void initAdapter() {
        /*
         * 图片查看
         * */
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The view is added first because it has no layout params until a parent supplies
                // defaults, so reading them earlier would give null.
                container.addView(imageView);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(layoutParams);
                // Uses the application context, and DiskCacheStrategy.ALL keeps both the source
                // and resized images on disk.
                Glide.with(MyApp.getInstance()).load(imgList.get(position)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // An identity check suffices because instantiateItem returns the page view itself
                // as the key.
                return arg0 == arg1;
            }
        };

        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_num.setText((position + 1) + " / " + imgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void init(View context) {
        super.init(context);
        context.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        vp = context.findViewById(R.id.vp_view);
    }
}
