/*
 * Model of one feed post, which may be a video, an image post or a text post according to
 * videoType (10, 20, 30). Besides plain fields it derives display data: the list of images, the
 * share link, a distance label and a banner type label, and it adapts itself to IPreMovieVO so the
 * player can read counts as strings, a fixed 320 by 480 size and the media URL. Two results are
 * cached in fields: images once filled and videoDistance once positive.
 */
package cn.norterex.uiframe.http.model;

import android.text.TextUtils;

import cn.obteza.fragment.video.TencentLocationListenerImpl;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeVideoBean extends BaseBean implements IPreMovieVO {
    private int id;
    private int userId;
    private String userName;
    private String userHeadImg;
    private int videoType;//视频类型：10-视频 20-图片 30-文字
    private boolean collectUserFlag;
    private String createTime;
    private String videoSn;
    private String videoTitle;//	视频标题
    private String videoText;//	视频内容
    private String videoImage;
    private String videoUrl;
    private String province;
    private String city;
    private String region;
    private int videoViewNum;//	浏览量
    private int videoLikeNum;	//点赞数量
    private int videoCommentNum;//	评论数量
    private int videoShareNum;	//分享数量
    private boolean videoLikeFlag;//	点赞标记
    private boolean isPut;// 为true时，为放入我音乐库中，false，取消放入
    private boolean topFlag;
    private boolean shelfFlag;
    private boolean isRemoveAction;// 是否删除动作（模拟用户删除我的作品）
    private String memberCode;

    /**
     * Defaults to true, so the right-side tools show unless a caller turns them off.
     */
    private boolean isShowRightTool = true;

    public boolean isPut() {
        return isPut;
    }

    public void setPut(boolean put) {
        isPut = put;
    }

    /**
     * Tags attached to the post, each with a tag id, name and count.
     */
    private List<Tag> titles;

    private boolean isShowPutAd;//放入我的音乐显示

    /**
     * Cache filled by getImages; starts empty, and once non-empty it is returned without
     * rebuilding.
     */
    protected List<String> images = new ArrayList<>();

    private String videoTime;// 视频时长

    /**
     * Cached by getVideoDistance; a value of zero or below counts as not yet computed.
     */
    private double videoDistance;// 单位是米 以当前位置计算

    private double lat;
    private double lge;
    private List<String> urls;// 多图

    /**
     * 广告视频
     */
    private String categoryName;// 视频分类名称
    private int bannerType;// 视频类型：10-个人服务视频 20-便民信息 其他-广告视频

    public int getBannerType() {
        return bannerType;
    }

    public String getBannerTypeText() {
        return getBannerTypeText(getBannerType());
    }

    /**
     * 10 gives the personal service video label, 20 the convenience information label, and every
     * other value, including 0, the advertising video label.
     */
    public static String getBannerTypeText(int bannerType) {
        return bannerType == 10 ? "个人服务视频" : bannerType == 20 ? "便民信息" : "广告视频";
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    /**
     * Joins province, city and region with no separator; a null part is appended as the text null
     * by string concatenation.
     */
    public String formatAddress() {
        return getProvince() + getCity() + getRegion();
    }

    public boolean isShowPutAd() {
        return isShowPutAd;
    }

    public void setShowPutAd(boolean showPutAd) {
        isShowPutAd = showPutAd;
    }

    public boolean isRemoveAction() {
        return isRemoveAction;
    }

    public void setRemoveAction(boolean removeAction) {
        isRemoveAction = removeAction;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    /**
     * Only type 10 plays as a video.
     */
    public boolean isShowVideo() {
        return getVideoType() == VIDEO_VIDEO;
    }

    /**
     * Text posts (30) count as image posts too, so they take the image branch in getImages and
     * getShareLink.
     */
    public boolean isShowImage() {
        return getVideoType() == VIDEO_IMAGE || getVideoType() == VIDEO_TEXT;
    }

    public boolean isShowText() {
        return getVideoType() == VIDEO_TEXT;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * videoType codes used by the isShow checks; other values match none of them.
     */
    private static final int VIDEO_VIDEO = 10;
    private static final int VIDEO_IMAGE = 20;
    private static final int VIDEO_TEXT = 30;

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoSn(String videoSn) {
        this.videoSn = videoSn;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoSn() {
        return videoSn;
    }

    /**
     * Builds the image list on first use. An empty videoUrl returns the list untouched, and video
     * posts (10) leave it empty. A text post uses urls with its cover from getPlaceImage, which
     * for text is videoUrl, put first. An image post expects videoUrl to be a JSON array of links:
     * ["a.jpg","b.jpg"] yields those two entries; if parseArray throws, the list gets videoImage
     * instead.
     */
    public List<String> getImages() {
        if (TextUtils.isEmpty(getVideoUrl())) {
            return images;
        }
        // Once filled, later calls skip straight to the return, so changes to videoUrl or urls
        // after that are not picked up.
        if (images.isEmpty()) {
            if (isShowImage()) {
                if (getVideoType() == VIDEO_TEXT) {
                    // images then is the urls list itself, so the cover is inserted into urls as
                    // well; a null urls becomes a new empty list.
                    images = getUrls();
                    images = images == null ? new ArrayList<>() : images;
                    images.add(0, getPlaceImage());
                } else {
                    String videoUrl = getVideoUrl();
                    try {
                        JSONArray jsonArray = JSONArray.parseArray(videoUrl);
                        for (Object o : jsonArray) {
                            images.add(o.toString());
                        }
                    } catch (Exception e) {
                        images.add(getPlaceImage());
                    }
                }
            }
        }
        return images;
    }

    /**
     * Image and text posts share their cover image; video posts and any unknown type share
     * videoUrl.
     */
    public String getShareLink() {
        if (isShowImage() || isShowText()) {
            return getPlaceImage();
        } else {
            return getMovieUri();
        }
    }

    @Override
    public int userId() {
        return getUserId();
    }

    /**
     * This and the other interface counts are turned into decimal strings by concatenation, e.g.
     * 12 shares gives "12".
     */
    @Override
    public String getShareNum() {
        return videoShareNum + "";
    }

    @Override
    public String getWatchNum() {
        return videoViewNum + "";
    }

    @Override
    public String getLoveNum() {
        return videoLikeNum + "";
    }

    /**
     * No avatar URL is offered here; userHeadImg is not used for it.
     */
    @Override
    public String getAvatar() {
        return null;
    }

    /**
     * Collect count is always reported as 0.
     */
    @Override
    public String getCollectNum() {
        return "0";
    }

    @Override
    public String getMovieDesc() {
        return videoText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The post id as text serves as the player key.
     */
    @Override
    public String getVideoKey() {
        return id + "";
    }

    @Override
    public String getVideo_commentnum() {
        return videoCommentNum + "";
    }

    /**
     * Fixed size: 320 wide and 480 high regardless of the media.
     */
    @Override
    public int getHeight() {
        return 480;
    }

    @Override
    public String getAuthor() {
        return userName;
    }

    @Override
    public String getTitle() {
        return videoTitle;
    }

    @Override
    public String getMovieUri() {
        return videoUrl;
    }

    /**
     * Same URL as getMovieUri; no separate stream address is kept.
     */
    @Override
    public String getHlsurl() {
        return videoUrl;
    }

    /**
     * Text posts keep their cover in videoUrl, other types in videoImage.
     */
    @Override
    public String getPlaceImage() {
        return isShowText() ? videoUrl : videoImage;
    }

    @Override
    public int getWidth() {
        return 320;
    }

    /**
     * No post is treated as VIP here; the method returns false.
     */
    @Override
    public Boolean videoIsVip() {
        return false;
    }

    /**
     * getUserid gives userId as text, while userId() returns the int via getUserId.
     */
    @Override
    public String getUserid() {
        return userId + "";
    }

    @Override
    public boolean isLike() {
        return videoLikeFlag;
    }

    @Override
    public boolean isFlow() {
        return collectUserFlag;
    }

    /**
     * Adjusts the cached like count by one up or down and returns the new value; videoLikeFlag is
     * not changed here.
     */
    @Override
    public int addLoveNum(boolean added) {
        videoLikeNum = added ? (videoLikeNum + 1) : (videoLikeNum - 1);
        return videoLikeNum;
    }

    /**
     * Follow state shares the collectUserFlag field with isFlow and isCollectUserFlag.
     */
    @Override
    public void setFlow(boolean flowed) {
        collectUserFlag = flowed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public boolean isCollectUserFlag() {
        return collectUserFlag;
    }

    public void setCollectUserFlag(boolean collectUserFlag) {
        this.collectUserFlag = collectUserFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean getTopFlag() {
        return topFlag;
    }

    public boolean getShelfFlag() {
        return shelfFlag;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoText() {
        return videoText;
    }

    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoViewNum() {
        return videoViewNum;
    }

    public void setVideoViewNum(int videoViewNum) {
        this.videoViewNum = videoViewNum;
    }

    public int getVideoLikeNum() {
        return videoLikeNum;
    }

    public void setVideoLikeNum(int videoLikeNum) {
        this.videoLikeNum = videoLikeNum;
    }

    public int getVideoCommentNum() {
        return videoCommentNum;
    }

    public void setVideoCommentNum(int videoCommentNum) {
        this.videoCommentNum = videoCommentNum;
    }

    public int getVideoShareNum() {
        return videoShareNum;
    }

    public void setVideoShareNum(int videoShareNum) {
        this.videoShareNum = videoShareNum;
    }

    public boolean isVideoLikeFlag() {
        return videoLikeFlag;
    }

    public void setVideoLikeFlag(boolean videoLikeFlag) {
        this.videoLikeFlag = videoLikeFlag;
    }

    private int videoStatus;

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public boolean isTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }

    public boolean isShelfFlag() {
        return shelfFlag;
    }

    public void setShelfFlag(boolean shelfFlag) {
        this.shelfFlag = shelfFlag;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }


    /**
     * Tag entry listed in titles: id, name and a count.
     */
    public static class Tag extends BaseBean {
        private int tagCount;
        private int id;
        private String tagName;

        public int getTagCount() {
            return tagCount;
        }

        public void setTagCount(int tagCount) {
            this.tagCount = tagCount;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

    }

    public List<Tag> getTitles() {
        return titles;
    }

    public void setTitles(List<Tag> titles) {
        this.titles = titles;
    }

    /**
     * Computes the distance on demand from the app's current location listener when one exists and
     * no positive value is stored, then keeps it in videoDistance; with no listener the stored
     * value is returned as is, and a result of zero or below is retried on the next call.
     */
    public double getVideoDistance() {
        TencentLocationListenerImpl userLoc = MyApp.getInstance().getUserLoc();
        if (userLoc != null && videoDistance <= 0) {
            double lge = getLge();
            double lat = getLat();
            // getDistance takes longitude first, then latitude, in this call.
            videoDistance = userLoc.getDistance(lge, lat);
        }
        return videoDistance;
    }

    public void setVideoDistance(double videoDistance) {
        this.videoDistance = videoDistance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLge() {
        return lge;
    }

    public void setLge(double lge) {
        this.lge = lge;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Formats the distance in kilometres after the distance prefix, to one decimal, rounded half
     * up; anything that rounds to 0, and any non-positive distance, shows 0.1km. For 1250 m: 1.25
     * becomes 1.3km; for 40 m: 0.04 rounds to 0.0 and becomes 0.1km.
     */
    public String getShowVideoDis() {
        String str = "距离我:";
        if (getVideoDistance() <= 0) {
            return str + "0.1km";
        } else {
            double v = getVideoDistance() / 1000;
            BigDecimal bigDecimal = new BigDecimal(v).setScale(1, BigDecimal.ROUND_HALF_UP);
            double value = bigDecimal.doubleValue();
            if (value <= 0) {
                return str + "0.1km";
            } else {
                return str + value + "km";
            }
        }
    }

    public boolean isShowRightTool() {
        return isShowRightTool;
    }

    public void setShowRightTool(boolean showRightTool) {
        isShowRightTool = showRightTool;
    }
}
