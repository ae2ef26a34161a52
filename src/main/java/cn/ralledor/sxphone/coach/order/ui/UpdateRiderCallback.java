/*
 * After a rider is updated, writes copies of the activity's rider back into the shared lists in
 * CoachAppState and closes the screen. Which list is indexed by pos depends on the screen the
 * editor was opened from. The other list is searched by rider id and updated only if the id is
 * found there.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.common.CoachAppState;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;

class UpdateRiderCallback extends ResultHandler {
	
	private final UpdateRiderActivity activity;
	
	UpdateRiderCallback(UpdateRiderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object obj) {
		
		{
			String result = (String) obj;

			updateOftenUse(result);
		}
	}

	@Override
	protected void onMessage(Message msg) {
		
		
	}

	@Override
	protected void hideLoading(String message) {
		try {
			activity.dialog.dismissDialog(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onError(String message) {
		MyApplication.showToast(message);
		
	}

	@Override
	protected void showLoading(String message) {
		activity.dialog.showDialog(message);
		
	}
	
	protected void updateOftenUse(String result){
		// From OrderActivity, pos points into oftenUsedList. The selected list is updated only
		// when indexOfRiderId finds the same id and does not return -1.
		if("OrderActivity".equals(activity.from)){
			// Each list gets its own new OftenUse built from the activity's rider, so the two
			// entries are separate objects.
			CoachAppState.oftenUsedList.set(activity.pos, new OftenUse(activity.oftenUse));
			if (activity.indexOfRiderId(CoachAppState.oftenUseSelected, activity.oftenUse.getId()) != -1) {
				CoachAppState.oftenUseSelected.set(activity.indexOfRiderId(CoachAppState.oftenUseSelected, activity.oftenUse.getId()), new OftenUse(activity.oftenUse));
			}
		}else if("AddRiderAdppter".equals(activity.from)){
			CoachAppState.oftenUseSelected.set(activity.pos, new OftenUse(activity.oftenUse));
			if (activity.indexOfRiderId(CoachAppState.oftenUsedList, activity.oftenUse.getId()) != -1) {
				CoachAppState.oftenUsedList.set(activity.indexOfRiderId(CoachAppState.oftenUsedList, activity.oftenUse.getId()), new OftenUse(activity.oftenUse));
			}
		}
		
		// Any other value of from leaves both lists unchanged, but the screen still closes.
		activity.finish();
	}
	
}
