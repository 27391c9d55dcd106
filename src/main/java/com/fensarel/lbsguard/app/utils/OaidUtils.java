/*
 * Obtains the device OAID through MdidSdkHelper and hands it, or an "ERROR:"-prefixed message, to
 * an OaidCallback. requestOaid creates an instance whose callback stores the result and reports
 * analytics, then calls loadCertAndInit. That method first tries the certificate bundled in assets
 * under the package name. If isCertValid or InitCert rejects it, the method downloads a
 * certificate from the URL in the cached config, checks it and initializes with it. initSdk then
 * starts the SDK with this object as listener, and results arrive through onSupport, either from
 * the SDK or pushed directly for known failure codes.
 */
package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.app.lib.utils.SpUtils;
import c.o.a.a_2;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.api.DeviceInfo;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.stat.Analytics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * @name：OaidUtils
 * @desc：OAID获取工具类
 * 获取oaid过程：
 *  requestOaid->loadCertAndInit,
 *  本地证书有效->initSdk
 *  本地证书无效或加载失败,download cert->initSdk
 */
public class OaidUtils implements IIdentifierListener {

    /**
     * Passed to InitSdk as its debug flag.
     */
    public boolean debugMode = true;
    // SDK是否已加载到证书
    private boolean certReady = false;
    /**
     * The message onSupport delivers when a supplier reports unsupported and initSdk has not
     * replaced it with a code-specific one.
     */
    private String errorMessage = "ERROR:supplier not support";
    /**
     * Evaluated at class initialization, so LbsApp.getContext() must already return a context when
     * OaidUtils is first loaded. The value is also the asset file name of the bundled certificate.
     */
    public static final String PACKAGE_NAME = LbsApp.getContext().getPackageName() + "";

    public interface OaidCallback {
        void onResult(String oaid);
    }

    private final OaidCallback callback;

    /**
     * Loads the native library before any MdidSdkHelper use. A version mismatch only logs a
     * warning and does not stop construction.
     */
    public OaidUtils(OaidCallback listener) {
        try {
            System.loadLibrary("msaoaidsec");
            // 校验SDK版本
            if (MdidSdkHelper.SDK_VERSION_CODE != 20211214) {
                Log.w("OaidUtils", "SDK version not match.");
            }
        } catch (Exception e) {
        }
        callback = listener;
    }

    public static boolean isFirstOpen() {
        return SpUtils.getBoolean(LbsApp.getContext(), "APP_FIRST_OPEN", true);
    }

    public static void clearFirstOpen() {
        SpUtils.put(LbsApp.getContext(), "APP_FIRST_OPEN", false);
    }

    // 当前缓存的配置信息中的证书地址
    public String getConfigCert() {
        // Returns the certificate URL from the config cached under sp_key_config, or "" when no
        // config is cached, which makes downloadCert report onError at once.
        ConfigBean config = (ConfigBean) SpUtils.getObject(LbsApp.getInstance(), "sp_key_config");
        if (config != null) {
            String cert = config.getOaidCert();
            return cert;
        }
        return "";
    }

    public static void requestOaid() {
        new OaidUtils(new OaidCallback() {
            @Override
            public void onResult(String result) {
                String realOaid = result;
                // Replacing an empty result with a marker means the value stored under sp_key_oaid
                // is never empty.
                if (TextUtils.isEmpty(result)) {
                    realOaid = "ERROR:get oaid empty";
                }
                SpUtils.put(LbsApp.getInstance(), "sp_key_oaid", realOaid);
                // Runs after the value is stored under sp_key_oaid.
                AppDataHolder.getAppData().OAID = DeviceInfo.getOaid();
                // 首次开启
                if (isFirstOpen()) {
                    Analytics.reportEvent("", "", null);
                    Analytics.report("", "");
                    clearFirstOpen();
                } else {
                    Analytics.report("", "");
                }
            }
        }).loadCertAndInit(LbsApp.getContext());
    }

    // 加载证书并初始化oaid sdk
    public void loadCertAndInit(Context context) {
        // certReady starts false on every new instance, so the first call loads a certificate.
        // Only a repeat call on an instance that already initialized one goes straight to initSdk.
        if (!certReady) {
            DownloadCallback callback = new DownloadCallback() {


                @Override
                public void onError() {
                    OaidUtils.this.callback.onResult("ERROR:download cert error");
                }

                @Override
                public void onSuccess(String cert) {
                    // The downloaded file is read twice, once for the validity check and once for
                    // InitCert. An Error from InitCert leaves certReady false, yet initSdk still
                    // runs.
                    boolean valid = isCertValid(loadPemFromFile(context, cert));
                    if (!valid) {
                        OaidUtils.this.callback.onResult("ERROR:net cert invalid");
                    } else {
                        try {
                            certReady = MdidSdkHelper.InitCert(context, loadPemFromFile(context, cert));
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                        initSdk(context);
                    }
                }
            };
            // The bundled certificate is tried first, and if isCertValid rejects it the download
            // path is taken instead.
            boolean validCert = isCertValid(loadPemFromAssets(context, PACKAGE_NAME));
            if (!validCert) {
                downloadCert(context, getConfigCert(), callback);
                return;
            } else {
                try {
                    certReady = MdidSdkHelper.InitCert(context, loadPemFromAssets(context, PACKAGE_NAME));
                } catch (Error e) {
                    e.printStackTrace();
                }
                // InitCert can refuse a certificate that passed isCertValid, so that case
                // downloads too. The return keeps initSdk from running before the download
                // completes.
                if (!certReady) {
                    // 本地证书加载失败，下载网络证书
                    downloadCert(context, getConfigCert(), callback);
                    return;
                }
            }
        }
        initSdk(context);
    }

    public void initSdk(Context context) {
        try {
            // 设置获取oaid超时时间，毫秒
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error e) {
            e.printStackTrace();
        }

        // errCode stays 0 if InitSdk throws an Error. That value lands in the unknown-code branch,
        // which delivers no result to the callback.
        int errCode = 0;
        try {
            // 初始化SDK获取oaid
            errCode = MdidSdkHelper.InitSdk(context, debugMode, this);
        } catch (Error e) {
            e.printStackTrace();
        }
        IdSupplier mIdSupplier = new IdSupplierImpl();

        // The five failure codes set a specific errorMessage and push a new IdSupplierImpl through
        // onSupport so the callback hears back at once. The delayed and ok codes call nothing here
        // and leave delivery to onSupport on this listener, which InitSdk received.
        if (errCode == 1008616) {
            Log.w("OaidUtils", "cert not init or check not pass");
            errorMessage = "ERROR:cert not init or check not pass";
            onSupport(mIdSupplier);
        } else if (errCode == 1008612) {
            Log.w("OaidUtils", "device not supported");
            errorMessage = "ERROR:device not supported";
            onSupport(mIdSupplier);

        } else if (errCode == 1008613) {
            Log.w("OaidUtils", "failed to load config file");
            errorMessage = "ERROR:failed to load config file";
            onSupport(mIdSupplier);
        } else if (errCode == 1008611) {
            Log.w("OaidUtils", "manufacturer not supported");
            errorMessage = "ERROR:manufacturer not supported";
            onSupport(mIdSupplier);
        } else if (errCode == 1008615) {
            Log.w("OaidUtils", "sdk call error");
            errorMessage = "ERROR:sdk call error";
            onSupport(mIdSupplier);
        } else if (errCode == 1008614) {
            Log.i("OaidUtils", "result delay (async)");
        } else if (errCode == 1008610) {
            Log.i("OaidUtils", "result ok (sync)");
        } else {
            Log.w("OaidUtils", "getDeviceIds: unknown code: " + errCode);
        }
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        // The null checks come first, so a missing callback only logs and a null supplier still
        // yields an error string.
        if (callback == null) {
            Log.w("OaidUtils", "onSupport: callbackListener is null");
            return;
        }

        if (supplier == null) {
            callback.onResult("ERROR:supplier is null");
            return;
        }
        // A supported supplier's OAID is passed on as is, and requestOaid turns an empty one into
        // an error marker.
        if (supplier.isSupported()) {
            String oaid = supplier.getOAID();
            callback.onResult(oaid);
        } else {
            callback.onResult(errorMessage);
        }
    }

    public interface DownloadCallback {
        void onSuccess(String cert);

        void onError();
    }

    public static void downloadCert(Context context, String url, DownloadCallback callback) {

        // An empty URL reports onError without sending any request.
        if (TextUtils.isEmpty(url)) {
            callback.onError();
            return;
        }
        // The name keeps its leading slash, so for a URL ending "/x.pem" it is "/x.pem". Because
        // dir ends with "/cert/", the path holds a doubled slash, which File collapses. A URL
        // without any slash makes substring(-1) throw.
        String name = url.substring(url.lastIndexOf("/"));
        String dir = getCertDir(context);
        File file = new File(dir + name);
        // A stale file with the same name is removed before downloading into it.
        if (file.exists()) {
            file.delete();
        }

        c.o.a.l.c.d_2 request = a_2.a(url);
        request.w(context);
        ((c.o.a.l.a_2) request).e(new c.o.a.d.c_2(dir, name) {
            // The b override reports onError after the superclass handling, and the c override
            // hands the absolute path taken from the response to onSuccess.
            @Override
            public void b(c.o.a.k.d_2<File> response) {
                super.b(response);
                callback.onError();
            }

            @Override
            public void c(c.o.a.k.d_2<File> response) {
                String realPath = response.a().getAbsolutePath();
                callback.onSuccess(realPath);
            }

            @Override
            public void d(c.o.a.l.c.d_2<File, ? extends c.o.a.l.c.d_2> request) {
                super.d(request);
            }

            @Override
            public void e(c.o.a.k.c_2 progress) {
                super.e(progress);
                float max = progress.h;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Returns true only if the content parses as an X.509 certificate and checkValidity passes for
     * the current time. Any CertificateException, including an expired, not-yet-valid or
     * unparsable certificate, gives false.
     */
    public static boolean isCertValid(String content) {
        InputStream inStream = new ByteArrayInputStream(content.getBytes());
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(inStream);
            cert.checkValidity(); //验证证书是否过期或无效
            return true;
        } catch (CertificateException e) {
            return false;
        }
    }

    /**
     * Rejoins the lines with '\n', so any line-ending style comes back as LF with a trailing
     * newline. An IOException is logged and gives "".
     */
    public static String loadPemFromFile(Context context, String filePath) {
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e("OaidUtils","loadPemFromAssetFile failed");
        }
        return "";
    }

    /**
     * Uses the same line rejoining as loadPemFromFile, but reads from the APK assets. It returns
     * "" if the asset cannot be opened or read.
     */
    public static String loadPemFromAssets(Context context, String fileName) {
        String rt = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e("OaidUtils","loadPemFromAssetFile failed");
        }
        return rt;
    }

    public static String getCertDir(Context context){
        String dirPath;
        File externalFilesDir;
        // Prefers the app-specific external files directory when storage is mounted and
        // getExternalFilesDir returns non-null, else uses internal storage. The returned path ends
        // with "/cert/" and is created if missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && (externalFilesDir = context.getExternalFilesDir(null)) != null) {
            dirPath = externalFilesDir.getAbsolutePath();
        }else{
            dirPath=context.getFilesDir().getAbsolutePath();
        }
        dirPath+="/cert/";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }
}
