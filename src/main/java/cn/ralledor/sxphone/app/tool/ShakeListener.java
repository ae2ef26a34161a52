/*
 * Detects shakes by sampling the accelerometer at game rate from construction until stop,
 * comparing each accepted sample with the one before it. A sample arriving within INTERVAL of the
 * last accepted one is dropped.
 */
package cn.ralledor.sxphone.app.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：创建后即监听加速度传感器，两次读数间的速度超过阈值时回调OnShakeListener
 */
public class ShakeListener implements SensorEventListener {
	/** 触发摇一摇的速度阈值 */
	private static final int SPEED_THRESHOLD = 3000;
	/** 两次检测的最小间隔(ms) */
	private static final int INTERVAL = 70;
	private final SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	private long lastTime;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Registration starts in the constructor, so callers must call stop() to release the
		// sensor.
		start();
	}

	public void start() {
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		long interval = now - lastTime;
		if (interval < INTERVAL)
			return;
		// lastTime starts at 0, so the first sample gives a huge interval and a near-zero speed
		// and only seeds lastX, lastY and lastZ.
		lastTime = now;
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Example: a change of length 25 over 80 ms gives 25 / 80 * 10000 = 3125, which reaches
		// 3000 and fires the callback.
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
		if (speed >= SPEED_THRESHOLD && onShakeListener != null)
			onShakeListener.onShakeStart();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
