/*
 * Holds a member's profile as plain fields with getters and setters, the shape fastjson fills from
 * the profile response. Every field starts at zero, false or null until it is set, so a profile
 * that was never filled in has id 0. isLogin combines that id with UserManager's own login state.
 * It is marked not to serialize, so writing the profile out through fastjson adds no derived
 * "login" key next to the real fields.
 */
package cn.norterex.uiframe.http.model;

import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A member's profile (/client/api/info).
 */
public class UserInfo implements Serializable {

    /**
     * Zero until set from the server; isLogin reads zero as no loaded profile, so a real member id
     * must never be 0.
     */
    private int id;
    private String memberCode;
    private String memberName;
    private String memberHeadImg;
    private String memberSign;
    private int memberLevel;
    private int memberType;
    private int levelExp;
    private String phone;
    private int sex;
    private String school;
    private String province;
    private String city;
    private String region;
    private String showAddress;
    private boolean auth;
    private int goodComments;
    private int badComments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public String getMemberSign() {
        return memberSign;
    }

    public void setMemberSign(String memberSign) {
        this.memberSign = memberSign;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getLevelExp() {
        return levelExp;
    }

    public void setLevelExp(int levelExp) {
        this.levelExp = levelExp;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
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

    public String getShowAddress() {
        return showAddress;
    }

    public void setShowAddress(String showAddress) {
        this.showAddress = showAddress;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public int getGoodComments() {
        return goodComments;
    }

    public void setGoodComments(int goodComments) {
        this.goodComments = goodComments;
    }

    public int getBadComments() {
        return badComments;
    }

    public void setBadComments(int badComments) {
        this.badComments = badComments;
    }

    /**
     * A profile loaded from the server has an id; a blank one means nobody is logged in, and so
     * does a profile still shown after its session was cleared (HomeMineFragment after logout).
     */
    @JSONField(serialize = false)
    public boolean isLogin() {
        // The id test runs first, so UserManager is not consulted for a blank profile. For
        // example, id 42 while UserManager.isLogin() is false gives false, and id 0 gives false
        // whatever UserManager says; only a non-zero id with a live session gives true.
        return id != 0 && UserManager.isLogin();
    }
}
