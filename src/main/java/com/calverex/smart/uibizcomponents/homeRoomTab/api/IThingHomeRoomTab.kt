package com.calverex.smart.uibizcomponents.homeRoomTab.api

/**
 * A home room tab component.
 */
interface IThingHomeRoomTab
