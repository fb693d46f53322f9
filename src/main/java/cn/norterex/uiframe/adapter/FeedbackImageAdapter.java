/*
 * Shows feedback images in a list where each string is an image location and an empty string marks
 * the add slot. convert switches each row between the add icon and the image frame, loads images
 * with Glide, and removes an entry from the backing list when its delete label is tapped.
 * HoldView's fields are filled by ButterKnife in its constructor, before convert uses them.
 */
package cn.norterex.uiframe.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ai.xuan.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedbackImageAdapter extends BaseQuickAdapter<String, FeedbackImageAdapter.HoldView> {

    /**
     * -1 means no custom add icon, so ivAdd keeps the image from the item layout.
     */
    private int addResId = -1;

    public FeedbackImageAdapter(List<String> data) {
        super(R.layout.item_image, data);
    }

    public FeedbackImageAdapter(List<String> data, int addResId) {
        super(R.layout.item_image, data);
        this.addResId = addResId;
    }

    @Override
    protected void convert(HoldView helper, String item) {
        // TextUtils.isEmpty is true for both null and "", so either one makes this row the add
        // slot.
        if (TextUtils.isEmpty(item)) {
            helper.ivAdd.setVisibility(View.VISIBLE);
            helper.flImage.setVisibility(View.GONE);
            if (addResId != -1) {
                helper.ivAdd.setImageResource(addResId);
            }
        } else {
            helper.ivAdd.setVisibility(View.GONE);
            helper.flImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item).into(helper.ivImage);
            helper.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Uses the holder's position at tap time, not at bind time, then redraws
                        // the whole list so the rows after it move up.
                        mData.remove(helper.getAdapterPosition());
                        notifyDataSetChanged();
                }
            });
        }
    }

    public class HoldView extends BaseViewHolder {

        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.ivAdd)
        ImageView ivAdd;
        @BindView(R.id.flImage)
        View flImage;
        @BindView(R.id.tv_delete)
        TextView tv_delete;


        public HoldView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
