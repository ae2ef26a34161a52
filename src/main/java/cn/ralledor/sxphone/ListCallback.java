/*
 * Applies the result of a parameter query to the shared CoachAppState. Each row's code picks a
 * field, and the row's value is stored there, parsed as an int where the field needs one.
 * MyApplication.syncConfig passes this handler to queryParameters; the other callbacks do nothing.
 */
package cn.ralledor.sxphone;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按参数编码写入同步到的配置
 */
class ListCallback extends ResultHandler<ArrayList<HashMap<String,String>>>{

	@Override
	protected void onSuccess(ArrayList<HashMap<String, String>> data) {
		// A null or empty list only resets maxDaysAhead to 7; every other field keeps its previous
		// value.
		if(data!=null&&data.size()>0){
			// Rows are applied in order, so if a code appears twice the later row wins; unknown
			// codes are skipped.
			for(int i=0;i<data.size();i++){
				if("008".equals(data.get(i).get("code"))){
					// A missing or non-numeric value makes Integer.valueOf throw
					// NumberFormatException, which stops the loop and leaves later rows unapplied.
					CoachAppState.maxDaysAhead = Integer.valueOf(data.get(i).get("value"));
				}else if("012".equals(data.get(i).get("code"))){
					CoachAppState.pageCount = Integer.valueOf(data.get(i).get("value"));
				}else if("007".equals(data.get(i).get("code"))){
					CoachAppState.sortType = Integer.valueOf(data.get(i).get("value"));
				}else if("015".equals(data.get(i).get("code"))){
					CoachAppState.refreshInterval = Integer.valueOf(data.get(i).get("value"));
				}else if("016".equals(data.get(i).get("code"))){
					CoachAppState.pageIndex= Integer.valueOf(data.get(i).get("value"));
				}else if("018".equals(data.get(i).get("code"))){
					CoachAppState.selectedDay = Integer.valueOf(data.get(i).get("value"));
				}else if("020".equals(data.get(i).get("code"))){
					CoachAppState.loginType = Integer.parseInt(data.get(i).get("value"));
				}else if("031".equals(data.get(i).get("code"))){
					CoachAppState.servicePhone = data.get(i).get("value");
					// servicePhoneDigits is servicePhone with hyphens removed, e.g. "a-b" becomes
					// "ab". A null value throws here.
					CoachAppState.servicePhoneDigits = CoachAppState.servicePhone.replace("-", "");
				}else if("032".equals(data.get(i).get("code"))){
					CoachAppState.lineId = data.get(i).get("value");
				}else if("037".equals(data.get(i).get("code"))){
					CoachAppState.totalCount = Integer.valueOf(data.get(i).get("value"));
					// Code 037 is the only one that also reads the row's remark entry.
					CoachAppState.startCityName = data.get(i).get("remark");
				}
			}
		}else{
			CoachAppState.maxDaysAhead = 7;
		}
	}
	@Override
	protected void onMessage(Message msg) {
	}

	@Override
	protected void onError(String error) {
	}

	@Override
	protected void onInfo(String info) {

	}

	@Override
	protected void onComplete(String result) {

	}

}
