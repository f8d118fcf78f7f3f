/*
 * Holds a table of in-game purchase pay points and turns a purchase request into a signed order
 * string that is handed to SkyPayServer. mellarioPay posts the request to a main-looper handler,
 * which records the pay point and looks up its entry. showPay then either asks the player to
 * confirm with the price in yuan or goes straight to pay. pay builds the signer info and the order
 * string and starts the SDK's payment activity. initPayInfo must run first, because activity,
 * VERSION, CHANNELID and payInfo are all static state that it fills.
 */
package com.mellario.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.mellario.pay.sdk.SkyPayServer;
import com.mellario.pay.sdk.SkyPaySignerInfo;
import com.alveren.biggun.GameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Static entry point for in-game purchases. initPayInfo must run before mellarioPay, since it sets
 * activity, VERSION, CHANNELID and fills payInfo.
 */
public class Payment {
	private static final String TAG = Payment.class.getSimpleName();
	
	/**
	 * Every dialog and package lookup in this class uses this activity. It is set only by
	 * initPayInfo.
	 */
	public static Activity activity;
	
	/** 应用ID*/
	private static final String APPID = "YOUR_APP_ID";
	/** 商户ID*/
	private static final String MERCHANTID = "YOUR_MERCHANT_ID";
	/** 商户密码*/
	private static final String MERCHANTPASSWD = "YOUR_MERCHANT_PASSWORD";
	
	private static final String SYSTEMID = "300021";
	private static final String PAYTYPE = "0";
	private static final String GAMETYPE = "0";
	/**
	 * This default is kept unless initPayInfo finds a non-empty "channel" asset.
	 */
	public static String CHANNELID = "1_zhiyifu_";
	
	/**
	 * Holds the order string most recently passed to startActivityAndPay.
	 */
	private static String mOrderInfo = null;
	private static Payhandle mPayHandler = null;
	/** The pay point that the game passed to mellarioPay for the order in flight. */
	static int mPayPoint;
	/**
	 * pay fetches this instance again and re-inits it with a new Payhandle on every purchase.
	 */
	private static SkyPayServer mSkyPayServer = null;
	private static PackageManager packageManager = null;
	private static PackageInfo packInfo = null;
	/**
	 * Holds the versionCode as a string. It stays null if the package lookup in initPayInfo fails.
	 */
	private static String VERSION;
	/**
	 * Keyed by the pay point number callers pass to mellarioPay. Each value holds payMethod,
	 * payPointNum, price in fen (1/100 yuan) and orderDesc.
	 */
	private static Map<String, Map<String, String>> payInfo = new HashMap<String, Map<String, String>>();
	
	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
    private static final String ORDER_INFO_PAY_METHOD = "payMethod";
    private static final String ORDER_INFO_CHANNEL_ID = "channelId";
	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";
	private static final String ORDER_INFO_PRODUCT_NAME = "productName";
	private static final String ORDER_INFO_PAY_PRICE = "price";
	private static final String ORDER_INFO_GAME_TYPE = "gameType";
	
	
	/**
	 * 功能描述 :  初始化渠道号、版本号和各计费点信息（price单位为分）
	 * 
	 */
	public static void initPayInfo() {
		activity = GameActivity.getinstance();
		String packageName = activity.getPackageName();
		// getChannelId returns the asset's full text, or the given default when the asset is
		// missing or empty.
		CHANNELID = getChannelId(activity, "1_zhiyifu_");
		Log.i("pay", "Channel id = "+CHANNELID);

		try {
			packageManager = activity.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
			VERSION = packInfo.versionCode+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Each pay point gets its own map, so later puts don't overwrite earlier entries. Running
		// initPayInfo again replaces entries that have the same keys.
		Map<String, String> info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "1");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(400));
		info.put(ORDER_INFO_ORDER_DESC, "金币不足？只需花费N.NN元，即可获得20000个金币");
		payInfo.put("1", info);
		
		info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "2");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(800));
		info.put(ORDER_INFO_ORDER_DESC, "金币不足？只需花费N.NN元，即可获得50000个金币");
		payInfo.put("2", info);
		
		info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "3");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(1500));
		info.put(ORDER_INFO_ORDER_DESC, "金币不足？只需花费N.NN元，即可获得120000个金币");
		payInfo.put("3", info);
		
		info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "4");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(400));
		info.put(ORDER_INFO_ORDER_DESC, "水晶不足？只需花费N.NN元，即可获得20个水晶");
		payInfo.put("4", info);
		
		info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "5");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(800));
		info.put(ORDER_INFO_ORDER_DESC, "水晶不足？只需花费N.NN元，即可获得50个水晶");
		payInfo.put("5", info);
		
		info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "6");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(1500));
		info.put(ORDER_INFO_ORDER_DESC, "水晶不足？只需花费N.NN元，即可获得120个水晶");
		payInfo.put("6", info);
		
		info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "11");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(200));
		info.put(ORDER_INFO_ORDER_DESC, "复活吧，女汉子！");
		// From here on, the lookup key and the payPointNum sent to the SDK differ. mellarioPay(12,
		// ...) sends payPointNum 11, and keys 17, 18 and 19 send 16, 17 and 18.
		payInfo.put("12", info);
		
		info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "16");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(600));
		info.put(ORDER_INFO_ORDER_DESC, "激活大礼包，仅需N.NN元");
		payInfo.put("17", info);
		
		info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "17");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(400));
		info.put(ORDER_INFO_ORDER_DESC, "为助您顺利通关，购买推荐枪，仅需N.NN元");
		payInfo.put("18", info);
		
		info = new HashMap<String, String>();
		info.put(ORDER_INFO_PAY_METHOD, "sms");
		info.put(ORDER_INFO_PAY_POINT_NUM, "18");
		info.put(ORDER_INFO_PAY_PRICE, String.valueOf(400));
		info.put(ORDER_INFO_ORDER_DESC, "为助您顺利通关，向您推荐天雷10枚，仅需N.NN元");
		payInfo.put("19", info);
	}
	
	/**
	 * Both branches end in the same pay call. The flag decides only whether a confirmation dialog
	 * comes first.
	 */
	private static void showPay(final Map<String, String> info, boolean isSecondConfirm) {
		if (isSecondConfirm) {
			// The price is stored in fen and shown in yuan with one decimal place, which replaces
			// the N.NN placeholder. For pay point 3, 1500 / 100f gives 15.0, so the message reads
			// 15.0元.
			new AlertDialog.Builder(activity).setTitle("提示")
			.setMessage(
				String.format(info.get(ORDER_INFO_ORDER_DESC).replace("N.NN", "%.1f"), 
					Integer.valueOf(info.get(ORDER_INFO_PAY_PRICE)) / 100f
				)
			)
		    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
				// Only the confirm button starts payment. The cancel button has no listener and
				// just closes the dialog.
				@Override
				public void onClick(DialogInterface dialog, int which) {
					pay(
						info.get(ORDER_INFO_PAY_METHOD), 
						info.get(ORDER_INFO_PAY_POINT_NUM), 
						info.get(ORDER_INFO_PAY_PRICE), 
						info.get(ORDER_INFO_ORDER_DESC) 
					);
				}
			}).setNegativeButton("取消", null).show();
		} else {
			pay(
				info.get(ORDER_INFO_PAY_METHOD), 
				info.get(ORDER_INFO_PAY_POINT_NUM), 
				info.get(ORDER_INFO_PAY_PRICE), 
				info.get(ORDER_INFO_ORDER_DESC) 
			);
		}
	}

	/**
	 * Carries both mellarioPay arguments through Message.obj to the handler.
	 */
	static class PayParams {
		public int payPoint;
		public boolean isSecondConfirm;
	}
	
	/**
	 * Bound to the main looper so mellarioPay can be called from any thread while the dialog and
	 * payment UI are still built on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
        public void handleMessage(Message msg) {

            // Only what == 1, which mellarioPay sends, does anything. Other codes are ignored.
            switch (msg.what) {
            case 1: {
            	PayParams pp = (PayParams) msg.obj;
            	// mPayPoint is set before the dialog is shown, so it holds the latest request even
            	// if the player cancels.
            	mPayPoint = pp.payPoint;
            	// payInfo is keyed by the decimal string of the pay point, for example 4 becomes
            	// "4".
            	Map<String, String> info = payInfo.get(String.valueOf(pp.payPoint));
            	showPay(info, pp.isSecondConfirm);
                break;
            }
            default:
                break;
            }
        }
    };

	/**
	 * Returns at once from any thread. The dialog and the payment start later on the main thread
	 * through mHandler.
	 */
	public static void mellarioPay(int payPoint, boolean isSecondConfirm) {
		final Message message = new Message();
		PayParams pp = new PayParams();
		pp.isSecondConfirm = isSecondConfirm;
		pp.payPoint = payPoint;
		message.what = 1;
		message.obj = pp;
		mHandler.sendMessage(message);
	}
	
	/**
	 * Builds the signer info and the key=value order string, then starts the SDK payment activity
	 * on the current activity.
	 */
	private static void pay(String payMethodParam, String payPointNumParam, String priceParam, String orderDescParam) {
		Activity currentActivity = activity;
		mPayHandler = new Payhandle();
		mSkyPayServer = SkyPayServer.getInstance();
		// Registers the fresh Payhandle with the SDK before ordering.
		mSkyPayServer.init(mPayHandler);
		
		String merchantPasswd = MERCHANTPASSWD;
		String merchantId = MERCHANTID;
		// MERCHANTID and MERCHANTPASSWD are non-null constants, so this check always passes.
		if((merchantId!=null) && (merchantPasswd!=null)){
			
			
			String appId = APPID;
			String paymethod = payMethodParam;
			// The order id is the number of milliseconds since boot, so calls made in different
			// milliseconds get different ids.
			String orderId = new StringBuilder().append(SystemClock.elapsedRealtime()).toString();
			packageManager = currentActivity.getPackageManager();
			try {
				packInfo = packageManager.getPackageInfo(currentActivity.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The app name comes from the label of the packInfo that was just looked up.
			String appName = packInfo.applicationInfo.loadLabel(packageManager).toString();
			String appVersion = VERSION;
			String systemId = SYSTEMID;
			String price = priceParam;
			String channelId = CHANNELID;
			String payType = PAYTYPE;
			SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
			
			skyPaySignerInfo.setMerchantPasswd(merchantPasswd);
			skyPaySignerInfo.setMerchantId(merchantId);
			skyPaySignerInfo.setAppId(appId);
			skyPaySignerInfo.setAppName(appName);
			skyPaySignerInfo.setAppVersion(appVersion);
			skyPaySignerInfo.setPayType(payType);
			skyPaySignerInfo.setPrice(price);
			skyPaySignerInfo.setOrderId(orderId);

			String payPointNum = payPointNumParam;
			String gameType = GAMETYPE;
			
			// The SDK builds the signature part from the merchant credentials, app details, price
			// and order id set above.
			String signOrderInfo =  mSkyPayServer.getSignOrderString(skyPaySignerInfo);
			
			// With default values for pay point 1 the string starts
			// "payMethod=sms&systemId=300021&channelId=1_zhiyifu_&payPointNum=1&useAppUI=true&gameType=0&",
			// followed by the signed part and then orderDesc.
			mOrderInfo = new StringBuilder(ORDER_INFO_PAY_METHOD)
					.append("=").append(paymethod).append("&")
					.append(ORDER_INFO_SYSTEM_ID).append("=").append(systemId).append("&")
					.append(ORDER_INFO_CHANNEL_ID).append("=").append(channelId).append("&")
					.append(ORDER_INFO_PAY_POINT_NUM).append("=").append(payPointNum).append("&")
					.append("useAppUI=").append("true").append("&")
					.append(ORDER_INFO_GAME_TYPE).append("=").append(gameType).append("&")
					.append(signOrderInfo).toString();
			// Every entry in the current table uses "sms", so it takes the else branch. Only the
			// "3rd" method also adds a productName field.
			if ("3rd".equals(paymethod)) {
				mOrderInfo += ("&"+ORDER_INFO_PRODUCT_NAME+"=金豆&"+ORDER_INFO_ORDER_DESC+"=")+orderDescParam;
			} else {
				mOrderInfo += ("&"+ORDER_INFO_ORDER_DESC+"=")+orderDescParam;
			}
			mSkyPayServer.startActivityAndPay(currentActivity, mOrderInfo);
		}
	}
    
	/**
	 * Reads the whole "channel" asset as UTF-8, using available() as its size. An IOException,
	 * such as a missing asset, or an empty asset leaves the default in place.
	 */
	private static String getChannelId(Context context, String defChannel) {
    	String channelId = defChannel;
        try {
    		InputStream is = context.getAssets().open("channel");
    		if(is.available() != 0) {
    			byte[] asset = new byte[is.available()];
    			is.read(asset);
    			channelId = new String(asset,"utf-8");
    		}
        } catch (IOException e) {
        }
        return channelId;
    }
}
