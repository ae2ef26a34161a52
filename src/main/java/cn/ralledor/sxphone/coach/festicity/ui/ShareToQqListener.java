/*
 * Tencent SDK UI listener for the QQ share dialog. Cancel and error each show a toast and finish
 * ShareToQqActivity. Completion shows a success toast and hands off to the activity's
 * shareAfterLottery step instead of finishing.
 */
package cn.ralledor.sxphone.coach.festicity.ui;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.Logger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareToQqListener implements IUiListener {

	final ShareToQqActivity activity;
	  @Override  
      public void onCancel() {  
              Logger.debug("ShareToQqActivity", "iUiListener分享取消");    
              MyApplication.showToast("分享被取消");    
              activity.finish();
      }  

      @Override  
      public void onComplete(Object response) {  
              Logger.debug("ShareToQqActivity", "iUiListener分享成功");    
              MyApplication.showToast("分享成功");
              // This callback leaves the activity open so the follow-up step can run in it.
              activity.shareAfterLottery();
      }  

      @Override  
      public void onError(UiError e) {  
              Logger.error("ShareToQqActivity", "iUiListener" + e.errorMessage);
              MyApplication.showToast("分享失败");
              activity.finish();
      }
	ShareToQqListener(final ShareToQqActivity activity)
	{
		super();
		this.activity=activity;
	}
}
