/*
 * Lists search history entries and shows each item's title. Tapping a title passes that item to
 * the RecyclerItemClick set through setRecyclerItemClick. The click handler reads the field at tap
 * time, so the callback can be set after binding. With no callback set, a tap does nothing.
 */
package cn.norterex.uiframe.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ai.xuan.R;
import cn.norterex.uiframe.adapter.callback.RecyclerItemClick;
import cn.norterex.uiframe.api.model.dto.vo.ISearchHistoryVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<ISearchHistoryVO, SearchHistoryAdapter.HoldView> {
    private RecyclerItemClick<ISearchHistoryVO> recyclerItemClick;

    public SearchHistoryAdapter(List<ISearchHistoryVO> data) {
        super(R.layout.item_search_history, data);
    }

    public void setRecyclerItemClick(RecyclerItemClick<ISearchHistoryVO> recyclerItemClick) {
        this.recyclerItemClick = recyclerItemClick;
    }

    @Override
    protected void convert(HoldView helper, ISearchHistoryVO item) {
        helper.tvRecord.setText(item.getTitle());
        // Each bind replaces the text view's listener, so a reused row reports the item it now
        // shows.
        helper.tvRecord.setOnClickListener(v -> {
            if (this.recyclerItemClick != null) {
                Log.e(this.getClass().getName(), "结果回调");
                recyclerItemClick.callback(item);
            }


        });
    }

    public class HoldView extends BaseViewHolder {

        @BindView(R.id.tv_record)
        TextView tvRecord;

        public HoldView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
