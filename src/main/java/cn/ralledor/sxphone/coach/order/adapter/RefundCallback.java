/*
 * Handles the reply to the refund check started by TicketRefundClickListener. On checkresult
 * "true", it formats the original price, fee, refund amount and premium with the adapter's
 * formatPrice, then shows a confirm dialog whose buttons are CancelRefundListener and
 * ConfirmRefundListener. refundCost is kept here for the confirm step to send. On "false" it shows
 * a dialog with the check message; any other value only toasts that message. Errors and failures
 * go to the loading dialog the click listener created.
 */
package cn.ralledor.sxphone.coach.order.adapter;

import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.coach.order.bean.Refundinfo;
import cn.ralledor.sxphone.coach.order.view.TipDialog;
import cn.ralledor.sxphone.coach.ticket.bean.Ticket;

class RefundCallback extends ResultHandler<Refundinfo> {
    final TicketRefundClickListener parent;
    final Ticket ticket;

    /**
     * 退票确认弹出框
     */
    TipDialog successDialog;
    /*
     * 校验未通过时弹出框
     */
    TipDialog failDialog;
    //退票手续费
    String refundCost;

    private String originalPrice;
    private String refundMoney;
    private String premiumText;

    RefundCallback(TicketRefundClickListener ticketRefundClickListener, Ticket ticket) {
        super();
        parent = ticketRefundClickListener;
        this.ticket = ticket;
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    protected void onError(String message) {
        // Shows the error text in the loading dialog created for this refund click.
        parent.progressDialog.showDialog(message);
    }

    @Override
    protected void onFailure(String message) {
        try {
            // Exceptions while closing the dialog are printed instead of thrown.
            parent.progressDialog.dismissDialog(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResult(String message) {
    }

    @Override
    protected void onSuccess(final Refundinfo data) {

        if ("true".equals(data.getCheckresult())) {
            final Ticket tkt = ticket;
            String name = tkt.getUsername();
            //车票原价
            originalPrice = parent.adapter.formatPrice(data.getOriprice());
            //退票手续费
            refundCost = parent.adapter.formatPrice(data.getREFUNDcost());
            //退还金额
            refundMoney = parent.adapter.formatPrice(data.getRefundMONEY());

            // A premium of "0.0" is written as "0.00" directly. Other values are parsed as double,
            // so "3" becomes "3.00"; non-numeric text throws NumberFormatException.
            if ("0.0".equals(data.getPremium())) {
                //保险费
                premiumText = "0.00";
            } else {
                premiumText = parent.adapter.formatPrice((Double.parseDouble(data.getPremium())));
            }

            Spanned mess = Html.fromHtml("<p style='text-align:left;'>退票人姓名:"
                    + name
                    + "" + originalPrice
                    + "" + premiumText
                    + "" + refundCost
                    + "<br><br>退&#160;&#160;还&#160;金&#160;额:<font color='red'>¥" + refundMoney
                    + "");


            // The dialog is stored in successDialog before it is shown, because
            // CancelRefundListener dismisses it through that field.
            successDialog = new TipDialog(parent.adapter.activity, "", mess,
                    new String[]{"", ""},
                    new View.OnClickListener[]{
                            new CancelRefundListener(this),
                            new ConfirmRefundListener(this,data)
                    });
            successDialog.showDialog();
        } else if ("false".equals(data.getCheckresult())) {
            failDialog = new TipDialog(parent.adapter.activity, "", data.getCheckmess(), new String[]{"",
                    ""}, new View.OnClickListener[]{
                    new CancelClickListener(this),
                    new RefundClickListener(this,data)
            });
            failDialog.showDialog();
        } else
            MyApplication.showToast(data.getCheckmess());
    }


}
