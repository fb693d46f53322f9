/*
 * A share page built on one background image. newInstance stores the image URL in the arguments,
 * and initViews loads it with Glide into ivBg. It then fetches the member code and shows it as
 * text and as a QR code sized from 104 dp. The url field first holds the background image address
 * and is then overwritten with the share link. The copy button copies msg, the bare code, which is
 * null until the request completes.
 */
package cn.norterex.uiframe.fragment.container;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.utlis.ClipUtil;
import cn.norterex.uiframe.utlis.ZXingEncode;

import com.bumptech.glide.Glide;

import org.song.http.QSHttp;

public class ShareItemFragment extends BaseFragment2 {
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    String url;
    String msg;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    /**
     * Passed through arguments rather than a constructor, so the value is restored when the system
     * recreates the fragment.
     */
    public static ShareItemFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ShareItemFragment fragment = new ShareItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        url = getArguments().getString("url");
        Glide.with(getActivity()).load(url).into(ivBg);
        QSHttp.get("/client/api/code").buildAndExecute(new KCallback<String>(true) {
            @Override
            public void onComplete(String result) {
                msg = jsonObject.getString("message");
                url = "http://h5.share.example/#/?memberCode=" + msg;
                tvCode.setText(msg);
                // The QR size is given in pixels, converted from 104 dp by dp2px.
                ivCode.setImageBitmap(ZXingEncode.creatQRCodeCustom(url, dp2px(getActivity(), 104)));
            }
        });
        findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipUtil.copyText(msg);
            }
        });
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; e.g. 104 dp at
     * density 2.625 gives 273 px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_item;
    }
}
