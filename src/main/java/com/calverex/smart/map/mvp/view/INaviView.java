package com.calverex.smart.map.mvp.view;

/**
 * Empty marker interface; implementing it adds no methods to the implementor.
 */
public interface INaviView {
}
