/*
 * Implements FFmpegFeature by passing each watermark request straight to WatermarkProcessor and
 * returning the Uri it gives back.
 */
package com.synerix.android.ins.watermark

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import j4.FFmpegFeature
import q4.WatermarkProcessor

@Keep
class FFmpegFeatureImpl : FFmpegFeature {

    override fun addWatermark(
        context: Context,
        watermarkText: String?,
        taskMediaUri: Uri
    ): Uri {
        // A null watermarkText is passed on unchanged, so WatermarkProcessor decides how that case
        // is handled.
        return WatermarkProcessor.addWatermark(
            context,
            watermarkText,
            taskMediaUri
        )
    }

}
