/*
 * Stores the first departure city of a result as CoachAppState.departCity and as the activity's
 * static selectedDepart. An empty list leaves both as they were. On failure it shows the message
 * as a toast. refreshRecommend runs after every result.
 */
package cn.ralledor.sxphone.ui;

import android.os.Message;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.bean.DepartCity;
import cn.ralledor.sxphone.coach.common.CoachAppState;

import java.util.List;

class DepartCityCallback extends ResultHandler<List<DepartCity>>
{
  final HomePageHomeActivity activity;

  DepartCityCallback(HomePageHomeActivity activity)
  {
    this.activity = activity;
  }

  protected void onSuccess(List<DepartCity> list)
  {
    DepartCity bd = null;
    if ((list != null) && (list.size() > 0))
    {
      bd = list.get(0);
           CoachAppState.departCity = bd;
		      // selectedDepart is a new object filled by tongbu from the same entry, not the same
		      // reference as departCity.
		      HomePageHomeActivity.selectedDepart = new DepartCity();
		      HomePageHomeActivity.selectedDepart.tongbu(bd);
    }
    this.activity.refreshRecommend();
  }

  protected void onFailure(String msg)
  {
    MyApplication.showToast(msg);
    this.activity.refreshRecommend();
  }

  protected void dismissProgress(String codeMessage)
  {
  }

  protected void showProgress(String message)
  {
  }

  protected void onMessage(Message action)
  {
  }
}
