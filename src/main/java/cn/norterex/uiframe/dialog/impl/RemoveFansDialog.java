/*
 * Bottom sheet that asks the user to confirm removing a fan. Confirming sends a GET to the remove
 * endpoint with the user id appended as a path segment, then closes the sheet straight away. When
 * the request completes, it shows a toast and posts an ERefreshData event on the default EventBus
 * so that subscribers can drop the entry at the given list position. Tapping the empty area or the
 * cancel row only dismisses the sheet.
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

/**
 * 移除粉丝
 */
public class RemoveFansDialog extends BottomDialog {
    public interface OnDialogClickListener {
        void onClick(int sex);
    }

    OnDialogClickListener onDialogClickListener;

    @Override
    protected void initViews(View view) {
        // Both values come from the arguments bundle, so the caller must set arguments before the
        // sheet is shown; a missing key reads as 0.
        int userId = getArguments().getInt("userId");
        int position = getArguments().getInt("position");
        view.findViewById(R.id.empty).setOnClickListener(v -> dismiss());
        LinearLayout ll_certain = view.findViewById(R.id.ll_certain);
        ll_certain.setOnClickListener(v -> {
            QSHttp.get("/client/api/collect/remove").path(userId).buildAndExecute(
                    new KCallback<String>() {
                        @Override
                        public void onComplete(String response) {
                            ToastUtil.show("移除粉丝成功");
                            // fansPosition carries the removed row's index, and flowersPosition is
                            // set to -1 so the event names only the fans list.
                            ERefreshData data = new ERefreshData();
                            data.fansPosition = position;
                            data.flowersPosition = -1;
                            EventBus.getDefault().post(data);
                        }
                    });
            // Dismissal does not wait for the request, so the toast and event arrive after the
            // sheet is gone.
            dismiss();
        });
        LinearLayout ll_cancel = view.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(v -> dismiss());
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_remove_fans;
    }
}
