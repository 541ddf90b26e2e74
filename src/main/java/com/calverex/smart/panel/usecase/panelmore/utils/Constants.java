/*
 * Final, non-instantiable constants holder that declares no fields at all.
 */
package com.calverex.smart.panel.usecase.panelmore.utils;

public final class Constants {

    /**
     * 构造函数，默认私有
     * 防止实例化
     */
    private Constants(){
    }

}
