package cn.obteza.fragment;

import android.os.Bundle;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseActivity;

/**
 * Hosts a single page whose class is passed in under key_fragment_class_key.
 */
public class EmptyFragmentActivity extends BaseActivity {
    public final static String key_fragment_class_key = "_fragment_class_key";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_fragment;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class and page arguments are read from the intent extras, which must contain the key.
        Bundle extras = getIntent().getExtras();
        Class fragmentClass = (Class) extras.getSerializable(key_fragment_class_key);
        // The key is removed so the class entry is not passed on to the opened page as an
        // argument.
        extras.remove(key_fragment_class_key);
        openPage(fragmentClass, extras);
    }
}
