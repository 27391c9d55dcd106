package com.fensarel.lbsguard.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Looks up a carrier name from the current network operator code.
 */
public class SIMCardUtils {

    private TelephonyManager telephonyManager;
    private Context context;

    public SIMCardUtils(Context context) {
        this.context = context;
        // Looked up once; every getOperatorName call reuses this manager.
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // Maps the network operator code (MCC + MNC) to the carrier name; "" when unknown.
    public  String getOperatorName(){
        // Without READ_PHONE_STATE granted this returns an empty string, as an unmatched code does.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED){
            return "";
        }
        String ProvidersName = "";
        // Any code outside the three lists below leaves the name empty.
        String operator = telephonyManager.getNetworkOperator();

        if ( operator != null ){
            try {
                if(operator.equals("46001") || operator.equals("46006") || operator.equals("46009")){
                    ProvidersName="联通";
                }else if(operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")){
                    ProvidersName="移动";
                }else if(operator.equals("46003") || operator.equals("46005") || operator.equals("46011")){
                    ProvidersName= "电信";
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }

        }


        return ProvidersName;
    }
}
