// Stand-in for RxPermissions 3 (not served here): only the constructors the app calls; it keeps the host that would ask for permissions.
package com.tbruyelle.rxpermissions3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class RxPermissions {
    private final Object host;

    public RxPermissions(FragmentActivity activity) {
        host = activity;
    }

    public RxPermissions(Fragment fragment) {
        host = fragment;
    }
}
