package cn.ralledor.sxphone.coach.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView tv_od_pname;//姓名
    TextView tv_od_znum;//座号
    TextView tv_od_phonenum;//手机号
    TextView tv_od_ticketsort;//票价
    ImageView tv_od_insurence;//保险
    TextView tv_od_gaiqian;//改签
    TextView tv_od_tuipiao;//退票
    TextView tv_ticketstatus; //车票状态

}
