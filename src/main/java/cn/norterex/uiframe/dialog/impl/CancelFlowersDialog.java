/*
 * Bottom sheet that confirms unfollowing a user: it reads the user id and list position from its
 * arguments, and the confirm row sends a GET to the cancel endpoint with the id as a path segment.
 * When that call completes it shows a success toast and posts an ERefreshData on the default
 * EventBus, so screens listening for it can refresh the affected row.
 */
package cn.norterex.uiframe.dialog.impl;

import android.view.View;
import android.widget.LinearLayout;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BottomDialog;
import cn.norterex.uiframe.eventbus.ERefreshData;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;

public class CancelFlowersDialog extends BottomDialog {


    public CancelFlowersDialog() {

    }


    @Override
    protected void initViews(View view) {
        // Both values come from the arguments Bundle, which the caller must set; a missing key
        // reads as 0.
        final int userId  =getArguments().getInt("userId");
       final int position =  getArguments().getInt("position");
        view.findViewById(R.id.empty).setOnClickListener(v->{
                    dismiss();
                }
        );
        ((LinearLayout)view.findViewById(R.id.ll_cancelAttention)).setOnClickListener(v->{
            QSHttp.get("/client/api/collect/cancel").path(userId).buildAndExecute(new KCallback<String>() {
                @Override
                public void onComplete(String s) {
                    ToastUtil.show("取消关注成功");
                    ERefreshData refreshData = new ERefreshData();
                    refreshData.flowersPosition = position;
                    // Only flowersPosition carries a real row index here; fansPosition is set to
                    // -1.
                    refreshData.fansPosition = -1;
                    EventBus.getDefault().post(refreshData);
                }
            });
            // The dialog closes right away, before the response arrives; the callback only toasts
            // and posts the event and does not touch the dialog's views.
            dismiss();
        });
        ((LinearLayout)view.findViewById(R.id.ll_cancel)).setOnClickListener(v->{
            dismiss();
        });
    }

    OnDialogClickListener onDialogClickListener;

    public interface OnDialogClickListener {
        void onClick(int position);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_attention;
    }
}
