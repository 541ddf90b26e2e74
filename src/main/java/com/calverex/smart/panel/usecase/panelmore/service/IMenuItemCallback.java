/*
 * Empty interface for menu item callbacks; it declares no methods.
 */
package com.calverex.smart.panel.usecase.panelmore.service;

public interface IMenuItemCallback {
}
