/*
 * Holds the choices of an ad placement payment form: community, duration, pay type and banner
 * type. checkError validates them and buildSubmitData turns the object into a JSON object for
 * submission.
 */
package cn.obteza.fragment.put;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PayPutAdFormInfo {
  private int communityId;
  public String communityName = ""; //社区名字
  private int time;
  private String timeName;
  /**
   * Starts nonzero, so only an explicit setPayType(0) trips the pay-type check.
   */
  private int payType = 10; //支付类型默认微信 10=微信 20=支付宝 30=余额支付
  public int bannerType;

  /**
   * Returns the message for the first failing check in the order pay type, community, duration, or
   * an empty string when all pass; e.g. a new form with no community set returns the community
   * message.
   */
  public String checkError() {
    if (payType == 0) {
      return "选择支付方式 ！";
    }
    if (communityId == 0) {
      return "请选择投放社区 ！";
    }
    if (time <= 0) {
      return "请选择投放时长 ！";
    }
    return "";
  }

  public JSONObject buildSubmitData() {
    // Round-trips through a JSON string with fastjson, so the result holds what fastjson
    // serializes from getters and public fields, with timeName read as empty when unset.
    return JSON.parseObject(JSON.toJSONString(this));
  }

  public int getCommunityId() {
    return communityId;
  }

  public void setCommunityId(int communityId) {
    this.communityId = communityId;
  }

  public int getTime() {
    return time;
  }

  public void setTime(int time) {
    this.time = time;
  }

  public String getTimeName() {
    return timeName == null ? "" : timeName;
  }

  public void setTimeName(String timeName) {
    this.timeName = timeName;
  }

  public int getPayType() {
    return payType;
  }

  public void setPayType(int payType) {
    this.payType = payType;
  }

  public void setCommunityName(String communityName) {
    this.communityName = communityName;
  }

  public void setBannerType(int bannerType) {
    this.bannerType = bannerType;
  }

  public boolean isWxPay() {
    return payType == 10;
  }

  public boolean isZfbPay() {
    return payType == 20;
  }

  public boolean isYePay() {
    return payType == 30;
  }
}
