package cn.obteza.issue;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.ai.xuan.R;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.dialog.AppHintPopup;
import cn.obteza.issue.entity.CategoryItemBean;
import cn.obteza.issue.entity.CheckItem;
import cn.obteza.issue.entity.IssueFormEntity;
import cn.obteza.issue.entity.PhotoItem;
import cn.obteza.issue.fragment.IssueServiceFragment;
import cn.obteza.issue.photo.GalleryFragment;
import cn.obteza.issue.photo.OnCheckListener;
import cn.obteza.issue.service.DraftServiceImpl;
import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.dialog.PopupItem;
import cn.norterex.uiframe.fragment.upload.LocModel;
import cn.norterex.uiframe.http.KCallback;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.List;

import org.song.http.QSHttp;

/**
 * Hosts the publish form (IssueServiceFragment) and, over it, the pickers it opens: gallery,
 * service category and place. A draft is reopened from the "edit_key" extra (its JSON).
 */
public class IssueActivity extends BaseActivity implements OnCheckListener {

    public GalleryFragment galleryServiceFragment = new GalleryFragment();

    private final IssueServiceFragment issueServiceFragment = new IssueServiceFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue;
    }

    @Override
    protected void initView() {
        String edit = getIntent().getStringExtra("edit_key");
        if (!TextUtils.isEmpty(edit)) {
            // read the way DraftServiceImpl reads its drafts
            issueServiceFragment.setFormData(new Gson().fromJson(edit, IssueFormEntity.class));
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_issue_content, issueServiceFragment).commit();
        findViewById(R.id.iv_issue_close).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_issue_submit).setOnClickListener(v -> issueServiceFragment.submitInit());
    }

    private IssueFormEntity getFormData() {
        return issueServiceFragment.getFormData();
    }

    /**
     * Leaving a form worth keeping asks whether to save it as a draft.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || !getFormData().isSave()) {
            super.onBackPressed();
            return;
        }
        new AppHintDialog(this) {
            @Override
            public boolean onItemClick(View v, Boolean isPositive) {
                if (isPositive) {
                    saveDraft();
                }
                finish();
                return true;
            }
        }.setTitle("是否保存到草稿箱 ？").setClearBtn("不保存").setCommitBtn("保存").show();
    }

    /**
     * Shows the picker page over the form; closeChildFragment (or the page's back) removes it.
     */
    public void showCheckFragment(Class<? extends Fragment> clazz) {
        Fragment fragment;
        if (clazz == GalleryFragment.class) {
            galleryServiceFragment.setPhotoCheckItems(getFormData().getPhoto());
            fragment = galleryServiceFragment;
        } else {
            try {
                fragment = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void closeChildFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean isUpdateSuccess(String path) {
        return !TextUtils.isEmpty(getFormData().getPathUrlMap().getString(path));
    }

    @Override
    public void checkLoc(LocModel loc) {
        IssueFormEntity form = getFormData();
        form.setProvince(loc.getAd_info().getProvince());
        form.setCity(loc.getAd_info().getCity());
        form.setRegion(loc.getAd_info().getCity());
        form.setStreet(loc.getTitle());
        form.setLat(loc.getLocation().getLat());
        form.setLge(loc.getLocation().getLng());
        issueServiceFragment.refreshFormView();
        closeChildFragment();
    }

    @Override
    public void checkPhoto(List<PhotoItem> photoList) {
        closeChildFragment();
        issueServiceFragment.setCheckPhoto(photoList);
    }

    @Override
    public void saveDraft() {
        IssueFormEntity form = getFormData();
        if (form.getId() == null) {
            form.setId(System.currentTimeMillis());
        }
        DraftServiceImpl.instance.save(form);
    }

    @Override
    public void showHintAutoDialog(String errMsg) {
        new AppHintDialog(this) {
            @Override
            public boolean onItemClick(View v, Boolean isPositive) {
                return true;
            }
        }.setTitle(errMsg).show();
    }

    @Override
    public void checkCategory(CategoryItemBean bean) {
        getFormData().setCategoryId(bean.getId());
        getFormData().setCategoryName(bean.getCategoryName());
        issueServiceFragment.refreshFormView();
        closeChildFragment();
    }

    /**
     * Who may see the post: everyone (0), only the picked users (10), or all but them (20).
     */
    @Override
    public void openSeeTypeCheck() {
        new AppHintPopup(this) {
            @Override
            public boolean onItemClick(View v, PopupItem item) {
                IssueFormEntity form = getFormData();
                if (item.tag != form.getSeeType()) {
                    form.setSeeType(item.tag);
                    form.getSeeUserIds().clear();
                    form.getSeeUserCheckItem().clear();
                }
                issueServiceFragment.refreshFormView();
                return true;
            }
        }.buildItem(new PopupItem(0, "公开·所有人可见"))
                .buildItem(new PopupItem(10, "谁可见"))
                .buildItem(new PopupItem(20, "屏蔽谁"))
                .show();
    }

    /**
     * Picks from the mutual friends: a tap adds the friend to the list, or takes them out of it.
     */
    @Override
    public void openUsersCheck() {
        QSHttp.get("/client/api/collect/mutualList").param("page", 1).param("limit", 100)
                .buildAndExecute(new KCallback<JSONObject>() {
                    @Override
                    public void onComplete(JSONObject result) {
                        IssueFormEntity form = getFormData();
                        AppHintPopup popup = new AppHintPopup(IssueActivity.this) {
                            @Override
                            public boolean onItemClick(View v, PopupItem item) {
                                int i = form.getSeeUserIds().indexOf(String.valueOf(item.tag));
                                if (i >= 0) {
                                    form.getSeeUserIds().remove(i);
                                    form.getSeeUserCheckItem().remove(i);
                                } else {
                                    CheckItem checkItem = new CheckItem();
                                    checkItem.setValue(item.title);
                                    form.getSeeUserIds().add(String.valueOf(item.tag));
                                    form.getSeeUserCheckItem().add(checkItem);
                                }
                                issueServiceFragment.refreshFormView();
                                return true;
                            }
                        };
                        for (JSONObject user : result.getJSONArray("list").toJavaList(JSONObject.class)) {
                            boolean checked = form.getSeeUserIds().contains(user.getString("userId"));
                            popup.buildItem(new PopupItem(user.getString("userName"), user.getIntValue("userId"),
                                    getResources().getColor(checked ? R.color.themeColor : R.color.text_color)));
                        }
                        popup.show();
                    }
                });
    }

    @Override
    public int getCheckCategoryId() {
        Integer id = getFormData().getCategoryId();
        return id == null ? -1 : id;
    }
}
