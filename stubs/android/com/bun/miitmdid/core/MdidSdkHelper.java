// Plain stand-in for the MSA OAID SDK (it needs libmsaoaidsec.so, a signed certificate and a vendor service, none
// of which exist here): the device is unsupported. InitSdk tells the listener so (isSupported() false, OAID "")
// and returns 1008612, the SDK's "device not supported" code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

public final class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20211214;
    /** InfoCode.INIT_ERROR_DEVICE_NOSUPPORT. */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /** No certificate can be checked here. */
    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    /**
     * The timeout is ignored here, while the MSA SDK uses it to limit how long it waits for the
     * device's id service.
     */
    public static void setGlobalTimeout(long timeoutMillis) {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(new IdSupplierImpl());
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
