/*
 * Plays one of ten prompt clips, chosen by index, on a background HandlerThread, and reports one
 * result code back to the caller. The constructor fills the index-to-resource map, starts the
 * thread and binds a PlayerHandler to its looper. play(index) and stop() only queue messages, and
 * the handler runs them in order as preparePlayer or stopPlayback. The MediaPlayer listener
 * methods and releaseResource write the shared status field, which getStatus reads. When clip 9
 * finishes, onCompletion calls the callback with 6008.
 */
package com.dravelin.CTID.facelivedetection.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dravelin.CTID.facelivedetection.utils.StringUtils;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays one of the prompt clips listed in initRawResources. play() and stop() only post messages,
 * so every MediaPlayer create, start and release runs on the single "dravelin-mediaplayer" thread.
 */
public class BaseSurfaceView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {

	/**
	 * Values held in status and returned by getStatus; the arrays below group them into the states
	 * each operation accepts.
	 */
	public final static int STATE_IDLE = -1;
	public final static int STATE_PREPARED = 0;
	public final static int STATE_PLAYING = 1;
	public final static int STATE_PAUSED = 2;
	public final static int STATE_STOPPED = 3;
	public final static int STATE_ERROR = 4;
	public final static int STATE_RELEASED = 5;
	public final static int STATE_COMPLETED = 6;
	/**
	 * The handler switches on MSG_PLAY_INDEX and MSG_STOP_REQUEST, which carry the same values,
	 * 100 and 101.
	 */
	private final static int MSG_PLAY = 100;
	private final static int MSG_STOP = 101;
	private final static int MSG_PAUSE = 102;
	private final static int MSG_RESUME = 103;
	private final static int MSG_SEEK = 104;

	private int status;
	private BaseSurfaceViewCallback callback;
	private Context context = null;
	private int mode;
	private int retryCount;
	private boolean looping;
	private int currentIndex;
	private int position;
	private int duration;
	private boolean prepared = false;
	private boolean running = false;
	private final int timeoutSeconds = 14;
	private TimerTask timerTask = null;
	private Timer timer = null;
	
	int lastPlayed = 0;
	  int retryIndex = 0;
	  int seekPosition = 0;
	  boolean finished;
	  boolean stopped = true;
	  private boolean enabled = true;
	  private boolean ready = false;
	  private  Integer[] idleStates = { STATE_IDLE };
	  /**
	   * startPlayback calls start() only when status is one of these.
	   */
	  private Integer[] playStates = { STATE_PREPARED, STATE_PAUSED, STATE_STOPPED, STATE_PLAYING };
	  private Integer[] pauseStates = { STATE_PLAYING, STATE_STOPPED };
	  /**
	   * releaseResource stops and releases the player only from these states; 6 is
	   * STATE_COMPLETED. STATE_RELEASED is absent, so a second release skips the player calls.
	   */
	  private Integer[] releaseStates = { STATE_IDLE, STATE_PREPARED, STATE_PLAYING, STATE_STOPPED, STATE_PAUSED, 6, STATE_ERROR };
	  static final int MSG_PLAY_INDEX = 100;
	  static final int MSG_STOP_REQUEST = 101;
	  static final int MSG_PAUSE_REQUEST = 102;
	  private MediaPlayer mediaPlayer = null;
	  private PlayerHandler playerHandler = null;
	  
	  private Thread playerThread;
	  private boolean paused;
	  private boolean released;
	  private int playCount = 0;
	  
	  /**
	   * Clip index 0–9 mapped to a raw resource id, filled once by the constructor.
	   */
	  HashMap<Integer, Integer> rawResources = new HashMap<Integer, Integer>();
	  
	  private final String  logTag = BaseSurfaceView.class.getSimpleName();
	  

	public BaseSurfaceView(Context context,
			BaseSurfaceViewCallback callback) {
		this.context = context;
		this.callback = callback;
		
		initRawResources();
		
		if(playerThread != null  &&  playerThread.isAlive()){
			try {
				playerThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			playerThread = null;
		}
		
		// The thread must be started before getLooper(), which waits until the thread's looper
		// exists.
		playerThread = new HandlerThread("dravelin-mediaplayer");
		playerThread.start();
		
		if(playerHandler != null){
			playerHandler.removeCallbacksAndMessages(this);
			playerHandler = null;
		}
		
		// Binding to this looper makes dispatchMessage, and so every play and stop request, run on
		// the player thread in the order they were posted.
		playerHandler = new PlayerHandler(((HandlerThread) playerThread).getLooper(), this);
	}

	/**
	 * Runs on the player thread. Any current player is released first, so a new play request cuts
	 * off a clip that is still sounding. An index outside 0–9 gives a null map entry, intValue()
	 * throws, and the catch only logs it, so nothing plays.
	 */
	private void preparePlayer(int index) {
		currentIndex = index;
		if (mediaPlayer != null) {
			try {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			mediaPlayer = MediaPlayer.create(this.context,
					this.rawResources.get(Integer.valueOf(index)).intValue());
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnCompletionListener(this);
			// MediaPlayer.create returns a player that is already prepared, so PREPARED is set
			// here to let startPlayback pass its state check.
			status  = STATE_PREPARED;
			startPlayback();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (IllegalArgumentException ia) {
				ia.printStackTrace();
			} catch (IllegalStateException ise) {
				ise.printStackTrace();
			}
		}
		 Log.d(logTag, "play()  end ");
	}

	/**
	 * After the start() attempt, status becomes 1 (PLAYING), even when start() threw.
	 */
	private void startPlayback() {
		if (StringUtils.contains(playStates, status)) {
			try {
				this.mediaPlayer.start();
				stopped = false;
			} catch (IllegalStateException ise) {
				ise.printStackTrace();
			}
			status = 1;
		}
	}

	/**
	 * Delegates to releaseResource, which leaves status at 5 (RELEASED).
	 */
	private void stopPlayback() {
		Log.d(logTag, "stop() start "); 
		releaseResource();
		Log.d(logTag, "stop() end "); 
	}
	
	private void initRawResources()
	{
		this.rawResources.put(Integer.valueOf(0), ToolsUtilty.getResourceId(this.context, "raw", "ctidgaze"));
		this.rawResources.put(Integer.valueOf(1), ToolsUtilty.getResourceId(this.context, "raw", "ctidshake"));
		this.rawResources.put(Integer.valueOf(2), ToolsUtilty.getResourceId(this.context, "raw", "ctidnod"));
		this.rawResources.put(Integer.valueOf(3), ToolsUtilty.getResourceId(this.context, "raw", "ctidpass"));
		this.rawResources.put(Integer.valueOf(4), ToolsUtilty.getResourceId(this.context, "raw", "ctidfail"));
		this.rawResources.put(Integer.valueOf(5), ToolsUtilty.getResourceId(this.context, "raw", "ctidtimeout"));
		this.rawResources.put(Integer.valueOf(6), ToolsUtilty.getResourceId(this.context, "raw", "ctidleft"));
		this.rawResources.put(Integer.valueOf(7), ToolsUtilty.getResourceId(this.context, "raw", "ctidright"));
		this.rawResources.put(Integer.valueOf(8), ToolsUtilty.getResourceId(this.context, "raw", "ctidtakeoffwear"));
		this.rawResources.put(Integer.valueOf(9), ToolsUtilty.getResourceId(this.context, "raw", "ctidnextone"));
	}
	
	/**
	 * stop, reset and release each have their own try, so a failure in one still lets the later
	 * calls run. Status ends at 5 even when there was no player to release.
	 */
	private  void releaseResource()
	{	
		Log.d(logTag, "releaseResource start ");
		
		if(mediaPlayer != null && StringUtils.contains(releaseStates, status))
		{
			try {
				mediaPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				mediaPlayer.reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}

			mediaPlayer = null;
		}

		this.status = 5;
		Log.d(logTag, "releaseResource end ");
	}
	
	/**
	 * Holds the view only weakly through its base class. For a play request, message.obj must be
	 * an Integer clip index.
	 */
	private class PlayerHandler extends WeakReferenceHandler<BaseSurfaceView> {
		public PlayerHandler(Looper looper, BaseSurfaceView object) {
			super(looper, object);
		}

		@Override
		protected void dispatchMessage(BaseSurfaceView object, Message message) {
			synchronized (this)
			{
				switch (message.what) {
				case MSG_STOP_REQUEST:
					object.stopPlayback();
					break;
				case MSG_PLAY_INDEX:
					object.preparePlayer(((Integer)message.obj).intValue());
					break;
				}
			}
		}
	}

	/**
	 * onResult receives 6008 when clip 9 finishes playing.
	 */
	public static abstract interface BaseSurfaceViewCallback {
		public abstract void onResult(int code);
	}
	
	/**
	 * Returns at once. The clip is created and started later on the player thread.
	 */
	public synchronized void play(int index){
		Log.i(logTag, "80 play() start index = " + index );
		playerHandler.obtainMessage(MSG_PLAY_INDEX, Integer.valueOf(index)).sendToTarget();
	}
	
	/**
	 * releaseResource sets status to 5, and status is then overwritten with 6. Only clip 9 reports
	 * to the callback; currentIndex is set to -1 after it.
	 */
	public void onCompletion(MediaPlayer mp) {
		Log.d(logTag, "OnCompletionListener mp= " + mp);
		this.finished = true;
		this.stopped = true;
		releaseResource();
		status = 6;
		if(9 == currentIndex)
		{
			currentIndex = -1;
			callback.onResult(6008);
		}
	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer does not go on to call
	 * onCompletion.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		this.status = 4;
		
		return true;
	}

	/**
	 * Sets status to PREPARED, 0, so that startPlayback accepts the player and starts it.
	 */
	public void onPrepared(MediaPlayer mp) {
		Log.d(logTag, "OnPreparedListener  mp==" + mp);
		status = 0;
		startPlayback(); 
	}

	/**
	 * Returns the same value as status for each known state, e.g. 5 when released. Any other value
	 * is logged and reported as 66.
	 */
	public int getStatus() {
		Log.d(logTag, "getStatus start ");
		
		int normal = STATE_ERROR;
	    if (status == STATE_IDLE)
	    {//-1
	    	normal = -1;
	    }
	    else if (status == STATE_RELEASED)
	    { //5;
	    	normal = 5;
	    }
	    else if (status == STATE_PREPARED)
	    { //0;
	    	normal = 0;
	    }
	    else if (status == STATE_PLAYING)
	    { 	//1;
	    	normal = 1;
	    }
	    else if (status == STATE_PAUSED)
	    { 
	    	normal = 2;
	    }
	    else if (status == STATE_STOPPED)
	    { 
	    	normal = 3;
	    } 
	    else if (status == STATE_COMPLETED)
	    { 	//6;
	      normal = 6;
	   } 
	    else  if (status == STATE_ERROR)
	    { 
	      normal = 4;
	    }
	    else	
		{
			 Log.d(logTag, "getStatus error ");
		      normal = 66;
		}
	    
	    Log.d(logTag, "getStatus end   normal="+normal); 
	    return normal; 
	}
	
	/**
	 * Only queues the request. The player is released later on the player thread, after any play
	 * requests queued before it.
	 */
	public synchronized void stop()
	{
		playerHandler.obtainMessage(MSG_STOP_REQUEST).sendToTarget();
	}
  
}
