/*
 * Declares a navigation model whose only required method is an onDestroy hook.
 */
package com.calverex.smart.map.mvp.model;

public interface INaviModel {
    void onDestroy();
}
