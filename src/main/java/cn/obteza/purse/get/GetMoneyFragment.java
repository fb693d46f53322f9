/*
 * Runs a withdrawal screen. It loads the balance and whether Alipay and WeChat are bound, then
 * lets the user pick a WeChat or Alipay payout and enter an amount or fill in the whole balance.
 * After a confirm dialog it posts the withdrawal and reloads the balance. Binding Alipay runs the
 * Alipay OpenAuthTask, posts the returned auth code, then reloads the bound state. formInfo holds
 * the form state that the text watcher, clicks and requests all write. refreshInfo repaints the
 * screen from formInfo and puresInfo after each change, whichever request finishes first.
 */
package cn.obteza.purse.get;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.entity.PuresInfo;
import cn.obteza.utils.ShapeUtils;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.UserInfo;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.OpenAuthTask;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "提现")
public class GetMoneyFragment extends ObteZaBaseFragment {

   @BindView(R.id.tv_all_money)
   TextView tv_all_money;
   @BindView(R.id.et_get_money)
   EditText et_get_money;
   @BindView(R.id.tv_rate)
   TextView tv_rate;
   @BindView(R.id.tv_get_me_money)
   TextView tv_get_me_money;
   @BindView(R.id.iv_check_wx)
   ImageView iv_check_wx;
   @BindView(R.id.iv_check_zfb)
   ImageView iv_check_zfb;

   @BindView(R.id.tv_to_auto_ali)
   TextView tv_to_auto_ali;
   /**
    * Stays null until the balance request succeeds, so every reader checks it first.
    */
   private PuresInfo puresInfo;
   /**
    * Created in initViews before the text watcher and the auth request can write to it.
    */
   private GetMoneyForm formInfo;

   @Override
   protected void initViews() {
      setPageThemeBg();
      titleBar.setTitle("提现");

      // Gives the Alipay bind link a rounded border one unit wide in the theme colour.
      tv_to_auto_ali.setBackground(ShapeUtils.getShape(new ShapeUtils.RoundBean().setBorderColor(getResources().getColor(R.color.themeColor)).setBorderWidth(1).setRadiusAdjust(true)));
      formInfo =new GetMoneyForm();
      // Adds a title-bar action that opens the withdrawal record tabs.
      titleBar.addAction(new TitleBar.TextAction("提现记录") {
         @Override
         public void performAction(View view) {
            openNewPage(GetRecordFragment.class);
         }
      },0);
      et_get_money.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke reparses the amount; empty or unparsable text clears it.
            formInfo.setMoney(s.toString());

         }

         @Override
         public void afterTextChanged(Editable editable) {

         }
      });

      // Both requests start together, and either may complete first.
      loadAuthState();

      loadData();
   }

   private void loadData(){
      // The loading indicator is hidden again in both the success and the failure callback.
      showLoading();
      QSHttp.get("/client/api/balance")
              .buildAndExecute(new KCallback<PuresInfo>(){

         @Override
         public void onComplete(PuresInfo data) {
            hideLoading();
            puresInfo = data;
            refreshInfo();
         }

         @Override
         public void onFailure(HttpException e) {
            super.onFailure(e);
            Log.i("hbm","查看原始数据" + e.getLocalizedMessage());
            e.printStackTrace();
            hideLoading();
         }
      });
   }

   private void loadAuthState(){

      QSHttp.get("client/api/isBindingThird")
              .buildAndExecute(new KCallback<JSONObject>(){
         @Override
         public void onComplete(JSONObject data) {

            // These flags decide whether the Alipay check or the bind link is shown.
            formInfo.isAil = data.getBoolean("isAil");
            formInfo.isWechat = data.getBoolean("isWechat");

            refreshInfo();
         }
      });
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_purse_get_money_layout;
   }

   @OnClick({R.id.btn_submit,R.id.ll_pay_wx,R.id.ll_pay_zfb,R.id.tv_get_all,R.id.tv_to_auto_ali})
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.btn_submit: {

            // submit runs only when the dialog is confirmed.
            new AppHintDialog(getContext()){
               @Override
               public boolean onItemClick(View dialogView, Boolean confirm) {
                  if(confirm)submit();
                  return true;
               }
            }.setTitle("是否提现 ？").setCommitBtn("提现").show();
            break;
         }
         case R.id.ll_pay_wx: {
            // Choosing WeChat is always allowed.
            formInfo.isWxPay = true;
            refreshInfo();
            break;
         }
         case R.id.tv_to_auto_ali: {
            openAuthScheme();
            break;
         }
         case R.id.ll_pay_zfb: {
            // Choosing Alipay is ignored until the account is bound, and until then the bind link
            // is shown instead.
            if(formInfo.isAil) {
               formInfo.isWxPay = false;
               refreshInfo();
            }
            break;
         }
         case R.id.tv_get_all: {
            if (puresInfo != null) {
               // Fills the field with the shown balance, and the text watcher then parses it into
               // formInfo.money. Nothing happens before the balance has loaded.
               et_get_money.setText(puresInfo.getShowBalance());
            }
            break;
         }
      }
   }

   private void submit() {
      // A zero, negative or missing amount is rejected before anything is sent.
      if(formInfo.getMoney().floatValue()<=0){
         ToastUtil.show("请录入提现金额 ！");
         return;
      }
      showLoading("提交中....");
      // The body carries num and type from buildFormData, and a success reloads the balance so the
      // new amount shows.
      QSHttp.postJSON("/client/api/withdraw")
              .param(formInfo.buildFormData())
              .buildAndExecute(new KCallback<Object>(){
         @Override
         public void onComplete(Object data) {
            ToastUtil.show("提现成功 ！");
            hideLoading();
            loadData();
         }

         @Override
         public void onFailure(HttpException e) {
            super.onFailure(e);
            hideLoading();
         }
      });
   }
   /**
    * Starts the Alipay account-auth flow with a fixed auth url, and the result comes back in the
    * callback below.
    */
   public void openAuthScheme()
   {
      Map<String, String> params = new HashMap<String, String>();
      params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");

      OpenAuthTask task = new OpenAuthTask(getActivity());
      task.execute("aixuanalipay", OpenAuthTask.BizType.AccountAuth,
              params, new OpenAuthTask.Callback() {
                 @Override
                 public void onResult(int resultCode, String resultGot, Bundle data) {
                       // 9000 is the Alipay SDK's success code. The auth_code is then submitted
                       // with type 30, the same value buildFormData sends for an Alipay payout.
                       if(resultCode==9000){
                          submitAuth(data.getString("auth_code"),30);
                       }else{
                          // The SDK's own refusals (e.g. a second auth within 3 s) come with
                          // null data; resultGot tells why
                          ToastUtil.show(resultGot);
                       }
                    }
                 },
              true);
   }

   /**
    * Posts the auth code with serverType 0 and the given type. On success it reloads the bound
    * state, so the Alipay option appears without reopening the page.
    */
   private void submitAuth(String auth_code,int type) {

      showLoading();
      QSHttp.postJSON("/client/api/bindingThird")
              .param("serverType",0)
              .param("type",type)
              .param("code",auth_code)
              .buildAndExecute(new KCallback<UserInfo>(){
         @Override
         public void onComplete(UserInfo data) {
            ToastUtil.show("获取授权成功");
            hideLoading();
            loadAuthState();
         }

         @Override
         public void onFailure(HttpException e) {
            super.onFailure(e);
            hideLoading();
         }
      });  }

   /**
    * The two check icons are exclusive, following isWxPay. For example, with isAil false and
    * isWxPay true, the WeChat check is shown as selected, the Alipay check is hidden and the bind
    * link is visible.
    */
   @Override
   public void refreshInfo() {

      iv_check_wx.setImageResource(formInfo.isWxPay?R.mipmap.ic_check_pay_type:R.drawable.check_box_unselected);
      iv_check_zfb.setImageResource(formInfo.isWxPay?R.drawable.check_box_unselected:R.mipmap.ic_check_pay_type);
      iv_check_zfb.setVisibility(formInfo.isAil?View.VISIBLE:View.GONE);
      tv_to_auto_ali.setVisibility(formInfo.isAil?View.GONE:View.VISIBLE);

      // the balance may not be loaded yet when the auth state arrives first
      if (puresInfo != null) {
         tv_all_money.setText(puresInfo.getShowBalance());
      }
   }

   public  static  class GetMoneyForm{
      /**
       * WeChat is selected by default.
       */
      public Boolean isWxPay = true;
      public BigDecimal money;
      public boolean isAil;
      public boolean isWechat;


      private int payType;

      public int getPayType() {
         return payType;
      }

      public void setPayType(int payType) {
         this.payType = payType;
      }

      /**
       * Never returns null: a missing amount reads as 0.
       */
      public BigDecimal getMoney() {
         return money==null? new BigDecimal(0):money;
      }

      /**
       * The amount is truncated to 2 decimals, e.g. "10.129" becomes 10.12.
       */
      public void setMoney(String money) {
         try {
            // A null string gives 0.00. Text that cannot be parsed, such as "" or "abc", throws
            // and leaves money null. A negative amount, for example "-1.239", truncates toward
            // zero to -1.23 and is then refused by submit.
            this.money = (money==null? new BigDecimal(0):new BigDecimal(money)).setScale(2, RoundingMode.DOWN);
         }catch (Exception e){this.money = null;}
      }

      public JSONObject buildFormData() {
         // num is null while the field holds no valid amount; submit blocks that case because
         // getMoney returns 0 when money is null.
         return new JSONObject().fluentPut("num",money)
                 .fluentPut("type", isWxPay?"10":"30");
      }
   }
}
