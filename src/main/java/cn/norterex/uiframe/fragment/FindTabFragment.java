/*
 * A tab page showing a two-image banner with rounded corners and a circle indicator. Any tap on
 * the page itself only shows a coming-soon toast.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.http.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.xuexiang.xpage.annotation.Page;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

@Page(name = "FindTabFragment")
public class FindTabFragment extends BaseFragment2 {

    @BindView(R.id.banner)
    Banner banner;

    @Override
    protected void initViews() {

        // view is the root from the base class; its click listener receives taps that no child
        // consumes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("待开放，敬请期待");
            }
        });
        // The banner items are drawable resource ids, which Glide loads directly.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.bg_home_find);
        list.add(R.mipmap.bg_home_find2);

        // Glide loads each page with 30-pixel rounded corners, and the lifecycle observer lets the
        // banner follow this fragment's start and stop.
        banner.setAdapter(new BannerImageAdapter<Integer>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                //图片加载自己实现
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(getActivity()));

    }

    /**
     * onResume and onPause only call the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_find;
    }
}
