/*
 * Shows one message detail fetched by id. initViews sets the title and requests the message, whose
 * id comes from the fragment arguments. The content and time views are filled from the response
 * only when it arrives.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.MsgBean;

import com.xuexiang.xpage.annotation.Page;

import org.song.http.QSHttp;

@Page(name = "消息详情")
public class MessageDetailFragmentV2 extends BaseFragment2 {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_message_detail;
    }

    @Override
    protected void initViews() {
        setTitle("消息详情");
        // The int argument "id" is appended as a path segment; the opening page must pass it, and
        // a missing key reads as 0.
        QSHttp.get("/client/api/message/info")
                .path(getArguments().getInt("id"))
                .buildAndExecute(new KCallback<MsgBean>() {
                    @Override
                    public void onComplete(MsgBean bean) {
                        tvContent.setText(bean.getContent());
                        tvTime.setText(bean.getCreateTime());
                    }
                });
    }
}
