/*
 * Wraps TalkingData game analytics in static calls: Init starts the SDK, SetAccount registers an
 * anonymous account keyed by the device ID, SetAccountData records a level on it, and BtnTap
 * counts taps. The account lives in one static field, so SetAccount must run before
 * SetAccountData.
 */
package org.cocos2dx.javascript;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class SDKTalkingData {

    public static TDGAAccount account = null;
    public SDKTalkingData() {

    }

    public static void Init()
    {
        System.out.println("c========================================================Init========================================================");
        TalkingDataGA.init(AppActivity.mContext, "YOUR_TALKINGDATA_APP_ID", "TapTap");
    }

    public static void SetAccount()
    {
        System.out.println("c========================================================SetAccount========================================================");
        // Using the device ID as the account ID ties the data to the device rather than to a
        // login.
        account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(AppActivity.mContext));
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    public static void SetAccountData(String level)
    {
        // level must be a decimal integer string, e.g. "12" gives level 12, while text such as
        // "12a" throws NumberFormatException.
        account.setLevel(Integer.parseInt(level));
    }

    public static void BtnTap(String key)
    {
        System.out.println("c========================================================BigTap========================================================");
        // 需要注意的是，key 和 value 值使用目前只支持Map集合的key为String类型，value为Number类型，需要导入import java.util.*;
        Map<String, Number> map=new HashMap<String, Number>();
        // Each call sends one Tap event whose only entry is the given key with value 1, so taps
        // are counted per key.
        map.put(key, 1);
        TalkingDataGA.onEvent("Tap", map);

    }
	
}
