/*
 * Runs on the main thread the work that GameActivity's static methods post as messages. Each
 * message id selects one case in handleMessage: log a Flurry event, show the rating dialog, create
 * or show the loading bar, check the purchase cache, or save the login streak. Integer arguments
 * travel in arg1, and a Flurry event's strings travel in a FlurryLogEvent object.
 */
package com.alveren.biggun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.flurry.android.FlurryAgent;
import com.alveren.biggun.Util.RateUtil;

import java.util.HashMap;
import java.util.Map;

public class GameActivityHandler extends Handler {

	/**
	 * Only equality with message.what matters; an id not listed here falls to the default case and
	 * is ignored.
	 */
	public static final int FLURRY_LOG_EVENT = 19790312;
	public static final int RATE_GAME = 19491001;
	public static final int SHOW_LOAD_PROGRESS = 19970701;
	public static final int CHECK_BUY_CACHE = 19800227;
	public static final int CREATE_LOADING_PROGRESS = 19840101;
	public static final int AWARD_CLAIMED = 20130904;
	
    private GameActivity mActivity;
    
    public class FlurryLogEvent
    {
    	public String strFlurryEventId;
    	public String strFlurryKey;
    	public String strFlurryValue;
    	
    	public FlurryLogEvent(String strEventId, String strKey, String strValue)
    	{
    		strFlurryEventId = strEventId;
    		strFlurryKey = strKey;
    		strFlurryValue = strValue;
    	}
    }
    
    public GameActivityHandler(GameActivity game)
    {
    	mActivity = game;
    }

	/**
	 * Shows a yes/no dialog; only the positive button calls RateUtil.Rate, and the negative one
	 * just closes it.
	 */
	private void rate(){
		new AlertDialog.Builder(mActivity)
		.setTitle("Rate")
		.setMessage("喜欢大枪吗? 给个5星评分鼓励一下吧！")
		
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
				RateUtil.Rate(mActivity);
          }  
      })  
      .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {  
          public void onClick(DialogInterface dialog, int which) {  
          }  
      })  
    .setIcon(R.drawable.icon).show(); 	 

	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		Map<String, String> paramMap = null;
		switch (message.what)
		{
		case FLURRY_LOG_EVENT:
			FlurryLogEvent logEvent = (FlurryLogEvent)message.obj;
			paramMap = new HashMap<String, String>();
			
			paramMap.put(logEvent.strFlurryKey, logEvent.strFlurryValue);
			FlurryAgent.logEvent(logEvent.strFlurryEventId, paramMap);
			break;
		case RATE_GAME:
			rate();
			break;
		case SHOW_LOAD_PROGRESS:
			mActivity.setupLoadingProgressBar();
			// arg1 is applied directly as the View visibility value.
			mActivity.progressBar.setVisibility(message.arg1);
			break;
		case CHECK_BUY_CACHE:
			mActivity.handleCheckBuyCache(message.arg1);
			break;
		case CREATE_LOADING_PROGRESS:
			mActivity.setupLoadingProgressBar();
			break;
		case AWARD_CLAIMED:
			// Saves the counter and login time held in the activity's fields, then schedules the
			// reminder alarm. The next launch reads LastLoginTimestamp to choose between the
			// first-login and returning flows.
			SharedPreferences prefs = mActivity.getSharedPreferences("default", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			
			editor.putInt("LoginCounter", mActivity._nLoginCounter);
			editor.putLong("LastLoginTimestamp", mActivity._loginTimestamp);
			
			// Commit the edits!
			editor.commit();
			
			mActivity.registerNotification();
			break;
		default:
			break;
		}
	}

}
