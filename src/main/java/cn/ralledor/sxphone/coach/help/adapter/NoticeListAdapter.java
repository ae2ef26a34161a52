/*
 * Binds each notice to a list row. The base adapter supplies the row holder, and bindItem fills
 * the title, time and overview from the bean. It also picks the title colour from the bean's read
 * flag, so hasRead alone decides how the title looks.
 */
package cn.ralledor.sxphone.coach.help.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import cn.ralledor.sxphone.app.adapter.BaseHolderAdapter;
import cn.ralledor.sxphone.app.util.StringUtils;
import cn.ralledor.sxphone.coach.help.bean.NoticeBean;
import cn.ralledor.sxphone.coach.help.ui.NoticeListActivity$ViewHolder;

import java.util.List;

public class NoticeListAdapter extends BaseHolderAdapter<NoticeListActivity$ViewHolder, NoticeBean> {

	/**
	 * Kept so bindItem can resolve colour resources; it is the same context given to the base
	 * class.
	 */
	private Context context;

	public NoticeListAdapter( Context context, int res_item, List<NoticeBean> dataList,Class<NoticeListActivity$ViewHolder> viewHolderClass,View.OnClickListener listener) {
		super(context,  res_item,  dataList, viewHolderClass, listener);
		this.context=context;
	}
	@Override
	protected void bindItem(NoticeListActivity$ViewHolder holder, NoticeBean bean, int position) {
		// Each field goes through Html.fromHtml, so markup inside it is rendered rather than shown
		// as tags.
		holder.tv_notice_content.setText(Html.fromHtml(StringUtils.nullToEmpty(bean.getOverview())));
		holder.tv_notice_title.setText(Html.fromHtml(StringUtils.nullToEmpty(bean.getTitle())));
		holder.tv_notice_time.setText(Html.fromHtml(StringUtils.nullToEmpty(bean.getUpdatetime())));
		// Any positive hasRead counts as read, while zero or negative takes the other colour. Both
		// branches set a colour so that a reused row never keeps the previous row's colour.
		if (bean.getHasRead()>0) {
			// 已读：灰色标题
			holder.tv_notice_title.setTextColor(context.getResources().getColor(2131034302));
		}else{
			holder.tv_notice_title.setTextColor(context.getResources().getColor(2131034155));
		}
	}
}
