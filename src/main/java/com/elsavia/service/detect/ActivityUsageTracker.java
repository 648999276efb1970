/*
 * Measures how long each activity stays resumed during an app session and hands the totals to a
 * listener. The constructor registers the tracker for lifecycle callbacks. On resume it opens a
 * record keyed by the activity's hashCode, and on pause it closes that record, adding the elapsed
 * time to totalDuration and a "name:duration:start|" entry to activityLog. A TimerHandler on the
 * main looper calls onTimeout, which closes and reopens the current record so that long visits are
 * reported in slices, then flushes. The first created activity asks DeviceCollector to collect,
 * and its callback is forwarded to the listener; the last destroyed activity ends the session and
 * resets all state.
 */
package com.elsavia.service.detect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import com.elsavia.tool.LogUtil;

public final class ActivityUsageTracker implements Application.ActivityLifecycleCallbacks, DeviceCollector.DeviceCallback, TimerHandler.TimerCallback 
{
	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	private Context context;
	private DeviceCollector collector;
	public TimerHandler timer;
	
	/**
	 * Holds the hashCode of the most recently resumed activity, which onTimeout closes and
	 * reopens; it is 0 after a reset.
	 */
	public volatile int currentActivity=0;
	
	public UsageListener listener;
	/**
	 * Counts activities created but not yet destroyed; going from 0 to 1 starts collection and
	 * going from 1 to 0 ends the session.
	 */
	public int activityCount=0;

	
	/**
	 * sessionStart is set once per session in startCollecting and sent with every flush;
	 * totalDuration sums milliseconds since the last flush.
	 */
	private long sessionStart=0,totalDuration;
	private StringBuffer activityLog;
	/**
	 * Open records keyed by activity hashCode, so two activities with equal hash codes share one
	 * slot.
	 */
	private SparseArray<ActivityUsageRecord> activeRecords = new SparseArray<>();
	
	/**
	 * resumeCount counts timeout restarts, startTime keeps the first resume, and resumeTime marks
	 * the start of the current slice.
	 */
	final class ActivityUsageRecord {
		String activityName;
		int resumeCount;
		long startTime,resumeTime;
		
		public ActivityUsageRecord(String name,int count,long start,long time){
			activityName=name;
			resumeCount=count;
			startTime=start;
			resumeTime=time;
		}
	}

	/**
	 * Clearing started here lets the next session's first created activity start collection again.
	 */
	private void resetState() {
		currentActivity = 0;
		activeRecords.clear();
		resetSessionData();
		started=false;
		sessionStart=0;
	}
	
	private void resetSessionData(){
		activityLog=new StringBuffer();
		totalDuration=0;
	}
	
	/**
	 * Entries are only appended with positive durations, so a zero total means an empty log and
	 * the report is skipped; the log is cleared either way.
	 */
	private void flushSession(){
		if(listener!=null && totalDuration>0)listener.reportSession(totalDuration,sessionStart,activityLog.toString());
		resetSessionData();
	}

	public ActivityUsageTracker(Application app){
		context=app.getApplicationContext();
		collector=new DeviceCollector(context);
		timer=new TimerHandler(Looper.getMainLooper(),this);
		app.registerActivityLifecycleCallbacks(this);
		resetState();
	}
	
	// Closes the open record of an activity and logs its visible time; optionally reopens it from now
	final boolean closeActivityRecord(int activityKey,boolean restart){
		long time=System.currentTimeMillis();
		ActivityUsageRecord record=activeRecords.get(activityKey);
		// Returns false and leaves the record in place when no record exists or the clock has not
		// moved past resumeTime, for example within the same millisecond.
		if(record==null||record.resumeTime>=time)return false;
	    
		activeRecords.remove(activityKey);
		// Example: resumed at 1000 and timed out at 61000 logs "Name:60000:1000|", and the new
		// record keeps startTime 1000 with resumeTime 61000 and resumeCount 1.
		if(restart)activeRecords.append(activityKey,new ActivityUsageRecord(record.activityName,
																  record.resumeCount+1,
																  record.startTime,
																  time));
		long duration=time - record.resumeTime;
		totalDuration+=duration;
		activityLog.append(record.activityName)
				   .append(":").append(duration)
				   .append(":").append(record.startTime)
				   .append("|");
		return true;
	}
	
	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if(activityCount==0)startCollecting(true);
		activityCount++;
		LogUtil.log("onActivityCreated: " + activityCount);
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		long time=System.currentTimeMillis();
		// A resume replaces any open record under the same key, restarting its counts.
		currentActivity=activity.hashCode();
		activeRecords.append(currentActivity,
							 new ActivityUsageRecord(
								 activity.getClass().getName(),0,
								 time,
								 time));
		// The running flag stops a second delayed message from being posted while one is pending.
		if(!timer.running){
			LogUtil.log("TimerHandler","start");
			timer.running=true;
			timer.sendEmptyMessageDelayed(1,timer.delay);
		}
		LogUtil.log("onActivityResumed: " + activeRecords.size());
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		closeActivityRecord(activity.hashCode(),false);
		LogUtil.log("onActivityPaused: " + activeRecords.size());
	}

	@Override
	public final void onActivityStopped(Activity activity) {
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
		activityCount--;
		if(activityCount==0)endSession();
		LogUtil.log("onActivityDestroyed: " + activityCount);
	}
	
	@Override
	public final void reportUsage(long usedTime,boolean isCharging,boolean isEmulator) {
		if(listener!=null)listener.onUsage(usedTime,isCharging,isEmulator);
	}

	@Override
	public final void onTimeout() {
		// If the current activity has no open record, for example after a pause, the timer stops
		// until the next resume restarts it; accumulated time is flushed in both cases.
		if(!closeActivityRecord(currentActivity,true))timer.stop();
		flushSession();
	}
	
	/**
	 * Stops the timer, reports the accumulated time, then drops all records and the started flag.
	 */
	public final void endSession(){
		timer.stop();
		flushSession();
		resetState();
	}
	
	private volatile boolean started=false;
	
	final void startCollecting(boolean checkPermissions){
		if(started)return;
		// sessionStart is fixed by the first attempt, even one refused for lack of permission, so
		// a later successful call reports from that earlier time.
		if(sessionStart==0)sessionStart=System.currentTimeMillis();
		if(checkPermissions&&!hasPhoneStatePermission())return;
		started=true;
		collector.collect(sessionStart,this);
	}
	
	private boolean hasPhoneStatePermission(){
		// Runtime permissions exist only from API 23, so on older versions the manifest grant is
		// assumed.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public final void onActivityStarted(Activity activity) {
	}
}
