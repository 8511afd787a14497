// Stand-in for the Unity Ads SDK's ad model (not served here): the ad an open-URL request is for.
package com.unity3d.ads.core.data.model

class AdObject(val placementId: String)
