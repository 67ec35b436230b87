/*
 * Carries one house-ad target between screens as a Parcelable. The secondary constructor and
 * writeToParcel read and write the same ten fields in the same order, and the CREATOR companion
 * rebuilds instances through that constructor.
 */
package com.synerix.android.direct.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One house-ad campaign target as the house-ad server sends it, passed to the ad pages as the
 * "intent_config_key" extra.
 */
class AdConfig(
    val appId: String?,
    val source: String?,
    val campaign_type: String?,
    val title: String?,
    val desc: String?,
    val rate: String?,
    val iconUrl: String?,
    val imgUrl: String?,
    val videoUrl: String?,
    val aspectRatio: Float
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later value, e.g. aspectRatio would be read
     * from a string's slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(source)
        parcel.writeString(campaign_type)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(rate)
        parcel.writeString(iconUrl)
        parcel.writeString(imgUrl)
        parcel.writeString(videoUrl)
        // The only non-string field is written last, after the nine strings, matching the final
        // readFloat.
        parcel.writeFloat(aspectRatio)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so the Parcelable framework finds it as the class's creator field.
     */
    companion object CREATOR : Parcelable.Creator<AdConfig> {
        override fun createFromParcel(parcel: Parcel) = AdConfig(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AdConfig>(size)
    }
}
