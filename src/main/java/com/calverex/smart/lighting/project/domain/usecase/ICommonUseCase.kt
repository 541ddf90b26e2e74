/*
 * Declares an empty interface with no members, so it only names a type.
 */
package com.calverex.smart.lighting.project.domain.usecase

interface ICommonUseCase
