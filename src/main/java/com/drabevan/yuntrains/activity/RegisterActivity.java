/*
 * Shows RegisterFragment in a plain fragment-container layout and relays activity results to
 * whichever fragment is in that container.
 */
package com.drabevan.yuntrains.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.drabevan.yuntrains.R;
import com.drabevan.yuntrains.fragment.RegisterFragment;

/**
 * Hosts the registration steps: RegisterFragment, then CompleteUserInfoFragment.
 */
public class RegisterActivity extends BaseActivity {

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewID() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment already in the container, so
        // adding only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, RegisterFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void initToolbar() {
        setTitle("注册");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The steps start their pickers through this activity, so their results go on to the step shown.
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment in container now gets the result, which may no longer be RegisterFragment;
        // with no fragment there the result stops here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
