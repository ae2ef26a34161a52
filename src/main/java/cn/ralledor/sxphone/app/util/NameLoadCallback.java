/*
 * Receives the result of the platform config fetch started by NameViewLoader. On success it stores
 * the returned string as the app-wide nickname, shows it in the given view if there is one, and
 * stamps the loader's lastUpdate. Failure, progress and plain messages are ignored, so the
 * nickname stays empty and a later load tries again.
 */
package cn.ralledor.sxphone.app.util;

import android.os.Message;
import android.widget.TextView;

import cn.ralledor.sxphone.coach.common.CoachAppState;

final class NameLoadCallback extends ResultHandler {
    final NameViewLoader loader;
    final TextView view;

    NameLoadCallback(final NameViewLoader l, final TextView v) {
        loader = l;
        view = v;
    }

    @Override
    protected void onMessage(final Message msg) {
    }

    @Override
    protected void onFailure(final String str) {
    }

    @Override
    protected void onSuccess(final Object obj) {
        // The success payload must be a String, or this cast throws.
        setName((String) obj);
    }

    @Override
    protected void onShowProgress(final String message) {
    }

    @Override
    protected void onHideProgress(final String message) {
    }

    protected void setName(final String nickname) {
        CoachAppState.nickname = nickname;
        if (view != null) {
			view.setText(CoachAppState.nickname);
		}
        // The time in milliseconds is stored as text.
        loader.lastUpdate = String.valueOf(System.currentTimeMillis());
    }
}
