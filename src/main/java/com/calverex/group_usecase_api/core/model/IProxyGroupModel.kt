/*
 * Declares a member-less subtype, so implementers also satisfy any IGroupModel parameter.
 */
package com.calverex.group_usecase_api.core.model

interface IProxyGroupModel : IGroupModel
