/*
 * Turns a numeric purchase id into its paycode and posts both to SkyGameActivity's static handler.
 * The id travels as msg.what and the paycode as msg.obj. Because paycode is a shared static field,
 * an id with no mapping (0, 7 to 10, or above 16) sends whatever paycode the previous call stored,
 * or null if none has run yet.
 */
package com.alveren.biggun;

import android.os.Message;
import android.util.Log;

public class Purchase {

	/**
	 * Written by doPurchase and read straight back into the outgoing message; it is shared across
	 * all calls.
	 */
	static String paycode;
	
	static String paycode_20000gold="30000826461001";
	
	static String paycode_50000gold="30000826461002";
	static String paycode_120000gold="30000826461003";
	
	static String paycode_20sj="30000826461004";
	static String paycode_50sj="30000826461005";
	static String paycode_120sj="30000826461006";
	
	static String paycode_jihuo="30000826461007";
	static String paycode_reborn="30000826461008";
	
    static String  paycode_sdqI ="30000826461009";
    static String  paycode_hjqI ="30000826461010";
    static String  paycode_sdqII="30000826461011";  
	static String  paycode_sl10 ="30000826461012";
	
	private static String TAG=Purchase.class.getSimpleName();
	
	  // Maps the purchase id to its paycode and hands both to the activity's handler
	  public static  void doPurchase(int purchaseId)
	  {     
          Log.i(TAG, "doPurchase purchaseId="+purchaseId);
		  // The checks are independent ifs, not else-ifs, so every one is tested; at most one can
		  // match a given id.
		  if(purchaseId==(int)1){paycode=paycode_20000gold;;}
		  if(purchaseId==(int)2){paycode=paycode_50000gold;;}
		  if(purchaseId==(int)3){paycode=paycode_120000gold;;}
		  
		  if(purchaseId==(int)4){paycode=paycode_20sj;;}
		  if(purchaseId==(int)5){paycode=paycode_50sj;;}
		  if(purchaseId==(int)6){paycode=paycode_120sj;;}
		  
		  if(purchaseId==(int)11){paycode=paycode_jihuo;;}
		  if(purchaseId==(int)12){paycode=paycode_reborn;;}
		  
		  if (purchaseId==(int)13){paycode=paycode_sdqI;}
		  if (purchaseId==(int)14){paycode=paycode_hjqI;}
		  if (purchaseId==(int)15){paycode=paycode_sdqII;}
		  if (purchaseId==(int)16){paycode=paycode_sl10;}
		  
		  // Requires SkyGameActivity.fhandler to be set before any purchase; the handler receives
		  // the id and paycode together in one message.
		  Message msg= SkyGameActivity.fhandler.obtainMessage();
	      msg.obj=paycode;
	      msg.what=purchaseId;
	      
	      SkyGameActivity.fhandler.sendMessage(msg);
                                      
	  }

	  /**
	   * Implemented in native code, which must be loaded before this is called.
	   */
	  public native static void purchaseSuccess();
	 
}
