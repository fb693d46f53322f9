/*
 * Builds and publishes a short-video post. A video arrives by camera capture when "type" is "1",
 * as a picked file, or as a path passed in the arguments. Its first frame is uploaded as a JPEG
 * cover, then the file itself, which fills imgUrl and videoUrl. The editor highlights "#topic "
 * and "@name " tokens and toggles the topic and friend suggestion lists, whose taps rewrite the
 * text. A single location fix feeds a nearby-place search, and the place picker or a LocModel
 * event sets locModel. Publishing needs videoUrl and non-empty text: handleTag saves each distinct
 * topic, waits for every reply, then upload creates or updates the post.
 */
package cn.norterex.uiframe.fragment.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.issue.photo.LocationFragment;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.comment.SoftKeyBoardListener;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.eventbus.ERefreshEvent;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.FollowBean;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.persistence.entity.VideoInfo;
import cn.norterex.uiframe.ui.view.DiyStyleEditText;
import cn.norterex.uiframe.utlis.io.FileUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xpage.enums.CoreAnim;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;
import org.song.http.framework.RequestParams;
import org.song.http.framework.ResponseParams;
import org.song.http.framework.ability.HttpCallbackProgressEx;
import org.song.http.framework.util.QSHttpCallback;

/**
 * The page receives a "type" argument, read in initViews to decide whether to start the camera.
 */
@Page(name = "上传视频", params = "type", anim = CoreAnim.none)
public class UploadFragment2 extends BaseFragment2 {


    /**
     * Category for the post; upload sends its "id" entry as categoryId.
     */
    JSONObject itemTagTemp = new JSONObject();//选的哪个范围 type  id
    /**
     * Each topic tapped in the suggestion list is appended here, so tapping the same topic twice
     * stores it twice.
     */
    List<HomeVideoBean.Tag> itemHuatiTemp = new ArrayList<>();//选的什么话题数组 type  id

    @BindView(R.id.flCover)
    FrameLayout flCover;
    @BindView(R.id.etContent)
    DiyStyleEditText etContent;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.rv_location_tag)
    RecyclerView rv_location_tag;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.upload)
    TextView upload;
    @BindView(R.id.rv_topic)
    RecyclerView rv_topic;
    @BindView(R.id.rv_friend)
    RecyclerView rv_friend;

    /**
     * Horizontal chips of nearby places from serach; tapping any chip opens the place picker.
     */
    BaseQuickAdapter<LocModel, BaseViewHolder> locationBaseQuickAdapter;
    BaseQuickAdapter<HomeVideoBean.Tag, BaseViewHolder> topciBaseQuickAdapter;
    BaseQuickAdapter<FollowBean, BaseViewHolder> friendBaseQuickAdapter;

    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.ivCover2)
    ImageView ivCover2;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.ivRight)
    ImageView ivRight;


    private String type;
    /**
     * Local video to upload, from the INTENT_DATA path, the camera output in startRecord, or a
     * copy of a picked uri.
     */
    private File recordFile;
    private Uri uri;
    private TencentLocationManager mLocationManager;
    private SoftKeyBoardListener softKeyBoardListener;
    private TencentLocation tencentLocation;
    List<HomeVideoBean.Tag> hautiList;
    List<JSONObject> tagList;
    List<LocModel> locationList = new ArrayList<>();
    private String content;
    /**
     * Null until the video upload succeeds, and onClick2 refuses to publish while it is null; edit
     * mode presets it from the existing post.
     */
    private String videoUrl;
    private String imgUrl;
    /**
     * True while the text ends inside an "@" mention; a friend tap then replaces everything after
     * the last "@".
     */
    boolean isFindFollow = false;
    /**
     * True only when the text ends with "#", so a topic tap replaces from the last "#" instead of
     * adding another.
     */
    boolean isTypeTopic = false;
    /**
     * Set when VIDEO_INFO is passed; switches upload to the update endpoint for that post's id.
     */
    boolean isEdit = false;
    VideoInfo videoInfo;
    /**
     * Ids returned by saveTitle, without duplicates; nothing clears the list, so a later publish
     * attempt also sends ids from earlier ones.
     */
    private List<Integer> titleIds = new ArrayList<>();
    /**
     * Place attached to the post; null means upload sends no location fields.
     */
    LocModel locModel;


    @Override
    protected int getLayoutId() {
        // Called before the layout id is returned, so the bar style is set before the view is
        // built.
        setBarWhile(false);
        return R.layout.fragment_upload2;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null) {
            String data = getArguments().getString("INTENT_DATA");
            if (!TextUtils.isEmpty(data)) {
                recordFile = new File(data);
                uploadVideo();
                // Clearing the arguments after starting the upload stops the next onResume from
                // uploading the same file again.
                getArguments().clear();
            }
        }
    }

    @Override
    protected void initViews() {
        // A VIDEO_INFO JSON string means an existing post is being edited; Gson turns it into
        // videoInfo for the prefill at the end of this method.
        String data = getArguments().getString("VIDEO_INFO");
        if (!TextUtils.isEmpty(data)) {
            isEdit = true;
            Gson gson = new Gson();
            videoInfo = gson.fromJson(data, VideoInfo.class);
        }
        setTitle("发布");

        mLocationManager = TencentLocationManager.getInstance(getActivity());

        rv_topic.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_friend.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_topic.setVisibility(View.GONE);
        rv_friend.setVisibility(View.GONE);

        rv_location_tag.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // setTextStyle re-sets the text, which calls onTextChanged again; the flag makes that
            // nested call return at once, so each edit is styled once and does not recurse.
            boolean flag;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("onTextChanged", start + "/" + before + "/" + count);

                // Counter over a 150-character limit; it counts every call, including the nested
                // one.
                tvCount.setText(s.length() + "/150");

                //解决光标在中间修改高亮文字时，根据send特殊处理的方法
                if (flag){
                    flag =false;
                    return;
                }
                flag = true;
                //支持特殊文字
                etContent.setTextStyle(s.toString());
                // Restyling moves the cursor, so it is put back after the changed text: typing one
                // character at position 3 (start 3, count 1) leaves it at 4.
                Editable pos = etContent.getText();
                if (pos != null) {
                    Selection.setSelection(pos, start + count);
                }
                // A trailing "@" opens the friend list; any other ending leaves mention mode until
                // the checks below.
                if (s.toString().endsWith("@")) {
                    isFindFollow = true;
                    showAt(true);
                } else {
                    isFindFollow = false;
                }

                if (s.toString().endsWith("#")) {
                    isTypeTopic = true;
                    showTopic(true);
                } else {
                    isTypeTopic = false;
                }

                // A trailing space ends a finished mention, and empty text or text with no "@"
                // cannot be in one.
                if (s.toString().endsWith(" ") || TextUtils.isEmpty(s) || !s.toString().contains("@")) {
                    isFindFollow = false;
                }

                // Takes the text after the last "@" as the search name: "hi @bo@ann" gives
                // "bo@ann" and the loop reduces it to "ann".
                if (isFindFollow) {
                    String followName = s.toString().substring(s.toString().indexOf("@") + 1);
                    while (followName.contains("@")) {
                        followName = followName.substring(followName.indexOf("@") + 1);
                    }
                    updateFollowList(followName);
                }

            }


            @Override
            public void afterTextChanged(Editable etv) {
            }
        });
        // Tokens from "#" or "@" up to the first space are drawn in the highlight colour;
        // handleTag uses the same "#…" pattern.
        etContent.addTextRegex("#.+? ", Color.parseColor("#BD24FF"), 50);
        etContent.addTextRegex("@.+? ", Color.parseColor("#BD24FF"), 50);
        // Clearing the text also runs the watcher once, resetting the counter and mention state.
        etContent.setText("");
        etContent.requestFocus();

        type = getArguments().getString("type");
        if ("1".equals(type)) {
            // Camera and audio permission must be granted before startRecord; only a permanent
            // denial opens the settings dialog, otherwise nothing is recorded.
            QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
                @Override
                public void onPermissionSucceed(int requestCode, List<String> grantPermissions) {
                    startRecord();
                }

                @Override
                public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean neverAskAgain) {
                    if (neverAskAgain) {
                        QSPermissionUtil.showSettingDialog(getActivity());
                    }
                }
            }, QSPermissionUtil.CAMERA_AUDIO);
        }

        // Location is requested for every post; on success a single fix starts, which leads to the
        // nearby-place search.
        QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
            @Override
            public void onPermissionSucceed(int requestCode, List<String> grantPermissions) {
                startLoc();
            }

            @Override
            public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean neverAskAgain) {

                ToastUtil.show("没有定位权限,功能无法使用");
            }
        }, QSPermissionUtil.LOCATION);


        // Edit mode rebuilds a LocModel from the stored city, province, lat, lge and region, so
        // upload resends that location unless ivRight clears it.
        if (isEdit) {
            etContent.setText(videoInfo.getVideoTitle());
            Glide.with(getActivity()).load(videoInfo.getVideoImage()).into(ivCover2);
            videoUrl = videoInfo.getVideoUrl();
            imgUrl = videoInfo.getVideoImage();
            locModel = new LocModel();
            LocModel.AdInfoBean info = new LocModel.AdInfoBean();
            LocModel.LocationBean location = new LocModel.LocationBean();
            info.setCity(videoInfo.getCity());
            info.setProvince(videoInfo.getProvince());
            location.setLat(videoInfo.getLat());
            location.setLng(videoInfo.getLge());
            locModel.setTitle(videoInfo.getRegion());
            locModel.setAd_info(info);
            locModel.setLocation(location);
            tvCity.setText(videoInfo.getRegion());
        }
    }

    @Override
    protected void initListeners() {
        // Play counts below 10000 are shown as whole numbers; larger ones in units of 10000 with
        // two decimals, so 123456 becomes "12.35万次播放".
        rv_topic.setAdapter(topciBaseQuickAdapter = new BaseQuickAdapter<HomeVideoBean.Tag, BaseViewHolder>(R.layout.item_tag2) {
            @Override
            protected void convert(BaseViewHolder helper, HomeVideoBean.Tag item) {
                helper.setText(R.id.tag, item.getTagName());
                if (item.getTagCount() < 10000) {
                    helper.setText(R.id.num, item.getTagCount() + "次播放");
                } else {
                    helper.setText(R.id.num, String.format("%.2f万次播放", item.getTagCount() / 10000.0f));
                }
            }
        });

        rv_friend.setAdapter(friendBaseQuickAdapter = new BaseQuickAdapter<FollowBean, BaseViewHolder>(R.layout.item_tag_friend) {
            @Override
            protected void convert(BaseViewHolder helper, FollowBean item) {
                Glide.with(getActivity()).load(item.getMemberHeadImg())
                        .placeholder(R.mipmap.user_head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView) helper.getView(R.id.iv_head));

                helper.setText(R.id.tv_name, item.getMemberName());
            }
        });

        rv_location_tag.setAdapter(locationBaseQuickAdapter = new BaseQuickAdapter<LocModel, BaseViewHolder>(R.layout.item_upload_location_tag) {
            @Override
            protected void convert(BaseViewHolder helper, LocModel item) {
                helper.setText(R.id.tv_text, item.getTitle());
            }
        });

        // Every chip opens the place picker with request code 3; the tapped place itself is not
        // used.
        locationBaseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            openNewPageForResult(LocationFragment.class, "", "", 3);
        });

        // When the text ends with "#", that "#" is cut and re-added before the name, so "hello #"
        // plus tag "#food" gives "hello #food ". The trailing space closes the token for the
        // highlight regex and handleTag.
        topciBaseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            String tagName = topciBaseQuickAdapter.getItem(position).getTagName();
            String value = etContent.getText().toString();
            if (isTypeTopic) value = value.substring(0, value.lastIndexOf("#"));
            tagName = tagName.startsWith("#") ? tagName.replaceFirst("#","") : tagName;
            String endChar = value.endsWith("#") ? "" : "#";
            value = value + endChar + tagName + " ";
            etContent.setText(value);
            itemHuatiTemp.add(topciBaseQuickAdapter.getItem(position));
        });

        // Same rewrite for mentions: with "hi @" in mention mode, choosing "Anna" gives "hi @Anna
        // ", and the trailing space ends mention mode in the watcher.
        friendBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowBean model = friendBaseQuickAdapter.getItem(position);
                String value = etContent.getText().toString();
                if (isFindFollow) {
                    value = value.substring(0, value.lastIndexOf("@"));
                }
                String endChar = value.endsWith("@") ? "" : "@";
                value = value + endChar + model.getMemberName() + " ";
                etContent.setText(value);
            }
        });

        // Runs after the adapters exist, because its callbacks put data straight into them.
        requestData();
    }

    // 获取话题列表
    private void requestData() {
        // Topic list for the suggestions; kept in hautiList and shown in the topic adapter.
        QSHttp.get("/video/api/titleList").buildAndExecute(new KCallback<List<HomeVideoBean.Tag>>("list") {

            @Override
            public void onComplete(List<HomeVideoBean.Tag> grabs) {
                hautiList = grabs;
                topciBaseQuickAdapter.setNewData(hautiList);
            }
        });

        // An empty memberName loads the initial friend list before any "@" is typed.
        QSHttp.get("/client/api/list").param("memberName", "").buildAndExecute(new KCallback<List<FollowBean>>("list") {

            @Override
            public void onComplete(List<FollowBean> grabs) {
                friendBaseQuickAdapter.setNewData(grabs);
            }
        });
    }

    /**
     * Number of saveTitle replies received in the current handleTag run; upload starts when it
     * reaches the number of distinct tags.
     */
    private int count;


    /**
     * Called on each text change while in mention mode; every reply replaces the friend list, in
     * the order replies arrive.
     */
    private void updateFollowList(String memberName) {
        QSHttp.get("/client/api/list").param("memberName", memberName).buildAndExecute(new KCallback<List<FollowBean>>("list") {

            @Override
            public void onComplete(List<FollowBean> grabs) {
                friendBaseQuickAdapter.setNewData(grabs);
            }
        });
    }

    /**
     * rlCity opens the place picker with code 3. The topic and friend buttons store the tapped
     * button in view, which showTopic and showAt then toggle.
     */
    @OnClick({R.id.tv_topic, R.id.tv_friend, 2131362299, R.id.upload, R.id.rlCity})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rlCity:
                openNewPageForResult(LocationFragment.class, "", "", 3);
                break;
            case R.id.tv_topic://#
                this.view = view;
                showTopic(!view.isSelected());
                break;
            case R.id.tv_friend://@
                this.view = view;
                showAt(!view.isSelected());
                break;
        }

    }

    /**
     * Selected shows the friend list and hides topics, deselected does the reverse. An "@" is
     * appended only if the text does not already end with one, so the watcher's own showAt(true)
     * call adds nothing.
     */
    private void showAt(boolean selected) {
        view.setSelected(selected);
        rv_topic.setVisibility(view.isSelected() ? View.GONE : View.VISIBLE);
        rv_friend.setVisibility(view.isSelected() ? View.VISIBLE : View.GONE);
        if (view.isSelected() && !etContent.getText().toString().endsWith("@")) etContent.append("@");
    }

    /**
     * Mirror of showAt for topics and the "#" character.
     */
    private void showTopic(boolean selected) {
        view.setSelected(selected);
        rv_friend.setVisibility(view.isSelected() ? View.GONE : View.VISIBLE);
        rv_topic.setVisibility(view.isSelected() ? View.VISIBLE : View.GONE);
        if (view.isSelected() && !etContent.getText().toString().endsWith("#"))
            etContent.append("#");
    }

    /**
     * Removes the chosen place and restores the arrow icon and placeholder label; with no place
     * chosen it does nothing.
     */
    @OnClick(R.id.ivRight)
    public void ivRight(View view) {
        if (locModel != null) {
            locModel = null;
            ivRight.setImageResource(R.mipmap.right_jt);
            tvCity.setText("你在哪里");
        }
    }


    /**
     * A LocModel event on the main thread replaces the place; unlike the request-code-3 result, it
     * leaves the ivRight icon as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LocModel locModel) {
        this.locModel = locModel;
        tvCity.setText(locModel.getTitle());
    }


    /**
     * Records into a fixed shoot.mp4 in the external cache, so each recording overwrites the last.
     * Quality 1 asks for high quality, the size limit is 50 × 1024 × 1024 = 52,428,800 bytes, and
     * the flags let the camera app write to the shared uri.
     */
    private void startRecord() {
        recordFile = new File(getContext().getExternalCacheDir(), "shoot.mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (recordFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, IntentUtil.getUriForFile(getContext(), recordFile));
        }
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 50 * 1024 * 1024);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    /**
     * Code 1 uploads the camera file set in startRecord, code 2 copies the returned content uri to
     * a local file first, and code 3 takes the place from the "loc" extra. Only a cancelled camera
     * (code 1) leaves the page; other cancellations are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                uploadVideo();
            }
            if (requestCode == 2) {
                Uri uri = data.getData();
                recordFile = new File(FileUtil.copyFromUri(getContext(), uri));
                uploadVideo();
            }
            if (requestCode == 3) {
                locModel = (LocModel) data.getSerializableExtra("loc");
                tvCity.setText(locModel.getTitle());
                // The close icon shows that a place is set, so a tap on ivRight clears it.
                ivRight.setImageResource(R.mipmap.upload_close2);
            }
        } else if (requestCode == 1) {
            popToBack();
        }
    }

    private void uploadVideo() {
        // A missing or zero-length file, such as a cancelled recording, starts no upload.
        if (recordFile == null || recordFile.length() == 0) return;
        // Size logged in decimal megabytes: 5,000,000 bytes logs "5.0mb".
        Log.e("len", recordFile.length() / 1000000.0f + "mb");

        ivCover2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide decodes the first video frame as a bitmap; the listener uploads it, and returning
        // false still lets Glide show it in ivCover2. If the frame fails to load, no cover or
        // video upload starts.
        Glide.with(getActivity())
                .setDefaultRequestOptions(new RequestOptions().frame(0).centerInside())//取视频第0帧作封面
                .asBitmap()
                .load(recordFile)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG at quality 80; the returned cover url goes into imgUrl and then
                        // starts the video upload.
                        resource.compress(Bitmap.CompressFormat.JPEG, 80, baos);//第一参数指定输出图片类型，第二参数指定输出质量
                        byte[] bitmapBytes = baos.toByteArray();
                        QSHttp.upload("/video/api/oss/uploadImg")
                                .multipartBody("file", "multipart/form-data", "xxx.jpg", bitmapBytes)
                                .buildAndExecute(new KCallback<String>() {
                                    @Override
                                    public void onComplete(String s) {
                                        imgUrl = s;
                                        uploadVideo2();
                                    }

                                    @Override
                                    public void onFailure(HttpException e) {
                                        e.show();
                                        ivCover2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        ivCover2.setImageResource(R.mipmap.upload_video2);
                                    }


                                });
                        return false;
                    }
                })
                .into(ivCover2);

    }

    /**
     * First fetches a signed value and uses it as the path of the video upload, then sends
     * recordFile as multipart with progress callbacks; videoUrl is set only when both steps
     * succeed.
     */
    private void uploadVideo2() {
        QSHttp.get("/video/api/upload/getUploadSign")
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        QSHttp.upload("/video/api/oss/uploadVideo/").path(s)
                                .multipartBody("file", "video/*", "shoot.mp4", recordFile)
                                .buildAndExecute(new HttpCallbackProgressEx() {
                                    @Override
                                    public boolean isDestroy() {
                                        // Progress callbacks are tied to the fragment's view
                                        // lifetime.
                                        return isDestroyView;
                                    }

                                    @Override
                                    public void onStart() {
                                        // The cover starts hidden and fades in with progress.
                                        ivCover2.setAlpha(0);
                                        tvProgress.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onProgress(long done, long total, String msg) {
                                        if (ivCover2 == null) return;
                                        // Float ratio for alpha but integer percent for the text:
                                        // 30 of 120 bytes gives alpha 0.25 and "上传中...25%".
                                        float a = 1.f * done / total;
                                        Log.e("xx", a + "");
                                        ivCover2.setAlpha(a);
                                        tvProgress.setText("上传中..." + 100 * done / total + "%");
                                    }

                                    @Override
                                    public void onSuccess(ResponseParams responseParams) {
                                        JSONObject jo = responseParams.jsonModel();
                                        // A delivered reply whose body status is not 200 is sent
                                        // through onFailure with the server's message.
                                        if (jo.getIntValue("status") != 200) {
                                            onFailure(HttpException.Custom(jo.getString("message")));
                                            return;
                                        }
                                        // Setting videoUrl is what lets onClick2 publish.
                                        videoUrl = jo.getString("data");

                                        ivCover2.setAlpha(1.0f);
                                        ToastUtil.show("上传成功");
                                        tvProgress.setText("上传成功");
                                        // Tapping the cover then opens the preview page in a new
                                        // activity with the video and cover urls.
                                        ivCover.setOnClickListener(v -> {
                                            Bundle bd = new Bundle();
                                            bd.putString("url", videoUrl);
                                            bd.putString("imageUrl", imgUrl);
                                            CoreSwitchBean switchBean = new CoreSwitchBean(PreviewVideoFragment.class)
                                                    .setBundle(bd)
                                                    .setNewActivity(true);
                                            openPage(switchBean);
                                        });
                                    }

                                    @Override
                                    public void onFailure(HttpException e) {
                                        e.show();
                                        // Both failure paths hide the faded cover and show the
                                        // placeholder on ivCover with a retry message.
                                        ivCover2.setAlpha(0.0f);
                                        tvProgress.setText("上传失败,请重试");
                                        ivCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        ivCover.setImageResource(R.mipmap.upload_video2);
                                    }

                                    @Override
                                    public void onEnd() {
                                    }
                                });
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        e.show();
                        ivCover2.setAlpha(0.0f);
                        tvProgress.setText("上传失败,请重试");
                        ivCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ivCover.setImageResource(R.mipmap.upload_video2);
                    }
                });
    }

    /**
     * Publishing needs an uploaded or, in edit mode, an existing video url and non-empty text;
     * topic saving and the post request follow in handleTag.
     */
    @OnClick({R.id.upload})
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.upload:
                if (videoUrl == null) {
                    ToastUtil.show("请上传视频");
                    return;
                }
                if (etContent.getText().length() == 0) {
                    ToastUtil.show("请输入视频内容");
                    return;
                }
                handleTag();
                break;
        }
    }

    /**
     * A new-activity switch goes through the host XPageActivity and returns null. Otherwise the
     * page opens in the activity's fragment manager with the bundle, animations and back-stack
     * flag from the switch bean.
     */
    private Fragment openPage(CoreSwitchBean switchBean) {
        boolean addToBackStack = switchBean.isAddToBackStack();
        boolean newActivity = switchBean.isNewActivity();
        Bundle bundle = switchBean.getBundle();
        int[] anims = switchBean.getAnim();
        if (newActivity) {
            XPageActivity activity = (XPageActivity) getActivity();
            activity.startActivity(switchBean);
            return null;
        }
        String name = switchBean.getPageName();
        return CorePageManager.getInstance().openPageWithNewFragmentManager(requireActivity().getSupportFragmentManager(), name, bundle, anims, addToBackStack);
    }

    //标签处理
    private void handleTag() {
        // Group 1 keeps the "#" but not the space, and the Set removes repeats: "fun #cat day #cat
        // " yields {"#cat"} and, after stripping, content "fun day ".
        content = etContent.getText().toString();
        // 匹配 "#内容 "
        Pattern p = Pattern.compile("(#.+?) ");
        Matcher m = p.matcher(content);
        Set<String> hasTag = new HashSet<>();
        while (m.find()) {
            String group = m.group(1);
            hasTag.add(group);
        }
        //上传前去掉标签
        content = content.replaceAll("#.+? ", "");
        int size = hasTag.size();
        count = 0;
        // Each distinct tag is saved in parallel; count rises only in onComplete, so upload runs
        // once every tag has completed.
        if (size > 0) {
            for (String title : hasTag) {
                QSHttp.postJSON("/video/api/saveTitle").param("value", title)
                        .buildAndExecute(new KCallback<Integer>() {
                            @Override
                            public void onComplete(Integer integer) {
                                if (!titleIds.contains(integer)) {
                                    titleIds.add(integer);
                                }
                                count++;
                                if (count == size)
                                    upload();
                            }
                        });
            }
        } else {
            // With no tags the post is sent at once, with whatever titleIds already holds.
            upload();
        }
    }

    private void upload() {
        RequestParams.Builder builder;
        // Edit mode posts to the update endpoint with the post id as path; a new post uses the
        // upload endpoint.
        if (isEdit) {
            builder = QSHttp.postJSON("/video/api/update").path(videoInfo.getId());
            builder.param("videoUrl",videoInfo.getVideoUrl());
        } else {
            builder = QSHttp.postJSON("/video/api/upload");
        }
        if (builder == null) return;
        // The text without topic tokens is sent as both videoText and videoTitle.
        builder.param("videoImage", imgUrl)
                .param("videoText", content)
                .param("videoUrl", videoUrl)
                .param("videoTitle", content)
                .param("categoryId", itemTagTemp == null ? "0" : itemTagTemp.getString("id"));

        if (!titleIds.isEmpty())
            builder.param("titleIds", titleIds);

        // Location fields come from locModel; longitude is sent under the key "lge", matching what
        // edit mode reads back from videoInfo.
        if (locModel != null) {
            String city = locModel.getAd_info().getCity();
            double lat = locModel.getLocation().getLat();
            double lng = locModel.getLocation().getLng();
            String province = locModel.getAd_info().getProvince();
            String region = locModel.getTitle();
            builder.param("city", city)
                    .param("lat", lat)
                    .param("lge", lng)
                    .param("province", province)
                    .param("region", region);
        }
        // On success the page closes, and a refresh event is posted for other screens.
        builder.buildAndExecute(new KCallback<JSONObject>() {

            @Override
            public void onComplete(JSONObject responseParams) {
                popToBack();
                ToastUtil.show("上传成功");
                // 发送刷新事件
                EventBus.getDefault().post(ERefreshEvent.upload);
            }
        });
    }


    /**
     * Shows a progress dialog, then asks for one fresh fix delivered on the main looper; a status
     * update also dismisses the dialog.
     */
    private void startLoc() {
        showProdialog("定位中...", true);
        mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                hideProdialog();
                if (error != TencentLocation.ERROR_OK || tencentLocation == null) {
                    ToastUtil.show("定位失败: " + reason);
                    return;
                }
                // 定位成功
                Log.e("TencentLocation", tencentLocation.getAddress() + tencentLocation);
                UploadFragment2.this.tencentLocation = tencentLocation;
                // The place name is the search keyword, or the address when the fix has no name.
                String name = tencentLocation.getName();
                if (name == null) name = tencentLocation.getAddress();

                serach(name);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                hideProdialog();
            }
        }, Looper.getMainLooper());
    }

    /**
     * Needs both a stored fix and a keyword. It searches within 1000 m of the fix, e.g.
     * "nearby(39.908000,116.397000,1000)" with six decimals from %f, skips bus routes, and returns
     * up to 20 places.
     */
    private void serach(String keyword) {
        if (tencentLocation == null) return;
        if (keyword == null || keyword.isEmpty()) return;
        String param1 = String.format("nearby(%f,%f,1000)", tencentLocation.getLatitude(), tencentLocation.getLongitude());
        QSHttp.get("https://apis.map.qq.com/ws/place/v1/search")
                .param("keyword", keyword).param("boundary", param1)
                .param("filter", "category<>公交线路")
                .param("key", "YOUR_TENCENT_MAP_KEY")
                .param("page_size", 20)
                .buildAndExecute(new QSHttpCallback<JSONObject>() {
                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        // Status 0 means success: the "data" array becomes the place chips; any
                        // other status shows the service's message.
                        if (jsonObject.getIntValue("status") == 0) {
                            String data = jsonObject.getString("data");
                            List<LocModel> temp = JSON.parseArray(data, LocModel.class);
                            locationBaseQuickAdapter.setNewData(temp);
                        } else {
                            ToastUtil.show(jsonObject.getString("message"));
                        }
                    }
                });
    }
}
