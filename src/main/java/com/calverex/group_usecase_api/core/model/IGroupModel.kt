/*
 * Declares an empty interface; implementers take on no members or behavior.
 */
package com.calverex.group_usecase_api.core.model

interface IGroupModel {}
