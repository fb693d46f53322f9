/*
 * Shows the user's verified real name and ID card number fetched from the server. The title is set
 * and the request issued when the views initialise, and the two text fields are filled when the
 * response arrives.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.http.KCallback;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.annotation.Page;

import org.song.http.QSHttp;

@Page(name = "已实名")
public class IdCardInfoFragmentV2 extends BaseFragment2 {

    @BindView(R.id.input_code)
    TextView tvIdCardName;
    @BindView(R.id.input_name)
    TextView tvIdCard;

    @Override
    protected int getLayoutId() {
        // Applies the bar setting as a side effect each time the layout id is requested.
        setBarWhile(false);
        return R.layout.fragment_id_card_info;
    }

    @Override
    protected void initViews() {
        setTitle("已实名");
        // The response object's realName goes to the view bound to input_code and its idCard to
        // the view bound to input_name.
        QSHttp.get("/client/api/idCardInfo")
                .buildAndExecute(new KCallback<JSONObject>() {
                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        String idCard = jsonObject.getString("idCard");
                        String realName = jsonObject.getString("realName");
                        tvIdCardName.setText(realName);
                        tvIdCard.setText(idCard);
                    }
                });

    }

}
