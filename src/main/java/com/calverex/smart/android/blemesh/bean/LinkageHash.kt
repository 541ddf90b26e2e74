package com.calverex.smart.android.blemesh.bean

/**
 * A device's linkage hash, as the distributed scene contracts hand it on; nothing reads its fields.
 */
class LinkageHash
