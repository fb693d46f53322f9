/*
 * Builds a customer-contact page in code: a white vertical layout holding one full-width image.
 * Tapping the image opens a popup that offers to dial a phone number or to save that same image to
 * the photo album.
 */
package cn.norterex.uiframe.fragment.container;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintPopup;
import cn.norterex.uiframe.IM.chat.ChatFragment;
import cn.norterex.uiframe.dialog.PopupItem;
import cn.norterex.uiframe.http.ToastUtil;

import com.xuexiang.xpage.annotation.Page;

@Page
public class LinkWeFragment extends ObteZaBaseFragment {
    private ImageView iv;

    @Override
    protected View getLayoutView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        iv = new ImageView(getContext());
        iv.setImageResource(R.mipmap.ic_link_we);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the image spans the width at its own
        // height. Gravity is set on the same params object after it is attached, before any layout
        // has run.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        iv.setLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        iv.setOnClickListener(v -> new AppHintPopup(getContext()) {

            @Override
            public boolean onItemClick(View v, PopupItem item) {
                // Tag 2 is the save item: the image is decoded again from its resource and saved
                // under a fixed file name, so every save passes the same name. Any other tag dials
                // the number.
                if (item.tag == 2) {
                    Bitmap bitmap = BitmapFactory.decodeResource(LinkWeFragment.this.getResources(), R.mipmap.ic_link_we);

                    ShareFragment.saveDCIM(getContext(), "obteza_line_we.jpg", bitmap);
                    ToastUtil.show("保存成功 ！");
                } else {
                    ChatFragment.collPhone("13800000000", LinkWeFragment.this.getActivity());
                }
                return true;
            }
        }.buildItem(new PopupItem(1, "拨打电话：13800000000"))
                .buildItem(new PopupItem(2, "保存相册"))
                .show());

        linearLayout.addView(iv);
        return linearLayout;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        titleBar.setTitle("联系客服");
    }
}
