/*
 * Takes the htmldata string of the first Dynamichtml entry and parses it with Gson as a list of
 * HomeControlShowResult. The list is stored in the activity's tuijians and recommendations are
 * refreshed. A null or empty result changes nothing.
 */
package cn.ralledor.sxphone.ui;

import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.bean.Dynamichtml;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

class DynamicHtmlCallback extends ResultHandler<List<Dynamichtml>>
{
  final HomePageHomeActivity activity;

  DynamicHtmlCallback(HomePageHomeActivity activity)
  {
    this.activity = activity;
  }

  protected void onSuccess(List<Dynamichtml> result)
  {
    if (result == null || result.isEmpty())
    {
      return;
    }
    String jsonString = result.get(0).getHtmldata();
    List controlShowList = null;
    try
    {
      Gson gson = new Gson();
      // The TypeToken subclass keeps the generic element type at runtime, so Gson builds
      // HomeControlShowResult objects rather than plain maps.
      Type type = new HomeControlTypeToken(this).getType();

      controlShowList = (List)gson.fromJson(jsonString,type);
      this.activity.tuijians = controlShowList;
      this.activity.refreshRecommend();
    }
    catch (Exception e)
    {
      // Malformed JSON lands here, leaving tuijians unchanged and skipping the refresh.
      e.printStackTrace();
    }
  }

  protected void onFailure(String msg)
  {
  }

  protected void dismissProgress(String codeMessage)
  {
  }

  protected void showProgress(String message)
  {
  }

@Override
protected void onMessage(Message action) {
	
}
}
