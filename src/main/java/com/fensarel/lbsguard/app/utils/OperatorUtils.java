/*
 * Maps the SIM operator code from TelephonyManager to one of three carrier name strings,
 * defaulting to the first.
 */
package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.EmptyUtils;

public class OperatorUtils {
    public static String getOperatorName() {
        TelephonyManager telephonyManager = ((TelephonyManager) LbsApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE));
        String operator = telephonyManager.getSimOperator();
        // An empty or missing code skips the comparisons and falls through to the default.
        if (EmptyUtils.isNotNull(operator)) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                //中国移动
                return "ChinaMobile";
            } else if (operator.equals("46001")) {
                //中国联通
                return "ChinaUnicom";
            } else if (operator.equals("46003")) {
                //中国电信
                return "ChinaTelecom";
            }
        }
        // Unrecognised codes give the same string as the first group.
        return "ChinaMobile";
    }
}
