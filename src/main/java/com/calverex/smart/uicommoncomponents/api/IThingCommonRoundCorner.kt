package com.calverex.smart.uicommoncomponents.api

/**
 * A component with rounded corners; no built code calls its members.
 */
interface IThingCommonRoundCorner
