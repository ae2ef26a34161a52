/*
 * Opens ccbpayActivity for a result and passes the CcbPayInfo under the "CbInfo" extra key, which
 * is the key that activity reads back.
 */
package cn.ralledor.sxphone.ccbpay;

import android.app.Activity;
import android.content.Intent;

import cn.ralledor.sxphone.bean.CcbPayInfo;

public class CcbPayLauncher {
    public static int launch(Activity currentActivity, CcbPayInfo paramCcbPayInfo){
        try {
            Intent activityIntent = new Intent();
            activityIntent.putExtra("CbInfo", paramCcbPayInfo);
            activityIntent.setClass(currentActivity,
                    cn.ralledor.sxphone.ccbpay.ccbpayActivity.class);
            // Request code 0; on the back key the started activity returns result code 0 with
            // pay_result "cancel".
            currentActivity.startActivityForResult(activityIntent, 0);

            return 0;
        } catch (Exception ex) {
            // Any exception while building or starting the intent becomes -1; a return of 0 only
            // means the start call returned.
            return -1;
        }
    }
}
