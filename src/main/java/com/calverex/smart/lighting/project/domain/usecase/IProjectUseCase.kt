/*
 * Declares an empty interface that names a type without adding any members.
 */
package com.calverex.smart.lighting.project.domain.usecase

interface IProjectUseCase
