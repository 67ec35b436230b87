package com.synerix.android.direct.net

import com.synerix.android.direct.bean.AdConfig

/** The campaign data of a house-ad server answer: the targets to advertise, first one first. */
class AdData(val targets: List<AdConfig>?)
