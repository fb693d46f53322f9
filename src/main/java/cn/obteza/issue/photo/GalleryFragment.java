package cn.obteza.issue.photo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.obteza.base.BaseViewPageFragment;
import cn.obteza.issue.entity.PhotoItem;

import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The album of the publish flow: all media, pictures and videos in three tabs. The checked items
 * go to the host (OnCheckListener.checkPhoto) on "确定"; a post holds pictures or one video.
 */
public class GalleryFragment extends BaseViewPageFragment implements PhotoCheckListener {

    private final List<PhotoItem> checkItems = new ArrayList<>();
    private List<PhotoItem> pictures = new ArrayList<>();
    private List<PhotoItem> videos = new ArrayList<>();

    @Override
    protected View getLayoutView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        return linearLayout;
    }

    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        titleBar.setTitle("相册");
        titleBar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                ((OnCheckListener) getActivity()).checkPhoto(new ArrayList<>(checkItems));
            }
        });
        return titleBar;
    }

    @Override
    public List<FragmentConfig> getFragmentConfig(SelectAttr selectAttr) {
        List<FragmentConfig> configList = new ArrayList<>();
        configList.add(new FragmentConfig(new PhotoItemFragment(PhotoItemFragment.TAG_ALL, this), PhotoItemFragment.TAG_ALL));
        configList.add(new FragmentConfig(new PhotoItemFragment(PhotoItemFragment.TAG_PICTURES, this), PhotoItemFragment.TAG_PICTURES));
        configList.add(new FragmentConfig(new PhotoItemFragment(PhotoItemFragment.TAG_VIDEO, this), PhotoItemFragment.TAG_VIDEO));
        return configList;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setPageWhiteBg();
        // a tab's grid is filled as soon as its view exists
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                refreshMedias();
            }
        }, false);
        new PictureLoadUtils(getActivity(), info -> {
            pictures = info;
            refreshMedias();
        });
        new VideoLoadUtils(getActivity(), info -> {
            videos = info;
            refreshMedias();
        });
    }

    @Override
    protected void onSelect(int idx, FragmentConfig config) {
    }

    private void refreshMedias() {
        for (FragmentConfig config : fragmentConfigs) {
            PhotoItemFragment fragment = (PhotoItemFragment) config.fragment;
            if (fragment.getAdapter() == null) {
                continue;
            }
            if (PhotoItemFragment.TAG_PICTURES.equals(fragment.tag)) {
                fragment.getAdapter().addMedias(pictures);
            } else if (PhotoItemFragment.TAG_VIDEO.equals(fragment.tag)) {
                fragment.getAdapter().addMedias(videos);
            } else {
                List<PhotoItem> all = new ArrayList<>(pictures);
                all.addAll(videos);
                Collections.sort(all, (o1, o2) -> Long.compare(o2.getDate(), o1.getDate()));
                fragment.getAdapter().addMedias(all);
            }
        }
    }

    @Override
    public void onCheck(PhotoItem item) {
        if (checkItems.contains(item)) {
            checkItems.remove(item);
        } else {
            if (item.getVideo() || (!checkItems.isEmpty() && checkItems.get(0).getVideo())) {
                checkItems.clear();
            }
            checkItems.add(item);
        }
        notifyChecks();
    }

    @Override
    public List<PhotoItem> getPhotoCheckItems() {
        return checkItems;
    }

    @Override
    public void setPhotoCheckItems(List<PhotoItem> items) {
        checkItems.clear();
        if (items != null) {
            checkItems.addAll(items);
        }
        notifyChecks();
    }

    private void notifyChecks() {
        if (fragmentConfigs == null) {
            return;
        }
        for (FragmentConfig config : fragmentConfigs) {
            PhotoItemFragment fragment = (PhotoItemFragment) config.fragment;
            if (fragment.getAdapter() != null) {
                fragment.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
