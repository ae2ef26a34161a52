/*
 * Captures the type List<HomeControlShowResult> for Gson; the callback argument is ignored.
 */
package cn.ralledor.sxphone.ui;

import cn.ralledor.sxphone.app.bean.HomeControlShowResult;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HomeControlTypeToken extends TypeToken<List<HomeControlShowResult>>
{
  HomeControlTypeToken(DynamicHtmlCallback callback)
  {
  }
}
