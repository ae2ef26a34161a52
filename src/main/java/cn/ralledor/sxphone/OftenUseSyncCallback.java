/*
 * Handles the passenger-list result by replacing the current user's stored OftenUse rows with the
 * returned list, tagging each row with that user's id. Errors are logged, and the other callbacks
 * do nothing.
 */
package cn.ralledor.sxphone;

import android.os.Message;

import cn.ralledor.sxphone.app.util.Logger;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.order.bean.OftenUseChange;
import cn.ralledor.sxphone.storage.EntityRepository;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.util.ArrayList;

class OftenUseSyncCallback extends ResultHandler<OftenUseChange> {
	/**
	 * Store passed at construction; the user id is read from it when the result arrives, not when
	 * the request is sent.
	 */
	final com.ta.e.a.a_2 dataSource;
	OftenUseSyncCallback(com.ta.e.a.a_2 configStore){
		super();
		this.dataSource = configStore;
	}
	@Override
	protected void onSuccess(OftenUseChange data) {
		ArrayList<OftenUse> oftenUses = data.getOftenUses();
		// A null list leaves the stored rows untouched, while an empty list deletes them all.
		if(oftenUses!=null){
			EntityRepository<OftenUse> oftenuserepo = new EntityRepository<OftenUse>(OftenUse.class);
			String vipid = this.dataSource.a(VipUser.class).getUserid();
			// The condition is built by concatenation, so id 42 gives "vipid=42"; deleting first
			// makes the server list replace the local rows rather than merge with them.
			oftenuserepo.deleteBy("vipid="+vipid);
			for(OftenUse oftenuse:oftenUses){
				oftenuse.setVipid(vipid);
				oftenuserepo.save(oftenuse);
			}
			oftenuserepo.register();
			
		}
	}
	@Override
	protected void onError(String error) {
		Logger.error("findPassenger", error);
	}
	@Override
	protected void onInfo(String info) {

	}

	@Override
	protected void onComplete(String info) {

	}

	@Override
	protected void onMessage(Message msg) {

	}
}
