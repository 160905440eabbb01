// Stand-in for the Google Mobile Ads SDK's RewardedAd. load() reports on the main thread: an ad for a
// non-empty ad unit id, otherwise a failure. show() puts the ad on screen, grants its reward as it
// appears and stays until the user closes it (see FullScreenAdDialog). The reward is what AdMob sets
// up for a new rewarded ad unit: an amount of 1 of the item "Reward".
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.FullScreenAdDialog;

public final class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    /** The SDK's own entry to a rewarded ad unit, which load() goes through. */
    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new RewardedAd(context, adUnitId).load(request, loadCallback);
    }

    public void load(AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID"));
            } else {
                loadCallback.onAdLoaded(this);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        RewardItem reward = new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "Reward";
            }
        };
        FullScreenAdDialog.show(activity, "Test Ad (rewarded " + adUnitId + ")", fullScreenContentCallback,
                () -> rewardListener.onUserEarnedReward(reward));
    }
}
