/*
 * StatusListener for an OftenUseServer refresh: it parses the reply with parseOftenUseChange and
 * sends the OftenUseChange as message 3, or passes the reply to handleArrayResult with code 4 when
 * parsing throws.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.app.util.StatusListener;
import cn.ralledor.sxphone.coach.order.bean.OftenUseChange;

import org.json.JSONException;

class RefreshOrderCallback implements StatusListener {
    final OftenUseServer presenter;
    final Handler handler;
    final String loadingMessage;

    RefreshOrderCallback(OftenUseServer presenter, Handler handler) {
        this.presenter = presenter;
        this.handler = handler;
        loadingMessage = "刷新数据中";
    }

    @Override
    public void onStart() {
        presenter.sendFailure(handler, loadingMessage);
    }

    @Override
    public void onFinish() {
        presenter.sendSuccess(handler, loadingMessage);
        presenter.showNetworkError();
    }

    @Override
    public void onFailure(String string) {
        // Unlike the PayApi callbacks, sendSuccess runs before the cancelled check, so a cancelled
        // request still gets its sendSuccess but no result message.
        presenter.sendSuccess(handler, loadingMessage);
        if (presenter.httpClient.isCancelled()) {
            return;
        }
        try {
            OftenUseChange change = presenter.parseOftenUseChange(string, handler);
            Message message = Message.obtain();
            message.obj = change;
            message.what = 3;
            handler.sendMessage(message);
        } catch (JSONException e) {
            // The string returned by handleArrayResult is ignored here; no toast is shown.
            presenter.handleArrayResult(handler, string, 4);
        }
    }
}
