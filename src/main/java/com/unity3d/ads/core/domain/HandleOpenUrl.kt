/*
 * Declares a suspending contract for opening a URL for an ad.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject

interface HandleOpenUrl {

    /**
     * Action defaults to Android's VIEW intent action.
     */
    suspend operator fun invoke(
        adObject: AdObject,
        url: String,
        packageName: String?,
        action: String? = "android.intent.action.VIEW",
        extras: Map<String, Any>? = null,
        useActivityForResult: Boolean = false
    )
}
