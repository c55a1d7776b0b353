/*
 * Connects a Cocos2d-x JavaScript game to the ad SDK through the static helpers inherited from
 * BaseProxy. Script-facing static methods first find the game Activity, trying reflection on
 * Cocos2dxActivity's static fields and then getCurrentActivity(), and then forward the request to
 * the SDK. Results go back to script as a JavaScript call string run by
 * Cocos2dxJavascriptJavaBridge.evalString, which is posted to the GL thread when the stored
 * activity is a Cocos2dxActivity. SDK events reach polyProxyCallback, which forwards them only
 * after setInvokeDelegate has supplied a function name. The callback is bound to the SDK only when
 * initSDKByZone finds an activity, and jsCallback, isJsCallbackValid and hasInited are shared
 * static state.
 */
package com.up.ads.cocosjs;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.up.ads.UPAdsSdk;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.Helper;
import com.up.ads.unity.BaseProxy;
import com.up.ads.unity.PolyProxyCallback;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsProxy extends BaseProxy {
	
	/**
	 * Name of the script function that receives SDK events; only setInvokeDelegate writes it, and
	 * polyProxyCallback reads it.
	 */
	private static String jsCallback = null;
	/**
	 * Turns true the first time a non-null name is set and is never reset; while false,
	 * polyProxyCallback drops every event.
	 */
	private static boolean isJsCallbackValid = false;
	/**
	 * Set only after initSDKByZone binds the SDK with an activity; later calls with an activity
	 * present skip rebinding.
	 */
	private static boolean hasInited = false;

	/**
	 * Bound to the SDK in initSDKByZone; each event is flattened into one text and passed as a
	 * single quoted argument to jsCallback, e.g. callname "onLoaded", cpAdsId null and message
	 * "ok" give callname:onLoaded,cpadsid:,message:ok.
	 */
	private static PolyProxyCallback polyProxyCallback = new PolyProxyCallback() {
		public void invokeUnitySendMessage(String callname,String message,final String cpAdsId) {
			if (!isJsCallbackValid) {
				return;
			}
	        try {
	        	// A null ad id becomes empty, so the text never contains the word null.
	        	final String cpadsid = cpAdsId == null ? "" : cpAdsId; 
	        	StringBuilder sb = new StringBuilder();
	        	sb.append("callname:").append(callname).append(',');
	        	sb.append("cpadsid:").append(cpadsid).append(',');
	        	sb.append("message:").append(message);
	        	final String jsontext = sb.toString();
	        	
	        	
	        	
	        	// On a Cocos2dxActivity the script call is posted to the GL thread; otherwise
	        	// evalString runs on whatever thread delivered the event.
	        	Activity cur = getActivity();
				if (cur instanceof Cocos2dxActivity) {
					((Cocos2dxActivity)cur).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (isReportOnlineEnable()) {
									reportIvokePluginMethodSend("CocosJs Send Message :"+jsontext);
								}

								// Escaping stops a quote, backslash or line break in the text from
								// ending the single-quoted literal early; a message it's arrives
								// in script as it\'s.
								String jsCallfun = jsCallback + "('" + escapeJsString(jsontext) + "');";
								Cocos2dxJavascriptJavaBridge.evalString(jsCallfun);
								unityLogi("PolyProxy ===>", "invokeCocosJsSendMessage :" +jsontext);				
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					try {
						if (isReportOnlineEnable()) {
							reportIvokePluginMethodSend("CocosJs Send Message :"+jsontext);
							unityLogi("PolyProxy ===>", "invokeCocosJsSendMessage :" +jsontext);		
						}
						String jsCallfun = jsCallback + "('" + escapeJsString(jsontext) + "');";
						Cocos2dxJavascriptJavaBridge.evalString(jsCallfun);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
	        } catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 转义字符串，使其可以安全地放入js单引号字符串中
	 */
	private static String escapeJsString(String value) {
		// Backslashes are doubled first; replacing them after the other steps would double the
		// backslashes those steps add. Example: a\b becomes a\\b and a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	/**
	 * Reads the static sContext field of Cocos2dxActivity by reflection and stores it when it is a
	 * Cocos2dxActivity. Otherwise it scans the declared fields for the first one typed Activity or
	 * Cocos2dxActivity. Any reflection failure, such as a missing class or field, is printed and
	 * leaves the stored activity unchanged.
	 */
	private static void findCocosActivity(){
    	try {
			unityLogi("PolyProxy ===>", "try to load Cocos2dxActivity class");
			Class<?> cocosClz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
			unityLogi("PolyProxy ===>", "try to get cocos2dxActivity's sContext field");
			Field contextField = cocosClz.getDeclaredField("sContext");
			contextField.setAccessible(true);
			// get(null) reads the field statically, so sContext must be a static field or the
			// catch below ends the search.
			Object fvalue = contextField.get(null);
			if (fvalue instanceof Cocos2dxActivity) {
				unityLogi("PolyProxy ===>", "find the currentActivity is org.cocos2dx.lib.Cocos2dxActivity");
				setActivity((Cocos2dxActivity) fvalue);
			}
			else {
				unityLogi("PolyProxy ===>", "will find the currentActivity in all fields.");
				Field[] fields = cocosClz.getDeclaredFields();
				if (fields != null) {
					for (Field field : fields) {
						String fTypeName = field.getType().getName();
						unityLogi("PolyProxy ===>", fTypeName);
						if (fTypeName.equals("android.app.Activity") || fTypeName.equals("org.cocos2dx.lib.Cocos2dxActivity")) {
							field.setAccessible(true);
							// An instance field here makes get(null) throw, which the outer catch
							// handles, ending the scan.
							fvalue = field.get(null);
							if (fvalue instanceof Cocos2dxActivity) {
								unityLogi("PolyProxy ===>", "find the currentActivity");
								setActivity((Cocos2dxActivity) fvalue);
							}
							unityLogi("PolyProxy ===>", "has found the currentActivity");
							// The scan stops at the first field of a matching type, even when its
							// value was not a Cocos2dxActivity and nothing was stored.
							break;
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace(); 
		}
    }
	
	/**
	 * Does work only while no activity is stored: reflection first, then getCurrentActivity().
	 * Lifecycle callbacks are registered only in this branch, so once an activity is stored, later
	 * calls register nothing more.
	 */
	private static void tryToGetGameActivity(){
		if(getActivity() == null){
			findCocosActivity();
			 Activity gameActivity = getActivity();
			 if(gameActivity == null){
				gameActivity = getCurrentActivity();
				if(gameActivity != null){
					 setActivity(gameActivity);
				 }
			 }
			 // Requires an API level above ICE_CREAM_SANDWICH (14), the level that added
			 // registerActivityLifecycleCallbacks.
			 if(gameActivity != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				 gameActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

					 public void onActivityStopped(Activity activity) {
					 }

					 public void onActivityStarted(Activity activity) {
					 }

					 public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
					 }

					 public void onActivityResumed(Activity activity) {
						 // Only the stored game activity reports focus; resumes and pauses of any
						 // other activity are ignored.
						 if (activity == getActivity()) {
							 onApplicationFocus(true);
						 }
					 }

					 public void onActivityPaused(Activity activity) {
						 if (activity == getActivity()) {
							 onApplicationFocus(false);
						 }
					 }
					 
					 public void onActivityDestroyed(Activity activity) {
					 }
					 
					 public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
					 }
				 });
			 }
		}
	}
	
	/**
	 * 设置cocos2dx-js触发原生方法调用时候的 回调函数
	 * @param callback js执行需要回调给游戏的回调方法
	 */
	public static void setInvokeDelegate(String callback){
		// A null name or the same name is ignored; a new name replaces the previous one and
		// enables event forwarding.
		if (callback != null && !callback.equals(jsCallback)) {
			jsCallback = callback;
			isJsCallbackValid = true;
		}
	}
	
	/**
	 * 初始化sdk的接口，这个接口应该尽快在正常的游戏流程中调用，或在游戏场景初始化的时候调用，这样能保证比较快完成sdk的初始化
	 * @param zoneId 区域id
	 * @param callback js执行需要回调给游戏的回调方法
	 */
	public static void initSDKByZone(int zoneId,String callback){
		// Repeat path: reports 'true' without rebinding, and zoneId is unused. If hasInited is set
		// but no activity is stored, control falls to the full init path below.
		if (hasInited && getActivity() != null) {
			unityLogi("PolyProxy ===>", "initSDKByZone has be called, need not to be called again!");
			Activity cur = getActivity();
			if (cur instanceof Cocos2dxActivity) {
				((Cocos2dxActivity)cur).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						try {
							String jsCallfun = callback + "('true');";
							Cocos2dxJavascriptJavaBridge.evalString(jsCallfun);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				});

			} else {
				try {
					String jsCallfun = callback + "('true');";
					Cocos2dxJavascriptJavaBridge.evalString(jsCallfun);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		else {
			unityLogi("PolyProxy ===>", "iniSDK, sGameObjectName :" + zoneId + "，callback "+ callback);
			tryToGetGameActivity();
			Activity curActivity = getActivity();
			// Without an activity the script gets 'false' and hasInited stays false, so a later
			// call can retry.
			if (curActivity != null) {
				bindSDKWithPolyProxyCallback(curActivity, zoneId, polyProxyCallback);
				setGameEngineType(22);
				setApplicationDefaultFoucus(true);
				// Unlike the repeat path, this answer is evaluated directly on the caller's
				// thread.
				Cocos2dxJavascriptJavaBridge.evalString(callback+"('true');");
				hasInited = true;
			}
			else {
				Cocos2dxJavascriptJavaBridge.evalString(callback +"('false');");
			}
		}
		
	}
	
	/**
	 * 设置玩家id
	 * @param customerId 玩家id
	 */
	protected static void setCustomerIdForJs(String customerId){
		// The customer id is forwarded only when an activity can be found; otherwise it is logged
		// and dropped.
		tryToGetGameActivity();
		Activity curActivity = getActivity();
		if (curActivity == null) {
			unityLogi("PolyProxy ===>", "Fail to Call setCustomerIdForJs, because of the activity object is not got.");
		} else {
			UPAdsSdk.setCustomerId(customerId);
		}
	}
	
	/**
	 * 在工作线程中初始化ABT配置
	 * @param gameAccountId 玩家id
	 * @param completeTask 是否完成新手教程
	 * @param isPaid 玩家是否付费
	 * @param promotionChannelName 玩家渠道
	 * @param gender  玩家性别
	 * @param age 玩家年龄
	 * @param tags 玩家tag
	 */
	protected static void initAbtConfigJsonForJs(
			final String gameAccountId, final boolean completeTask, final int isPaid,
			final String promotionChannelName, final String gender, final int age, final String tags) {
			// Runs on the worker pool so the caller returns at once; no result is sent back to
			// script.
			Helper.runInWorkThreadPool(new Runnable() {
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "call initAbtConfigJson()");
				BaseProxy.initAbtConfigJson(gameAccountId,completeTask,isPaid,promotionChannelName,gender,age,tags);
			}
		});
	}
	

	/**
	 * 由游戏手动调用，该接口只在需要手动调用interstitial.isReady()来判断interstitial是否已经准备好后调用。
	 * @param cpPlaceId 广告位id
	 * @param jsCallback js执行需要回调给游戏的回调方法
	 */
	protected static void isInterstitialReadyForJs(final String cpPlaceId,final String jsCallback) {
		// The parameter jsCallback shadows the static field. Readiness is checked on a worker
		// thread, and the answer goes back as callback('placeId', 'true' or 'false'). With a null
		// callback the check still runs, but nothing is reported.
		Helper.runInWorkThreadPool(new Runnable() {
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "call isInterstitialReadyForJs(" + cpPlaceId + ")");
				final boolean isready = BaseProxy.isInterstitialReady(cpPlaceId);

				Activity cur = getActivity();
				if (cur instanceof Cocos2dxActivity) {
					((Cocos2dxActivity)cur).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (jsCallback != null) {
									// Example: cpPlaceId p1 while ready gives cb('p1', 'true');.
									String jsCallfun = jsCallback + "('"+ cpPlaceId + "', '" +isready+ "');";
									Cocos2dxJavascriptJavaBridge.evalString(jsCallfun);
								}
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					});

				}
				else {
					try {
						if (jsCallback != null) {
							String jsCallfun = jsCallback + "('"+ cpPlaceId + "', '" +isready+"');";
							Cocos2dxJavascriptJavaBridge.evalString(jsCallfun);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * 由游戏手动调用，需要在isInterstitialReadyForJs()调用返回true的情况下才能调用该函数。
	 */
	protected static void showInterstitialForJs(final String cpPlaceId) {
		// Runs on a worker thread with no result sent back; the caller is expected to have checked
		// readiness first.
		Helper.runInWorkThreadPool(new Runnable() {
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "call showInterstitialForJs()");
				BaseProxy.showInterstitial(cpPlaceId);
			}
		});
		
	}
	
	/**
	 * 由游戏手动调用，调用Interstitial的调试面板
	 */
	protected static void showInterstitialDebugActivityForJs() {
		// Same worker-thread pattern; nothing is reported to script.
		Helper.runInWorkThreadPool(new Runnable() {
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "call showInterstitialDebugActivity()");
				BaseProxy.showInterstitialDebugActivity();
			}
		});
		
	}
	
	
	/**
	* 由游戏手动调用，调用Reward的调试面板
	*/
	protected static void showRewardDebugActivity() {
		// Same worker-thread pattern as the interstitial panel; nothing is reported to script.
		Helper.runInWorkThreadPool(new Runnable() {
			@Override
			public void run() {
				unityLogi("PolyProxy ===>", "call showVideoDebugActivity()");
				BaseProxy.showVideoDebugActivity();
			}
		});

	}

	/**
	 * 由游戏手动调用，更新用户隐私开关的状态
	 * @param status 用户隐私开关的状态；1:同意   2:拒绝   其他:未知
	 */
	protected static void updateAccessPrivacyInfoStatus(int status) {
        // 先尝试获取游戏的activity对象
		tryToGetGameActivity();
		Activity cur = getActivity();
		if (cur == null) {
			unityLogi("PolyProxy ===>", "Fail to Call updateAccessPrivacyInfoStatus, because of the activity object is not got.");
		} else {
			// The mapping is 1 to Accepted and 2 to Defined; any other value, 0 included, maps to
			// Unkown.
			if (status == 1) {
                UPAdsSdk.updateAccessPrivacyInfoStatus(cur.getApplicationContext(), AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
            } else if (status == 2){
                UPAdsSdk.updateAccessPrivacyInfoStatus(cur.getApplicationContext(), AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
            } else {
                UPAdsSdk.updateAccessPrivacyInfoStatus(cur.getApplicationContext(), AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown);
            }
		}
	}

	/**
	 * 由游戏手动调用，获取用户隐私开关的状态
	 * @return 返回用户隐私开关的状态，状态值如下：0:未知   1:同意   2:拒绝
	 */
	protected static int getAccessPrivacyInfoStatus(){
		// 默认返回0
        int result = 0;
	    // 先尝试获取游戏的activity对象
		tryToGetGameActivity();
		Activity cur = getActivity();
		if (cur == null) {
			unityLogi("PolyProxy ===>", "Fail to Call getAccessPrivacyInfoStatus, because of the activity object is not got.");
		} else {
            // Inverse mapping: Accepted gives 1, Defined gives 2, and anything else gives 0, as
            // does a missing activity.
            AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum status = UPAdsSdk.getAccessPrivacyInfoStatus(cur);
            if (status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted) {
                result = 1;
            } else if (status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined) {
                result = 2;
            }
		}
		return result;
	}

	/**
	 * 由游戏手动调用，判断是否是欧盟用户
	 * @param callback js执行需要回调给游戏的回调方法
	 * @param requestCallId 请求回调id
	 */
	protected static void isEuropeanUnionUser(final String callback, final int requestCallId) {
        // 先尝试获取游戏的activity对象
		tryToGetGameActivity();
		Activity cur = getActivity();
		if (cur == null) {
			unityLogi("PolyProxy ===>", "Fail to Call isEuropeanUnionUser, because of the activity object is not got.");
		} else {
		    // 判断是否是欧盟用户
			UPAdsSdk.isEuropeanUnionUser(cur.getApplicationContext(), new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
				@Override
				public void isEuropeanUnionUser(boolean isEUUser) {
                    try {
                        callJsFuctionWithString(callback, isEUUser + "", requestCallId);
                        android.util.Log.i("===>","isEuropeanUnionUser finish:" + isEUUser);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
				}
			});
		}
	}

	/**
	 * 由游戏手动调用，用于告知游戏用户隐私开关的状态
	 * @param callback js回调给游戏端的方法
	 * @param requestCallId 请求回调id
	 */
    protected static void notifyAccessPrivacyInfoStatus(final String callback, final int requestCallId){
	    // 先尝试获取游戏的activity对象
        tryToGetGameActivity();
        Activity cur = getActivity();
        if (cur == null) {
            android.util.Log.i("PolyProxy ===>", "Fail to Call notifyAccessPrivacyInfoStatus, because of the activity object is not got.");
            // On this path a missing activity still answers with 0, so the script gets a reply
            // with the same request id.
            callJsFuctionWithString(callback, "0", requestCallId);
            return;
        }
        android.util.Log.i("PolyProxy ===>", "goto notifyAccessPrivacyInfoStatus().");
        try {
            // 查询用户隐私开关的状态
            UPAdsSdk.notifyAccessPrivacyInfoStatus(cur.getApplicationContext(), new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
                @Override
                public void onAccessPrivacyInfoAccepted() {
                    callJsFuctionWithString(callback, "1", requestCallId);
                }
    
                @Override
                public void onAccessPrivacyInfoDefined() {
                    callJsFuctionWithString(callback, "2", requestCallId);
                }
            });
        } catch (Exception e) {
            android.util.Log.i("PolyProxy ===>", "goto notifyAccessPrivacyInfoStatus(), Exception: " + e);
            e.printStackTrace();
        }
    }


    /**
     * cocos js回调给js的方法
     * @param functionName js方法名
     * @param value 值
	 * @param requestCallId 请求回调ID
     */
	private static void callJsFuctionWithString(final String functionName,final String value, final int requestCallId) {
		// The request id comes first so script can match answers to requests; functionName
		// onPrivacy, id 3 and value 1 give onPrivacy('3', '1');.
		final String jsCallfun = functionName + "('"+ requestCallId + "', '" +value+ "');";
		
		Activity activity = getActivity();
		// On a Cocos2dxActivity the call is posted to the GL thread; otherwise it is evaluated on
		// the calling thread.
		if (activity instanceof Cocos2dxActivity){
			((Cocos2dxActivity)activity).runOnGLThread(new Runnable() {
				@Override
				public void run() {
					try {
						Cocos2dxJavascriptJavaBridge.evalString(jsCallfun);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		}
		else {
			try {
				Cocos2dxJavascriptJavaBridge.evalString(jsCallfun);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
