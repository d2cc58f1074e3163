/*
 * Starts an animation screen either as a started service or as a new-task activity, putting the
 * file list, the interval and a mode code into the intent. It also relays pause, cancel, stop,
 * progress, finish and data signals as Message objects through notifyListener on one lazily
 * created shared instance. Every static helper reaches that instance through getInstance, so the
 * listener state inherited from BaseManager lives on a single object. Stop-all and reset also act
 * on FloatWindowManager, and cancel sets a flag that isStopRequested reports.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lorvaria.cleaner.anim.AnimateActivity;
import com.lorvaria.cleaner.anim.AnimateService;

import java.util.ArrayList;

public class AnimateManager extends BaseManager {

	/**
	 * Set on the first getInstance call and not cleared anywhere in this class.
	 */
	public static AnimateManager instance;

	/**
	 * Set to true by cancelAnimation and read through isStopRequested; no method here sets it back
	 * to false.
	 */
	private boolean stopRequested;

	/**
	 * Records which path the most recent startAnimation call took.
	 */
	private static boolean usingService;

	
	/**
	 * The context argument is not stored.
	 */
	private AnimateManager(Context context) {
		
	}

	/**
	 * Synchronized so that concurrent first callers end up sharing one instance.
	 */
	public static synchronized AnimateManager getInstance(Context context) {
		
		if (instance == null) {
			
			instance = new AnimateManager(context);
		}
		
		return instance;
	}
	
	/**
	 * Both branches send mode code 1. The activity path adds FLAG_ACTIVITY_NEW_TASK, which
	 * startActivity needs when the context is not an activity, along with
	 * FLAG_ACTIVITY_BROUGHT_TO_FRONT.
	 */
	public static void startAnimation(Context context, ArrayList<String> fileList, long interval, boolean usingService) {
		
		Log.i(StringLookup.decodeText(""), StringLookup.decodeText("") + usingService);
		
		if (usingService) {
			
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(context, AnimateService.class);
			
			serviceIntent.setAction(StringLookup.decodeText(""));
			serviceIntent.putExtra(StringLookup.decodeText(""), 1);
			serviceIntent.putStringArrayListExtra(StringLookup.decodeText(""), fileList);
			serviceIntent.putExtra(StringLookup.decodeText(""), interval);
			
			context.startService(serviceIntent);
			
		} else {
		
			Intent activityIntent = new Intent();
			activityIntent.setClass(context, AnimateActivity.class);
			
			activityIntent.setAction(StringLookup.decodeText(""));
			activityIntent.putExtra(StringLookup.decodeText(""), 1);
			activityIntent.putStringArrayListExtra(StringLookup.decodeText(""), fileList);
			activityIntent.putExtra(StringLookup.decodeText(""), interval);
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			
			context.startActivity(activityIntent);
		}
		
		// Written only after the start call returns, so if startService or startActivity throws,
		// the previously recorded mode stays in place.
		AnimateManager.usingService = usingService;
	}

	/**
	 * Sends mode code 3. The double interval is cast to long, which truncates toward zero, so 2.9
	 * becomes 2.
	 */
	public static void startActivityAnimation(Context context, ArrayList<String> fileList, double interval) {
		
		Intent activityIntent = new Intent();
		activityIntent.setClass(context, AnimateActivity.class);
		
		activityIntent.setAction(StringLookup.decodeText(""));
		activityIntent.putExtra(StringLookup.decodeText(""), 3);
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		activityIntent.putExtra(StringLookup.decodeText(""), (long) interval);
		activityIntent.putExtra(StringLookup.decodeText(""), fileList);
		
		context.startActivity(activityIntent);
	}
	
	public static void stopAnimation(Context context) {
		
		AnimateManager.getInstance(context).sendStopAll();
	}
	
	/**
	 * Sends the same stop-all signal as stopAnimation, then also stops everything in
	 * FloatWindowManager.
	 */
	public static void stopAllAnimations(Context context) {
		
		AnimateManager.getInstance(context).sendStopAll();
		
		FloatWindowManager.getInstance(context).stopAll();
	}
	
	public static void pauseAnimation(Context context) {
		AnimateManager.getInstance(context).sendPause();
	}
	
	/**
	 * Besides sending the cancel message, sets stopRequested so that later isStopRequested calls
	 * return true.
	 */
	public static void cancelAnimation(Context context) {
		
		AnimateManager.getInstance(context).sendCancel();
		AnimateManager.getInstance(context).stopRequested = true;
	}
	
	public static void resetAnimations(Context context) {
		
		AnimateManager.getInstance(context).sendStopAll();
		
		FloatWindowManager.getInstance(context).reset();
	}
	
	/**
	 * Progress and animatedPosition travel in arg1 and arg2. The long duration is boxed into obj,
	 * so receivers must read it as a Long.
	 */
	public static void updateProgress(Context context, int progress, long duration, int animatedPosition) {
		AnimateManager.getInstance(context).sendProgress(progress, duration, animatedPosition);
	}
	
	/**
	 * The bundle rides in obj. Each send method builds a fresh Message with its own what code, so
	 * a listener can switch on that code.
	 */
	public void sendData(Bundle data) {
		
		Message msg = new Message();
		msg.what = 50104;
		msg.obj = data;
		
		notifyListener(msg);
	}
	
	public void sendStopAll() {
		Message msg = new Message();
		msg.what = 50103;
		notifyListener(msg);
	}
	
	public void sendPause() {
		Message msg = new Message();
		msg.what = 50101;
		notifyListener(msg);
	}
	
	public void sendCancel() {
		Message msg = new Message();
		msg.what = 50102;
		notifyListener(msg);
	}
	
	public void sendProgress(int progress, long duration, int animatedPosition) {
		
		Message msg = new Message();
		
		msg.what = 50100;
		msg.arg1 = progress;
		msg.obj = duration;
		msg.arg2 = animatedPosition;
		
		notifyListener(msg);
	}
	
	public void sendFinish() {
		
		Message msg = new Message();
		msg.what = 50105;
		
		notifyListener(msg);
	}
	
	
	public boolean isStopRequested() {
		return stopRequested;
	}
}
