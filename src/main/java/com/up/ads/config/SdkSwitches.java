/*
 * Each public check probes one fully qualified class name through hasClass. Nothing is cached, so
 * every call repeats the lookup, and the checks are independent of one another.
 */
package com.up.ads.config;

/**
 * Whether each ad network's SDK is in the build: a network is available when one of its SDK's
 * classes is on the class path.
 */
public class SdkSwitches {
    /**
     * Class.forName also initializes the class, so the first successful check runs that SDK
     * class's static initializer. Catching Throwable rather than only ClassNotFoundException turns
     * linkage and initializer errors, such as NoClassDefFoundError or ExceptionInInitializerError,
     * into false too.
     */
    private static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isAdmobAvailable() {
        return hasClass("com.google.android.gms.ads.MobileAds");
    }

    /**
     * This and isFacebookRewardAvailable probe different classes, so one can be true while the
     * other is false.
     */
    public static boolean isFacebookAvailable() {
        return hasClass("com.facebook.ads.InterstitialAd");
    }

    public static boolean isNendAvailable() {
        return hasClass("net.nend.android.NendAdInterstitial");
    }

    public static boolean isAppLovinAvailable() {
        return hasClass("com.applovin.sdk.AppLovinSdk");
    }

    public static boolean isIronSourceAvailable() {
        return hasClass("com.ironsource.mediationsdk.IronSource");
    }

    public static boolean isChartboostAvailable() {
        return hasClass("com.chartboost.sdk.Chartboost");
    }

    /**
     * Like the pair below and the two Toutiao checks, this shares a package with its partner check
     * but probes another class, so the two can disagree.
     */
    public static boolean isPlayableAdsAvailable() {
        return hasClass("com.playableads.PlayableInterstitial");
    }

    public static boolean isPlayableAdsInnerAvailable() {
        return hasClass("com.playableads.PlayableAds");
    }

    public static boolean isAmazonAvailable() {
        return hasClass("com.amazon.device.ads.InterstitialAd");
    }

    /**
     * The probed package differs from the method's name; the answer depends only on that class
     * being present.
     */
    public static boolean isVkAvailable() {
        return hasClass("com.my.target.ads.InterstitialAd");
    }

    public static boolean isVungleAvailable() {
        return hasClass("com.vungle.warren.Vungle");
    }

    public static boolean isUnityAvailable() {
        return hasClass("com.unity3d.ads.UnityAds");
    }

    public static boolean isFacebookRewardAvailable() {
        return hasClass("com.facebook.ads.RewardedVideoAd");
    }

    public static boolean isAdColonyAvailable() {
        return hasClass("com.adcolony.sdk.AdColony");
    }

    public static boolean isMaioAvailable() {
        return hasClass("jp.maio.sdk.android.MaioAds");
    }

    public static boolean isMintegralAvailable() {
        return hasClass("com.mintegral.msdk.out.MIntegralSDKFactory");
    }

    public static boolean isOnewayAvailable() {
        return hasClass("mobi.oneway.export.Ad.OnewaySdk");
    }

    public static boolean isToutiaoAvailable() {
        return hasClass("com.bytedance.sdk.openadsdk.TTAdSdk");
    }

    /**
     * Probes a second class in the same package as isToutiaoAvailable, so each answers separately.
     */
    public static boolean isToutiaoVideoAvailable() {
        return hasClass("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd");
    }

    public static boolean isGdtAvailable() {
        return hasClass("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
    }

    public static boolean isSigmobAvailable() {
        return hasClass("com.sigmob.windad.WindAds");
    }

    public static boolean isBaiduAvailable() {
        return hasClass("com.baidu.mobads.AdView");
    }
}
