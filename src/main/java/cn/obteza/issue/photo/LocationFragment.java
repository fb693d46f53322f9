/*
 * Lets the user pick a nearby place for an issue. Once location permission is granted it takes a
 * single device fix, then queries the Tencent place search web service around that fix and lists
 * the results. The first search uses the fix's own name or address as the keyword. Later searches
 * use the text typed in etAddress, sent by the search icon or by the keyboard's search action.
 * Both paths go through serach, which needs tencentLocation to have been set by startLoc first,
 * and tapping a row passes its LocModel to the host activity.
 */
package cn.obteza.issue.photo;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.issue.IssueActivity;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.fragment.upload.LocModel;
import cn.norterex.uiframe.http.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.KeyboardUtils;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.util.QSHttpCallback;

@Page
public class LocationFragment extends ObteZaBaseFragment {

    /**
     * Created in initViews; the item click listener reads it, and each successful search replaces
     * its data.
     */
    BaseQuickAdapter<LocModel,BaseViewHolder> baseQuickAdapter;

    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_location;
    }

    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Obtained in initViews before the permission request, so it is already set when the
     * permission callback reaches startLoc.
     */
    private TencentLocationManager mLocationManager;

    // 地理位置信息
    private TencentLocation tencentLocation;

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitle("添加位置");
        titleBar.setBackgroundResource(R.color.themeBgColor);
        titleBar.setLeftImageResource(R.mipmap.close_dialog);
        // Closing depends on the host being IssueActivity; any other host makes this cast throw.
        titleBar.getLeftText().setOnClickListener(view -> {

            ((IssueActivity) getActivity()).closeChildFragment();

        });
        mLocationManager = TencentLocationManager.getInstance(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned inline so the field is already set when the click listener below
        // reads it.
        recyclerView.setAdapter(baseQuickAdapter=new BaseQuickAdapter<LocModel, BaseViewHolder>(R.layout.fragment_location_item) {
            @Override
            protected void convert(BaseViewHolder helper, LocModel item) {
                helper.setText(R.id.tvName,item.getTitle());
                helper.setText(R.id.tvAddress,item.getAddress());
                Log.i("hbm", "地区选择列表数据"+item);
                // Distances under 1000 show as whole metres, others as kilometres with two
                // decimals: 850 gives "850m", 1530 gives "1.53km".
                if(item.get_distance()<1000){
                    helper.setText(R.id.tvJuli, String.format("%.0fm",item.get_distance()));
                }else{
                    helper.setText(R.id.tvJuli, String.format("%.2fkm",item.get_distance()/1000));
                }

            }
        });

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((OnCheckListener)getActivity()) .checkLoc(baseQuickAdapter.getItem(position));
            }
        });

        // startLoc runs only after location permission is granted; on denial nothing is located
        // and the list stays empty apart from a toast.
        QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
            @Override
            public void onPermissionSucceed(int requestCode, List<String> grantedPermissions) {
                startLoc();
            }

            @Override
            public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean isNeverAsk) {
                ToastUtil.show("没有定位权限,功能无法使用");
            }
        }, QSPermissionUtil.LOCATION);

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed: it hides the keyboard and runs
                // the same search as the search icon. Other actions return false so default
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etAddress);
                    onClick();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    private void startLoc() {
        showLoading("定位中...", true);
        // Asks for one fresh fix with no request options. Callbacks arrive on the main looper, so
        // they can touch views and the adapter directly.
        mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int errorNo, String s1) {
                hideLoading();

                // A failed or missing fix leaves tencentLocation and the list unchanged.
                if (errorNo != TencentLocation.ERROR_OK || tencentLocation == null) {
                    ToastUtil.show("定位失败: " + s1);
                    return;
                }

                Log.e("TencentLocation", tencentLocation.getAddress() + tencentLocation);

                LocationFragment.this.tencentLocation = tencentLocation;

                // The place name is preferred as the first keyword, with the address as fallback;
                // if both are null, serach returns without a request.
                String keyword = tencentLocation.getName();

                if (keyword == null) {
                    keyword = tencentLocation.getAddress();
                }

                serach(keyword);

            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {
                // Any status update also hides the loading dialog, so it can close before the fix
                // itself arrives.
                hideLoading();
            }
        },Looper.getMainLooper());
    }

    private void serach(String keyword) {

        // Nothing is sent before a fix exists or for an empty keyword, so a search tapped too
        // early is silently ignored.
        if(tencentLocation == null || keyword == null || keyword.isEmpty()) {
            return;
        }

        // Limits results to a circle of radius 1000 around the fix. For example, a fix at 39.908,
        // 116.397 gives nearby(39.908000,116.397000,1000), because %f writes six decimals.
        String boundary = String.format("nearby(%f,%f,1000)" , tencentLocation.getLatitude() , tencentLocation.getLongitude());

        // Bus-route entries are filtered out, and at most 20 results are requested.
        QSHttp.get("https://apis.map.qq.com/ws/place/v1/search")
                .param("keyword",keyword)
                .param("boundary",boundary)
                .param("filter","category<>公交线路")
                .param("key","YOUR_TENCENT_MAP_KEY")
                .param("page_size",20).buildAndExecute(new QSHttpCallback<JSONObject>() {
            @Override
            public void onComplete(JSONObject o) {
                // Status 0 means success, and the data array replaces the list contents; any other
                // status shows the service's message and keeps the old list.
                if(o.getIntValue("status")==0){
                    List<LocModel> list = JSON.parseArray(o.getString("data"),LocModel.class);

                    baseQuickAdapter.setNewData(list);

                }else{
                    ToastUtil.show(o.getString("message"));
                }

            }
        });

    }

    @OnClick(R.id.ivSearch)
    public void onClick() {

        serach(etAddress.getText().toString());
    }


}
