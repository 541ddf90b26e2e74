/*
 * Declares a constants holder class that defines no members.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.constants;

public class TUNIImagePickerConstants {
}
