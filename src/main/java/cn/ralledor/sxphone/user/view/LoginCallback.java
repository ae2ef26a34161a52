/*
 * Declares one no-argument callback, onDone, with no result parameter.
 */
package cn.ralledor.sxphone.user.view;

public interface LoginCallback {
    public void onDone();
}
