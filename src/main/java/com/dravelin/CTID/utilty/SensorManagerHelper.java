/*
 * Listens to the accelerometer at game rate, registering in the constructor, and sends readings on
 * to an OnShakeListener. Each event passes its raw y value on, and at most once every 30 ms the
 * length of the acceleration vector as well. A listener must be set before the first event
 * arrives, because onSensorChanged calls it without a check. pickPeak is a standalone helper that
 * picks the strict maximum of three values.
 */
package com.dravelin.CTID.utilty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Calendar;

public class SensorManagerHelper implements SensorEventListener{
	private Context context;
	private SensorManager sensorManager;
	private OnShakeListener shakeListener;
	private Sensor accelerometer;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastEventTime;
	private static final int SHAKE_WINDOW_MS = 3500;
	private static final int SHAKE_MIN_INTERVAL_MS = 30; // 间隔时间变化频率
	Calendar calendar ;
	private boolean sensorRegistered = false;
	private ArrayList<Double> recentMagnitudes = new ArrayList<Double>();
	private long startTime = 0L;
	private int maxCount;
	private int pendingCount;
	private int peakCount;
	private final String logTag = "FaceLiveDetectSDK63";

	public SensorManagerHelper(Context context) {
		this.context = context;
		registerSensor();
	}
	
	@SuppressLint("InlinedApi")
	public void registerSensor() {
			sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
			// When there is no sensor service or no accelerometer, nothing is registered and no
			// events arrive.
			if (sensorManager != null) {
				// TYPE_ACCELEROMETER = 1 加速度传感器
				accelerometer = sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			if (accelerometer != null) {
				// 注册listener，第一个参数是listener的实现类，第二个参数是acceleration的type，第三个是更新的速率
				sensorManager.registerListener(this, accelerometer,SensorManager.SENSOR_DELAY_GAME);
			}
	}
	
	public void unregisterSensor()
	{
		sensorManager.unregisterListener(this); 
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The y value is passed on for every event, before the 30 ms check.
		shakeListener.onYAxis(event.values[1]);
		  
		long currentTime = System.currentTimeMillis();
		long diffTime = currentTime - lastEventTime;
		// Using abs() also skips events when the clock steps back by less than 30 ms. For events
		// at 0, 20 and 35 ms, the one at 20 is dropped and the one at 35 passes.
		if (Math.abs(diffTime) < SHAKE_MIN_INTERVAL_MS) {
			return;
		}

		lastEventTime = currentTime;

		// acceleration along the x axis
		float x = event.values[SensorManager.DATA_X];
		float y = event.values[SensorManager.DATA_Y];
		float z = event.values[SensorManager.DATA_Z];
 
		lastX = x;
		lastY = y;
		lastZ = z;

		// The length of the acceleration vector; for example, (3, 4, 0) gives 5. A device at rest
		// reads about 9.8, from gravity.
		double magnitude = Math.sqrt(x * x + y * y + z * z);
		shakeListener.onMagnitude(magnitude);
	}
	
	public void setOnShakeListener(OnShakeListener listener) {
		this.shakeListener = listener;
	}

	public static abstract interface OnShakeListener{
		public abstract void onMagnitude(double magnitude);
		public abstract void onYAxis(float y);
	}
	
	/**
	 * Returns the value that is strictly larger than both others, or 0 when the largest is tied.
	 * (2, 7, 1) gives 7, and (5, 5, 3) gives 0.
	 */
	public int pickPeak(int a, int b, int c) {
		int peak;
		if (a > b && a > c)
			peak = a;
		else if (b > a && b > c)
			peak = b;
		else if (c > a && c > b)
			peak = c;
		else
			peak = 0;
		return peak;
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
