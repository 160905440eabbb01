package unnamed

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity

/** A pending piece of ad work that can be called off; NavigationAdCallback cancels it when a rewarded ad closes. */
typealias AdRequestHolder = kotlinx.coroutines.Job

/**
 * Shows the interstitial that MainActivity.showInterstitialAd loads; closing it (or a failed load)
 * goes on as NavigationAdCallback kind 0 says: back from the screen the ad interrupted.
 */
class InterstitialLoadCallback(private val activity: MainActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        activity.interstitialAd = ad
        ad.setFullScreenContentCallback(NavigationAdCallback(activity, 0))
        ad.show(activity)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        activity.interstitialAd = null
        NavigationAdCallback(activity, 0).onAdDismissedFullScreenContent()
    }
}

/**
 * Shows the rewarded ad that MainActivity.showRewardedAd loads. Its reward is added to the credits
 * and logged; closing it runs NavigationAdCallback kind 1.
 */
class RewardedLoadCallback(private val activity: MainActivity) : RewardedAdLoadCallback(), OnUserEarnedRewardListener {
    override fun onAdLoaded(ad: RewardedAd) {
        activity.rewardedAd = ad
        ad.setFullScreenContentCallback(NavigationAdCallback(activity, 1))
        ad.show(activity, this)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        activity.rewardedAd = null
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        activity.setCredits(activity.credits + reward.amount)
        activity.logRewardEarned("rewarded", reward.amount)
    }
}
