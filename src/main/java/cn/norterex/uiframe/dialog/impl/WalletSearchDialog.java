/*
 * Center dialog that fills a FlowLayoutV2 with 40 toggleable text chips: the four labels repeated
 * ten times. Each chip gets its own click listener carrying its list index as a tag. A tap flips
 * that chip's background and text colour and adds or removes the tag in idSet. Submit logs every
 * selected tag and closes; cancel only closes. Because tags are indices, chips with the same text
 * stay distinct.
 */
package cn.norterex.uiframe.dialog.impl;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.CenterDialog;
import cn.norterex.uiframe.fragment.lyd_v2.weight.FlowLayoutV2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Tag picker dialog. Chosen tags live in a static set shared by all instances. The set is cleared
 * when the views are built, so each opening starts with no selections, matching the unselected chips.
 */
public class WalletSearchDialog extends CenterDialog {
    /**
     * Holds index strings, not labels; tapping the sixth chip ("Java") adds "5". HashSet order is
     * unspecified, so the submit log order may differ from the tap order.
     */
    private static Set<String> idSet = new HashSet<>();
    TextView tvCancle;
    TextView tvSubmit;

    @Override
    protected void initViews(View view) {
        tvCancle = view.findViewById(R.id.tvCancle);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        idSet.clear();
        FlowLayoutV2 flow = view.findViewById(R.id.flow);
        final List<String> items = new ArrayList<>();

        // Ten rounds of four labels give 40 items; index i maps to label i % 4, so i = 5 is
        // "Java".
        for (int i = 0; i < 10; i++) {
            items.add("Android");
            items.add("Java");
            items.add("IOS");
            items.add("python");
        }
                // One LayoutParams instance is shared by every chip, so margins change for all of
                // them together.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 5, 10, 5);
        // Clears chips left from an earlier build before new ones are added.
        if (flow != null) {
            flow.removeAllViews();
        }
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setPadding(28, 10, 28, 10);
            tv.setText(items.get(i));
            tv.setMaxEms(10);
            tv.setSingleLine();
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setBackgroundResource(R.drawable.shape_wallet_search_no);
            tv.setLayoutParams(lp);
            // The tag is the item index as text, which keeps duplicate labels as separate
            // selections.
            tv.setOnClickListener(new OnTextViewClickListener(tv, "" + i));
            flow.addView(tv, lp);
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the current selection and logs each tag before closing.
                Iterator<String> iterator = idSet.iterator();

                while (iterator.hasNext()) {

                    String id = iterator.next();
                    Log.d("data-->", id);
                }
                dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wallet_search;
    }

    /**
     * flag starts false, matching the unselected background set in initViews; each tap inverts it
     * and syncs the look and idSet.
     */
    public class OnTextViewClickListener implements View.OnClickListener {
        TextView textView;
        String tag;
        boolean flag = false;

        public OnTextViewClickListener(TextView textView, String tag) {
            this.textView = textView;
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            flag = !flag;
            textView.setBackgroundResource(flag ? R.drawable.shape_wallet_search_yes : R.drawable.shape_wallet_search_no);
            textView.setTextColor(flag ? getResources().getColor(R.color.white) : getResources().getColor(R.color.whiteLight));
            if (flag) {
                idSet.add(tag);
            } else {
                idSet.remove(tag);
            }
        }
    }
}
