/*
 * Implementers get one call with no arguments, and no result is passed back.
 */
package cn.ralledor.sxphone.user.view;

/**
 * 定制化登录的回调: 登录成功后调用
 */
public interface LoginDoneListener {
    void onDone();
}
