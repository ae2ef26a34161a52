/*
 * Generic StatusListener for OftenUseServer requests: it brackets a request with sendFailure and
 * sendSuccess on the given handler and passes the reply text to handleJsonResult with codes 3 and
 * 4.
 */
package cn.ralledor.sxphone.coach.order.callback;

import android.os.Handler;

import cn.ralledor.sxphone.app.util.StatusListener;

class DefaultRequestCallback implements StatusListener {
    final OftenUseServer presenter;
    private Handler handler;
    private String loadingMessage;

    public DefaultRequestCallback(OftenUseServer presenter, String loadingMessage, Handler handler) {
        this.presenter = presenter;
        this.handler = handler;
        this.loadingMessage = loadingMessage;
    }

    @Override
    public void onStart() {
        // A null handler is allowed; then no loading messages or result codes are sent.
        if (handler != null) {
            presenter.sendFailure(handler, loadingMessage);
        }
    }

    @Override
    public void onFinish() {
        if (handler != null) {
            presenter.sendSuccess(handler, loadingMessage);
        }
        // Runs even when the handler is null.
        presenter.showNetworkError();
    }

    @Override
    public void onFailure(String error) {
        if (handler != null) {
            presenter.sendSuccess(handler, loadingMessage);
            presenter.handleJsonResult(handler, error, 3, 4);
        }
    }
}
