/*
 * Base Handler that turns numbered messages into typed callbacks for login and account screens.
 * Listeners post a what code with an optional obj, and subclasses must implement every callback.
 * Codes 1 to 11 each map to a callback, and any other code goes to onUnknownMessage.
 */
package cn.ralledor.sxphone.user.login;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.sxphone.user.bean.ResetPasswordUse;
import cn.ralledor.sxphone.user.bean.VipUser;

public abstract class LoginCallback extends Handler {
    public LoginCallback() {
        super();
    }

    protected abstract void onCompleted();
    protected abstract void onError(String arg1);
    protected abstract void onFailure();
    protected abstract void onInfo(String arg1);
    protected abstract void onNotify(String arg1);
    protected abstract void onResetPassword(ResetPasswordUse use);
    protected abstract void onResult(String arg1);
    protected abstract void onStart();
    protected abstract void onSubmitted(String arg1);
    protected abstract void onUnknownMessage(Message arg1);

    protected abstract void onUserLoaded(VipUser user);

    protected abstract void onWarning(String arg1);

    @Override
    public void handleMessage(Message arg3) {
        switch(arg3.what) {
            case 1: {
                this.onInfo((String)arg3.obj);
                break;
            }
            case 2: {
                this.onWarning((String)arg3.obj);
                break;
            }
            case 3: {
                // The sender must put a VipUser or null in obj; codes 1, 2, 4, 7, 10 and 11
                // likewise cast obj to String.
                this.onUserLoaded(((VipUser)arg3.obj));
                break;
            }
            case 4: {
                this.onError((String)arg3.obj);
                break;
            }
            case 5: {
                // Anything other than a ResetPasswordUse, including null, reaches onResetPassword
                // as null.
                if(arg3.obj instanceof ResetPasswordUse) {
                    this.onResetPassword(((ResetPasswordUse)arg3.obj));
                    break;
                }

                this.onResetPassword(((ResetPasswordUse)null));
                break;
            }
            case 6: {
                // Because of the fall-through, what 6 calls onStart and then onSubmitted with the
                // same obj.
                this.onStart();
                // falls through
            }
            case 7: {
                this.onSubmitted((String)arg3.obj);
                break;
            }
            case 8: {
                this.onFailure();
                break;
            }
            case 9: {
                this.onCompleted();
                break;
            }
            case 10: {
                // A null obj reaches onResult as null.
                if(arg3.obj != null) {
                    this.onResult((String)arg3.obj);
                }
                else {
                    this.onResult(((String)null));
                }

                break;
            }
            case 11: {
                // What 11 calls onNotify and then, by falling into default, onUnknownMessage with
                // the same message.
                this.onNotify((String)arg3.obj);
                // falls through
            }
            default: {
                this.onUnknownMessage(arg3);
            }
        }
    }
}
