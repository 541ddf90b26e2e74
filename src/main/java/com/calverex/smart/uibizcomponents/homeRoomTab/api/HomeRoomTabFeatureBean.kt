package com.calverex.smart.uibizcomponents.homeRoomTab.api

/**
 * The room tab's feature settings: the iconfont style of its glyphs (null or empty: the app's
 * THING_ICONFONT_STYLE meta data).
 */
class HomeRoomTabFeatureBean(val iconfontStyle: String? = null)
