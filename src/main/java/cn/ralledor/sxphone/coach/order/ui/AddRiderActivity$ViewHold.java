/*
 * Holds public references to the views of one rider row, including the premium controls and a
 * selection checkbox; AddRiderActivity passes this class to AddRiderAdapter's constructor.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ta.a.b;

/**
 * 控件与布局绑定
 * 
 */
public class AddRiderActivity$ViewHold {
	public RelativeLayout rl_item,rl_edit;
	public TextView tv_name, tv_phone, tv_type, tv_card_id;
	public LinearLayout ll_premium;
	public CheckBox cb_safe,cb_select;
	@b
	public Button btn_premium_add,btn_premium_reduce;
	public TextView tv_premium,tv_premium_num;

	public Spinner spinner_addrider;
	@b
	public Button btn_premium_addrider;

}
