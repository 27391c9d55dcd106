package com.fensarel.lbsguard.app.utils;

import android.content.Context;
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
        // A nonzero result for READ_PHONE_STATE returns an empty string here, as an unmatched code
        // does.
        if (ContextCompat.checkSelfPermission(context,"android.permission.READ_PHONE_STATE")!=0){
            return "";
        }
        String ProvidersName = "";
        // Any code outside the three lists below leaves the name empty.
        String IMSI = telephonyManager.getNetworkOperator();

        if ( IMSI != null ){
            try {
                if(IMSI.equals("46001") || IMSI.equals("46006") || IMSI.equals("46009")){
                    ProvidersName="联通";
                }else if(IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46004") || IMSI.equals("46007")){
                    ProvidersName="移动";
                }else if(IMSI.equals("46003") || IMSI.equals("46005") || IMSI.equals("46011")){
                    ProvidersName= "电信";
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }

        }


        return ProvidersName;
    }
}
