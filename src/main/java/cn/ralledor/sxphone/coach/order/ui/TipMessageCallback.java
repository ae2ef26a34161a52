/*
 * Shows a server-supplied tip in PayActivity's tv_shouxufeit_tip text view. The success payload is
 * a JSON string carrying the text and an optional colour. The other callbacks, failure included,
 * do nothing, so the view keeps whatever it showed before.
 */
package cn.ralledor.sxphone.coach.order.ui;

import android.graphics.Color;
import android.os.Message;

import cn.ralledor.sxphone.app.util.ResultHandler;
import cn.ralledor.sxphone.app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TipMessageCallback extends ResultHandler {


    final PayActivity activity;

    TipMessageCallback(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    protected void onRequestStart(String v) {

    }

    @Override
    protected void onRequestEnd(String v) {

    }

    @Override
    protected void onMessage(Message data) {

    }

    @Override
    protected void onSuccess(Object data) {
        // The handler is raw, so the payload arrives as Object and is treated as a String here.
        showTipMessage((String) data);
    }

    /**
     * Expects JSON with both "message" and "color" keys; if either is missing, getString throws
     * and nothing is changed. Colour is hex without a leading '#', for example "ff0000" becomes
     * "#ff0000". An empty message leaves the view untouched even when a colour is given.
     */
    protected void showTipMessage(String message) {
        if (!StringUtils.isEmptyOrNull(message)) {
            JSONObject trainMSGObj;
            try {
                trainMSGObj = new JSONObject(message);
                String trainMsg = trainMSGObj.getString("message");
                String color = trainMSGObj.getString("color");
                if (!StringUtils.isEmptyOrNull(trainMsg)) {
                    activity.tv_shouxufeit_tip.setText(trainMsg);
                    if (!StringUtils.isEmptyOrNull(color)) {
                        int fontColor = Color.parseColor("#" + color);
                        activity.tv_shouxufeit_tip
                                .setTextColor(fontColor);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFailure(String data) {

    }
}
