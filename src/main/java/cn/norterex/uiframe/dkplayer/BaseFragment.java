/*
 * Fragment base with two subclass hooks, a layout id and a view setup. While initView runs, the
 * inflated view is bound but not yet returned, so getView() is still null there.
 */
package cn.norterex.uiframe.dkplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A plain fragment showing getLayoutResId(), its views bound by ButterKnife before initView().
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated into container with attach false, so the fragment manager adds it.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView has set unbinder before onDestroyView can run. Unbinding clears the bound
        // fields.
        unbinder.unbind();
    }
}
