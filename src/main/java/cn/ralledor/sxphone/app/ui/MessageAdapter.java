/*
 * Fills the message center list from the activity's shared data list, so that list should only
 * change on the UI thread and be followed by notifyDataSetChanged. Each row is a SlideView that
 * wraps an inflated content layout. A view holder is kept in the row's tag, so recycled rows skip
 * the view lookups. For each row, getView closes the slide, links the message to its row, picks a
 * read or unread marker from getFirst, and sends delete-area clicks to the activity.
 */
package cn.ralledor.sxphone.app.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralledor.sxphone.R;
import cn.ralledor.sxphone.app.bean.PushMessage;
import cn.ralledor.sxphone.app.view.SlideView;

class MessageAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  final MessageCenterActivity activity;
  
  public MessageAdapter(MessageCenterActivity activity)
  {
    this.activity = activity;
    this.inflater = activity.getLayoutInflater();
  }

  @Override
  public int getCount()
  {
    return this.activity.data.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.activity.data.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Ids are plain positions, so they shift whenever a message is removed from data.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {

   // convertView is either a recycled row this adapter built earlier or null, which is why the
   // SlideView cast holds.
   SlideView slideView=(SlideView)convertView;
   MessageCenterViewHolder holder;
    if (slideView == null)
    {
      View contentView = this.inflater.inflate(2131361907, null);
      slideView = new SlideView(this.activity);
      slideView.setContentView(contentView);
      holder = new MessageCenterViewHolder(this.activity, slideView);
      // The activity listens to slide state changes so it can close the previously opened row.
      slideView.setOnSlideListener(this.activity);
      slideView.setTag(holder);
    }else{
      holder =(MessageCenterViewHolder) slideView.getTag();
    }
      PushMessage message=this.activity.data.get(position);
      // A recycled row may still be slid open from the message it showed before. The message takes
      // this row as its own, and closing it resets the slide.
      message.slideView=slideView;
      message.slideView.close();
    Log.v("xxxxx", "关闭图形执行"+this.activity.data.get(position).getFirst());
    // A getFirst value of 1 shows the close-shaped marker and any other value shows the open one.
    // PushDetailActivity.markAsRead changes 1 to 0.
    if(this.activity.data.get(position).getFirst()==1)
    {
    	 Log.v("xxxxx", "关闭图形执行"+this.activity.data.get(position).getDetailTime());
      holder.iv_pushImage.setBackgroundResource(R.drawable.shape_message_close);
    }else{
    	Log.v("xxxxx", "开启图形执行");
      holder.iv_pushImage.setBackgroundResource(R.drawable.shape_message_open);
    }
    Log.v("xxxxx", "设置适配器执行重新开始执行");
    holder.tv_pushtitle.setText(this.activity.data.get(position).getTitle());
    holder.tv_pushTime.setText(message.getPushTime());
    // Delete-area clicks go to the activity's onClick, which maps the clicked view back to its row
    // with getPositionForView.
    holder.deleteHolder.setOnClickListener((View.OnClickListener)this.activity);
    return slideView;
  }
}
