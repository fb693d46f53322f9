/*
 * Shows a group's head image and a share code fetched from the server, and copies that code to the
 * clipboard. Callers set groupId and headUrl before the view is created, since onViewCreated reads
 * both once. The four view fields are filled by ShareGroupDialog_ViewBinding.
 */
package cn.norterex.uiframe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.utlis.ClipUtil;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import org.song.http.QSHttp;

public class ShareGroupDialog extends BaseDialogFragment {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.riv_head)
    RadiusImageView rivHead;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;

    /**
     * Sent to the server as the "value" parameter when the share code is requested.
     */
    private String groupId;
    private String headUrl;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Changes the soft input mode of the host activity's window, not only this dialog's.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivClose.setOnClickListener(v -> dismiss());

        Glide.with(getActivity()).load(headUrl).into(rivHead);
        // The server's plain-string response becomes the displayed code once the request
        // completes.
        QSHttp.postJSON("/client/api/cloud/createGroupWord")
                .param("value",groupId)
                .buildAndExecute(new KCallback<String>() {
            @Override
            public void onComplete(String resp) {
                tvCode.setText(resp);
            }
        });

        // Copies whatever tvCode shows when tapped; before the response arrives that is the
        // layout's initial text.
        tvCopy.setOnClickListener(v -> {
            ClipUtil.copyText(tvCode.getText().toString());
            ToastUtil.show("已复制到剪贴板");
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_group;
    }

    @Override
    protected boolean isTouchHide() {
        return true;
    }
}
