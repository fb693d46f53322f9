/*
 * Row model for an order list: plain fields for the order, its two members, a video and
 * phone-check state, plus helpers that turn numeric codes into display text and colour.
 * getStatusTag maps order status codes to labels, getStatueTagColor splits statuses at 20, and
 * getCheckPhoneStatusTag picks a phone-exchange label, asking isMePhoneRequest whether the
 * logged-in user made the pending request. Those static helpers take their codes as arguments
 * rather than reading fields, so callers pass the values in.
 */
package cn.obteza.entity;

import android.graphics.Color;

import cn.ai.xuan.R;
import cn.obteza.order.OrderConstant;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.manager.UserManager;

public class OrderListBean implements OrderConstant {

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    private String createTime;
    private String orderNo;
    private int id;
    private int needMemberId;
    private String needMemberImage;
    private String needMemberName;
    private int orderIncomePrice;
    private String memberImage;
    private String orderName;
    private float orderPrice;
    private String orderSn;
    private int orderStatus;
    private int memberId;
    private String memberName;
    private int points;
    private int videoId;
    private String videoImage;
    private String videoTitle;
    private String phone;
    private String orderCancelInfo;
    /**
     * If passed to isMePhoneRequest, a value of 0 never counts as the current user.
     */
    private int checkUserId;
    private int checkPhoneStatus;


    public String getNeedMemberImage() {
        return needMemberImage;
    }

    public void setNeedMemberImage(String needMemberImage) {
        this.needMemberImage = needMemberImage;
    }

    public String getCreateTime() {
        // Null becomes an empty string, so callers can show or join it without a null check; the
        // other getters here return null as stored.
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNeedMemberId() {
        return needMemberId;
    }

    public void setNeedMemberId(int needMemberId) {
        this.needMemberId = needMemberId;
    }

    public String getNeedMemberName() {
        return needMemberName;
    }

    public void setNeedMemberName(String needMemberName) {
        this.needMemberName = needMemberName;
    }

    public int getOrderIncomePrice() {
        return orderIncomePrice;
    }

    public void setOrderIncomePrice(int orderIncomePrice) {
        this.orderIncomePrice = orderIncomePrice;
    }

    public String getMemberImage() {
        return memberImage;
    }

    public void setMemberImage(String memberImage) {
        this.memberImage = memberImage;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(float orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }


    /**
     * Statuses up to 20 get the theme colour and higher ones grey; negative codes fall on the
     * theme side too, so -10 is coloured like 0 while 30 turns grey.
     */
    public int getStatueTagColor() {
        if (getOrderStatus() <= 20) {
            // Reads the colour through the application instance, so that instance must exist
            // before this is called.
            return MyApp.getInstance().getResources().getColor(R.color.themeColor);
        } else {
            return Color.parseColor("#A0A0A0");
        }
    }


    public String getPhone() {
        return phone ;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderCancelInfo() {
        return orderCancelInfo;
    }

    public int getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(int checkUserId) {
        this.checkUserId = checkUserId;
    }

    public void setOrderCancelInfo(String orderCancelInfo) {
        this.orderCancelInfo = orderCancelInfo;
    }

    public int getCheckPhoneStatus() {
        return checkPhoneStatus;
    }
    public void setCheckPhoneStatus(int checkPhoneStatus) {
        this.checkPhoneStatus = checkPhoneStatus;
    }



    /**
     * Codes 0 and 20 both give the place-a-call label. Code 10 gives the requesting label when
     * checkId is the logged-in user and the awaiting-your-consent label otherwise, and any other
     * code gives an empty string. For example, (10, own id) yields requesting and (10, another id)
     * yields awaiting consent.
     */
    public static String getCheckPhoneStatusTag(int checkPhoneStatus,int checkId){
        switch (checkPhoneStatus){
            case 0:
            case 20:
                return  "拨打电话";
            case 10:
                if(isMePhoneRequest(checkId)){
                    return  "申请中";
                }else{
                    return  "待您同意";
                }

        }
        return  "";
    }

    /**
     * Zero is ruled out first, so an unset id never counts as the current user; otherwise the id
     * is compared with the logged-in user's id, which needs user info to be loaded.
     */
    public static boolean isMePhoneRequest(int uid){
        return uid!=0 && uid==UserManager.getUsers().getUserinfo().getId();
    }

    /**
     * Codes 0 to 30 are the payment and confirmation stages, -10 to -40 are cancellation and
     * appeal outcomes, and 700 to 900 label events: a changed amount, a phone exchange request and
     * its consent. Any other code returns an empty string.
     */
    public static String getStatusTag(int orderStatus) {
        switch (orderStatus) {
            case 0:
                return "待付定金";
            case 10:
                return "待付尾款";
            case 20:
                return "待确认";
            case 30:
                return "已完成";
            case -20:
                return "申述中";
            case -30:
                return "申述成功";
            case -40:
                return "申述失败";
            case -10:
                return "已取消";

            case 700:
                return "修改了订单金额";
            case 800:
                return "申请交换联系电话";
            case 900:
                return "同意了，交换联系电话";
        }
        return "";
    }


}
