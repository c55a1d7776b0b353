/*
 * Maps a platform name to the adapter used to serve interstitial placements. Each branch pairs a
 * name with an SdkSwitches availability check where one exists and returns that adapter's
 * getInstance for the given context. Branches are tested in order and the first match wins; no
 * name appears twice, so a name whose SDK check fails ends in null. Several names, including VK,
 * Vungle, Unity, AdColony, Maio, mintegral, oneway, sigmob, baidu and the reward-suffixed admob
 * and IronSource names, return adapters from the reward video package. The literal names match
 * those that AdUnit.getAdKey handles in its interstitial branch.
 */
package com.up.ads.adapter.interstitial;

import android.content.Context;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.rewardvideo.platforms.AdColonyRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.AdmobRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.BaiduRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.FacebookRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.IronSourceRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.MaioRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.MintegralRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.OnewayRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.SigmobRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.UnityRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.VkRewardAdapter;
import com.up.ads.adapter.rewardvideo.platforms.VungleRewardAdapter;
import com.up.ads.adapter.common.AdPlatform;
import com.up.ads.adapter.common.AdapterFactory;
import com.up.ads.adapter.interstitial.platforms.AdmobInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.AmazonInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.AppLovinInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.ChartboostInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.FacebookInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.GdtInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.InnerInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.IronSourceInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.NendInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.PlayableInnerInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.PlayableInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.ToutiaoInterstitialAdapter;
import com.up.ads.adapter.interstitial.platforms.ToutiaoVideoInterstitialAdapter;
import com.up.ads.config.SdkSwitches;

public class InterstitialAdapterFactory extends AdapterFactory {
    // Returns null when the platform is unknown or its SDK is not available.
    @Override
    public AdAdapter createAdapter(Context context, String platform) {
        // platform must be non-null, because equals is called on it before any SDK check.
        if (platform.equals(AdPlatform.ADMOB.getPlatformName()) && SdkSwitches.isAdmobAvailable()) {
            return AdmobInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.FACEBOOK.getPlatformName()) && SdkSwitches.isFacebookAvailable()) {
            return FacebookInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.INNER.getPlatformName())) {
            return InnerInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.NEND.getPlatformName()) && SdkSwitches.isNendAvailable()) {
            return NendInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.APPLOVIN.getPlatformName()) && SdkSwitches.isAppLovinAvailable()) {
            return AppLovinInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.IRONSOURCE.getPlatformName()) && SdkSwitches.isIronSourceAvailable()) {
            return IronSourceInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.CHARTBOOST.getPlatformName()) && SdkSwitches.isChartboostAvailable()) {
            return ChartboostInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.PLAYABLEADS.getPlatformName()) && SdkSwitches.isPlayableAdsAvailable()) {
            return PlayableInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.PLAYABLEADS_INNER.getPlatformName()) && SdkSwitches.isPlayableAdsInnerAvailable()) {
            return PlayableInnerInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.AMAZON.getPlatformName()) && SdkSwitches.isAmazonAvailable()) {
            return AmazonInterstitialAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.VK.getPlatformName()) && SdkSwitches.isVkAvailable()) {
            // From here on, several platforms are served by reward video adapters even though the
            // caller asked for interstitials.
            return VkRewardAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.VUNGLE.getPlatformName()) && SdkSwitches.isVungleAvailable()) {
            return VungleRewardAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.UNITY.getPlatformName()) && SdkSwitches.isUnityAvailable()) {
            return UnityRewardAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.FACEBOOK_R.getPlatformName()) && SdkSwitches.isFacebookRewardAvailable()) {
            return FacebookRewardAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.ADCOLONY.getPlatformName()) && SdkSwitches.isAdColonyAvailable()) {
            return AdColonyRewardAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.MAIO.getPlatformName()) && SdkSwitches.isMaioAvailable()) {
            return MaioRewardAdapter.getInstance(context);
        } else if (platform.equals("mintegral") && SdkSwitches.isMintegralAvailable()) {
            return MintegralRewardAdapter.getInstance(context);
        } else if (platform.equals("oneway") && SdkSwitches.isOnewayAvailable()) {
            return OnewayRewardAdapter.getInstance(context);
        } else if (platform.equals("toutiao") && SdkSwitches.isToutiaoAvailable()) {
            return ToutiaoInterstitialAdapter.getInstance(context);
        } else if (platform.equals("toutiao_video") && SdkSwitches.isToutiaoVideoAvailable()) {
            return ToutiaoVideoInterstitialAdapter.getInstance(context);
        } else if (platform.equals("gdt") && SdkSwitches.isGdtAvailable()) {
            return GdtInterstitialAdapter.getInstance(context);
        } else if (platform.equals("sigmob") && SdkSwitches.isSigmobAvailable()) {
            return SigmobRewardAdapter.getInstance(context);
        } else if (platform.equals("baidu") && SdkSwitches.isBaiduAvailable()) {
            return BaiduRewardAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.ADMOB_R.getPlatformName()) && SdkSwitches.isAdmobAvailable()) {
            return AdmobRewardAdapter.getInstance(context);
        } else if (platform.equals(AdPlatform.IRONSOURCE_R.getPlatformName()) && SdkSwitches.isIronSourceAvailable()) {
            return IronSourceRewardAdapter.getInstance(context);
        } else {
            // Callers must handle null for unknown names and for known names whose SDK is switched
            // off.
            return null;
        }
    }
}
