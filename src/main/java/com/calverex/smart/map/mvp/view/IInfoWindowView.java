/*
 * Declares an empty view interface; implementers owe no methods.
 */
package com.calverex.smart.map.mvp.view;

public interface IInfoWindowView {
}
