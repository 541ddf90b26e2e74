/*
 * Declares an empty interface; it adds no members and only names a type.
 */
package com.calverex.smart.lighting.project.domain.usecase

interface IProjectManagerUseCase
