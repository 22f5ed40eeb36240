/*
 * Stand-in for the RxPermissions library, which the registry does not serve. It holds only the
 * members the app calls and answers from the context's own permission check; it asks nobody.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context.getApplicationContext());
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once: true when every permission asked for is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
