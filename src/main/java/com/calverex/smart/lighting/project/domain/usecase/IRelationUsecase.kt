/*
 * Declares an interface whose body is empty, so it names only a type.
 */
package com.calverex.smart.lighting.project.domain.usecase

interface IRelationUsecase {

}
