// Stand-in for Google's ad SDK, which is not served to this build: it never loads or shows an ad.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
