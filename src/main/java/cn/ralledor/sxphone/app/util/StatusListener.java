/*
 * A callback contract for reporting when an operation starts, finishes, or fails with a message.
 */
package cn.ralledor.sxphone.app.util;

public interface StatusListener {

  public void onFailure(String message);

  public void onFinish();

  public void onStart();
  
}
