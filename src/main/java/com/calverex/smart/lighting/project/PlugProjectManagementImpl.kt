/*
 * Declares a class implementing IPlugProjectManagement; its body defines no members.
 */
package com.calverex.smart.lighting.project

import com.calverex.smart.lighting.project.plug.api.IPlugProjectManagement

class PlugProjectManagementImpl : IPlugProjectManagement {

}
