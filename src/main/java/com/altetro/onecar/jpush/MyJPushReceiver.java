/*
 * Receives JPush broadcasts and branches on the intent action. Registration, custom-message,
 * rich-push and connection actions are only logged. A received notification plays a sound chosen
 * from its extras JSON, logs its fields and asks a running MainActivity to show a red point. An
 * opened notification starts MainActivity with the notification's extras. Any exception thrown
 * inside onReceive is caught and dropped, so a failing branch ends silently.
 */
package com.altetro.onecar.jpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.application.AppManager;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.SoundPoolUtil;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义极光推送接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";
	/**
	 * Looked up lazily on the first onReceive and reused after that; sendNotification needs it set
	 * before it creates a channel.
	 */
	private NotificationManager notificationManager;
	/**
	 * Set by sendNotification to a random value from 0 to 99.
	 */
	private int notifyId;

	private Intent showIntent;
	private PendingIntent ClickPending;
	private PendingIntent ClickPendingMain;
	private Notification.Style style;
	/**
	 * Holds the extras of the latest intent; each onReceive call replaces it.
	 */
	Bundle bundle = null;
	private SoundPoolUtil soundPoolUtil;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Fetched on every broadcast so that playVoice, which runs later in the same call, has a
		// sound helper.
		soundPoolUtil = SoundPoolUtil.getInstance(context);

		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		try {
			// getExtras returns null for an intent without extras. printBundle then throws on
			// keySet, and the catch below ends the call before any branch runs.
			bundle = intent.getExtras();
			LogUtil.d("[MyJPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			// Each branch matches one JPush action string, and the final else only logs actions
			// not listed.
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				LogUtil.d("[MyJPushReceiver] JPush用户注册成功 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				LogUtil.d("[MyJPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				// The sound plays before anything else. playVoice catches its own exceptions, so a
				// failure there does not stop the logging and red-point steps that follow.
				playVoice(bundle);

				LogUtil.d("[MyJPushReceiver] 接收到推送下来的通知");
				LogUtil.d("[MyJPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
				processMessage(context, bundle);
				// Has an effect only if AppManager currently tracks a MainActivity.
				showRedPointOnMain();
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				LogUtil.d("[MyJPushReceiver] 用户点击打开了通知");
				// 打开主界面，通过bundle把通知中的额外字段传过去
				Intent i = new Intent(context, MainActivity.class);
				// The marker extra tells MainActivity it was opened from a notification, and
				// putExtras copies the JPush fields alongside it. NEW_TASK is required because a
				// receiver context is not an Activity. CLEAR_TOP reuses an existing MainActivity
				// by clearing the activities above it.
				i.putExtra("jpush_flag", "jpush_flag");
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				LogUtil.d("[MyJPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the connection extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				LogUtil.d("[MyJPushReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				LogUtil.d("[MyJPushReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {

		}
	}


	// 播放语音
	private void playVoice(Bundle bundle) {
		AppContext appContext = AppContext.getInstance();
		// Returns without sound unless the stored isLogin flag is true, so a logged-out user hears
		// nothing.
		if(!SharePreferenceUtils.getBoolean(appContext,"isLogin",false)){
			return ;
		}


	    try {
	        LogUtil.d("[MyJPushReceiver] 用户收到到: " + bundle.getString("cn.jpush.android.EXTRA"));
	        String message = bundle.getString("cn.jpush.android.EXTRA");
            // A null or malformed extras string throws here and is caught below, so no sound
            // plays.
            JSONObject object = new JSONObject( message);
            // A missing soundType key yields a value that matches no case below, so nothing plays.
            String soundType = object.optString("soundType");

	        // The defaults differ: schedule and wait-accept sounds stay off until enabled, while
	        // the other toggles count as on until they are saved as off.
	        boolean isScheduleVoiceOpen = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isScheduleVoiceNoticeOpen", false);
	        boolean isWaitVoiceOpen = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isWaitVoiceNoticeOpen", false);
	        boolean isAcceptedVoiceOpen = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isAcceptedVoiceNoticeOpen", true);
	        boolean isRejectedVoiceOpen = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isRejectedVoiceNoticeOpen", true);
	        boolean isQualityVoiceOpen = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isQualityVoiceNoticeOpen", true);
	        boolean isQualityOtherVoiceOpen = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isQualityVoiceNoticeOpen", true);
	        boolean isDaiZhiJianVoiceOpen = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isDaiZhiJianVoiceNoticeOpen", true);

	        // Each known type plays its clip only when its toggle is on. "dingding" plays with no
	        // toggle check, and unknown types play nothing.
	        switch (soundType) {
	            case "diaodu":
		            if (isScheduleVoiceOpen) {
			            soundPoolUtil.play("schedule");
		            }

	                break;
	            case "dengdaijiedan":
		            if (isWaitVoiceOpen) {
			            soundPoolUtil.play("wait_accept");
		            }
	                break;
	            case "yijiedan":
		            if (isAcceptedVoiceOpen) {
			            soundPoolUtil.play("accepted");
		            }
	                break;
	            case "beibohui":
		            if (isRejectedVoiceOpen) {
			            soundPoolUtil.play("rejected");
		            }
	                break;
	            case "zhijiantongguo":
		            if (isQualityVoiceOpen) {
			            soundPoolUtil.play("quality_inspection");
		            }
	                break;
	            case "daizhijian":
		            if (isDaiZhiJianVoiceOpen) {
			            soundPoolUtil.play("dai_zhi_jian");
		            }
	                break;
	            case "dingding":
		            soundPoolUtil.play("ding_ding");
		            break;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	// 通知首页显示红点
	private void showRedPointOnMain() {
		// Returns null when MainActivity is not in AppManager's stack, and then nothing happens.
		Activity activity = AppManager.getAppManager().findActivityInstance(MainActivity.class);
		if (null != activity) {
			MainActivity mainActivity = (MainActivity) activity;
			mainActivity.showRedPoint();
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one line per extra key. The notification ID is read as an int and the connection
		// change as a boolean, and every other key except EXTRA goes through the generic get. For
		// example, EXTRA {"soundType":"diaodu"} yields "key:cn.jpush.android.EXTRA, value:
		// [soundType - diaodu]".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or absent EXTRA is skipped with an info log instead of being parsed.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A malformed EXTRA is logged, and the loop carries on with the remaining
					// keys.
					Log.d(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Only logs the message text under the class TAG; it has no other effect.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		LogUtil.i("processCustomMessage");
		Log.d(TAG, "[MyJPushReceiver] 接收到推送下来的通知的Text: " + bundle.getString("cn.jpush.android.MESSAGE"));

	}

	/**
	 * Logs the message, title, alert and extras under TAG; reached from onReceive for received
	 * notifications.
	 */
	private void processMessage(Context context, Bundle bundle) {
		Log.d(TAG, "[MyJPushReceiver] 接收到推送下来的通知的Text: " + bundle.getString("cn.jpush.android.MESSAGE"));
		Log.d(TAG, "[MyJPushReceiver] title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));

		Log.d(TAG, "[MyJPushReceiver] message : " + bundle.getString("cn.jpush.android.ALERT"));
		Log.d(TAG, "[MyJPushReceiver] extras : " + bundle.getString("cn.jpush.android.EXTRA"));
	}



	/**
	 * Picks random numbers, keeps a BigTextStyle in a field and, on API 26 and above, registers
	 * channel id "1", which must exist before posting there. It dereferences notificationManager,
	 * so onReceive must have set it first.
	 */
	private void sendNotification(Context context, Bundle bundle){
		LogUtil.i("jpush:"+bundle.getString("cn.jpush.android.MESSAGE"));
		int randomInt = new Random().nextInt(10000);
		notifyId = new Random().nextInt(100);
		style = new Notification.BigTextStyle();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			LogUtil.i("Build.VERSION.SDK_INT >= 26");
			NotificationChannel notificationChannel = new NotificationChannel("1", "壹好车服", NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(notificationChannel);
		} else {
			LogUtil.i("Build.VERSION.SDK_INT < 26");
		}

	}

	/**
	 * Wraps an empty Intent in an activity PendingIntent with request code 1 and the caller's
	 * flags.
	 */
	private PendingIntent getDefalutIntent(Context context, int flags){
		return PendingIntent.getActivity(context, 1, new Intent(), flags);
	}

}
