/*
 * Generic interface with type parameter T and no declared methods, so implementers must supply
 * nothing.
 */
package com.calverex.smart.widget.api;

public interface IUIConfig<T> {
}
