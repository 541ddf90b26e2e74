/*
 * Exposes a nullable handle to the project use-case factory.
 */
package com.tuya.smart.lighting.project.api

interface IProjectManager {

    val projectManager: IProjectUseCaseFactory?
}
