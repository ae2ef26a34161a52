/*
 * A Handler base class that turns update-check messages into callbacks. A what of 10 means no
 * update, 11 an available update and 12 a forced one, with msg.obj carrying the UpdataInfo for the
 * last two. Other codes are ignored.
 */
package cn.ralledor.sxphone.app.util;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.bean.UpdataInfo;

/**
 * 软件更新消息处理器
 */
public abstract class UpdateHandler extends Handler {

    public UpdateHandler(){
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                onUpdateFound((UpdataInfo) msg.obj);
                break;
            case 10:
            	onNoUpdate();
                break;
            case 12:
            	onForceUpdate((UpdataInfo) msg.obj);
            	break;
            default:
                break;
        }
    }

    public abstract void onNoUpdate();

    public abstract void onUpdateFound(UpdataInfo ui);
    
    public abstract void onForceUpdate(UpdataInfo ui);
}
