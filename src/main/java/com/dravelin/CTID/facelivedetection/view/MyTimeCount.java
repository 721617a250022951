/*
 * Counts whole seconds down in secondsRemaining on a java.util.Timer that ticks every interval
 * milliseconds. scheduleTimer cancels any earlier timer before creating a new one, and the task
 * cancels itself once the count reaches zero. start() does not reset the count, so a restart
 * continues from the current value.
 */
package com.dravelin.CTID.facelivedetection.view;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimeCount  {
	private int totalMillis = 10000;
	private int intervalMillis = 1000 ;
	public volatile int secondsRemaining = 0;
	private int pendingMillis = 0;
	private Timer timer = null;
	private TimerTask timerTask = null;
	public MyTimeCount(int totalTime, int interval ) 
	{
		totalMillis = totalTime;
		intervalMillis = interval;
		// Integer division truncates, e.g. 10500 ms starts the count at 10.
		secondsRemaining = (int) Math.floor(totalTime/1000);
	}

	
	public void start() 
	{
		scheduleTimer();
	}

	public synchronized void scheduleTimer() {
		   cancelTimer();
		if (this.timer == null)
			this.timer = new Timer();
		if (this.timerTask == null)
			this.timerTask = new TimerTask() {
				public void run() {
				    if (secondsRemaining > 0)
				    {
				    	// Leftover milliseconds carry over between ticks. With a 300 ms interval,
				    	// the fourth tick brings pending to 1200, takes off 1 second and keeps
				    	// 200.
				    	pendingMillis += intervalMillis;
				    	secondsRemaining -= pendingMillis / 1000;
				    	pendingMillis %= 1000;
				    }
				    else {
				    	secondsRemaining = 0;
				    	cancelTimer();
				    }
				}
			};
		// The first tick fires one interval after scheduling, not at once.
		if ((this.timer != null) && (this.timerTask != null))
			this.timer.schedule(this.timerTask, intervalMillis, intervalMillis);
	}

	public synchronized void cancelTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		if (this.timerTask != null) {
			this.timerTask.cancel();
			this.timerTask = null;
		}
	}
	
	public void stop() 
	{ 
		cancelTimer();
	}
  
}
