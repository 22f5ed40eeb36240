/*
 * Hosts a SelectAreaFragment in a plain container and is started for a result with the caller's
 * request code. The fragment is added only on the first creation, because the fragment manager
 * restores it afterwards. The activity sets no result itself, so any result comes from within the
 * fragment.
 */
package com.drabevan.yuntrains.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.fragment.SelectAreaFragment;

/**
 * 选择地区
 */
public class SelectAreaActivity extends BaseActivity {


    /**
     * The result reaches the given activity's onActivityResult under requestCode.
     */
    public static void startThisActivityForResult(BaseActivity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectAreaActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance already contains the fragment, so adding it again would duplicate
        // it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, SelectAreaFragment.newInstance("",""))
                    .commit();
        }
    }

    @Override
    protected void initToolbar() {
        setTitle("选择地址");
    }
}
