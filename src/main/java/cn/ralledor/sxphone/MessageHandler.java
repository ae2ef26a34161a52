/*
 * Handles messages posted by MyApplication. Code 0 shows text in one reused custom toast, code 200
 * opens a server-error dialog that offers a call, and any other code only builds the toast. The
 * toast, its TextView and the dialog live in MyApplication statics, so all posts share them.
 */
package cn.ralledor.sxphone;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.sxphone.coach.order.view.TipDialog;

class MessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 0:
			String text = (String)msg.obj;
			// The toast and its view are created once, on first use, with the application context;
			// after that only their text is replaced.
			if(MyApplication.toast==null){
				MyApplication.toast = new Toast(MyApplication.appContext);
				MyApplication.toastView = new TextView(MyApplication.appContext);
				MyApplication.toastView.setTextColor(Color.WHITE);
				MyApplication.toastView.setPadding(5, 5, 5, 5);
				MyApplication.toastView.setBackgroundResource(R.drawable.selectable_background_cubeorange);
				MyApplication.toast.setView(MyApplication.toastView);
			}
			if(text!=null){
				MyApplication.toastView.setText(text);
			}else{
				// A null obj is replaced by the fallback message and assigned to text, so the
				// length check below does not fail on null.
				MyApplication.toastView.setText(text = "服务器没有返回数据");
			}
			if(text.length()>5){
				MyApplication.toast.setDuration(Toast.LENGTH_SHORT);
			}else{
				MyApplication.toast.setDuration(Toast.LENGTH_SHORT);
			}
			MyApplication.toast.show();
			break;
		case 200:
			// The dialog is created only while the field is null, and the field is not cleared
			// here, so later 200 messages show nothing once the dialog exists.
			if(MyApplication.serverErrorDialog==null){
				final String tel = "000-0000000";
				// Built on sessionContext, which sendMessage requires to be non-null before
				// posting.
				MyApplication.serverErrorDialog = new TipDialog(MyApplication.sessionContext, "", "服务器错误，拨打客服电话咨询！",
						new String[]{ "马上拨打", }, new  OnClickListener[] { 
						new  OnClickListener() {
							@Override
							public  void  onClick(View v) {
								// ACTION_CALL dials directly and needs the CALL_PHONE permission.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +tel)); 
								MyApplication.sessionContext.startActivity(intent);
								MyApplication.serverErrorDialog.dismiss();
							}
						}});
				MyApplication.serverErrorDialog.showDialog();
			}
			break;
		default:
			// Other codes show nothing; they only make sure the shared toast exists for later
			// code-0 messages.
			if(MyApplication.toast==null){
				MyApplication.toast = new Toast(MyApplication.appContext);
				MyApplication.toastView = new TextView(MyApplication.appContext);
				MyApplication.toastView.setTextColor(Color.WHITE);
				MyApplication.toastView.setPadding(5, 5, 5, 5);
				MyApplication.toastView.setBackgroundResource(R.drawable.selectable_background_cubeorange);
				MyApplication.toast.setView(MyApplication.toastView);
			}
			break;
		}	
	}
}
