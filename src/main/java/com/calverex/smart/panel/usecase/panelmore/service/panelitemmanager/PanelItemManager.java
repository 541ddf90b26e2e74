/*
 * Singleton whose one instance is created when the nested Holder class first loads; the private
 * constructor blocks other instances.
 */
package com.calverex.smart.panel.usecase.panelmore.service.panelitemmanager;

public class PanelItemManager {

    /**
     *  private PanelItemManager() 单例模式
     */
    private PanelItemManager(){}

    private static class Holder{
         private static final PanelItemManager instance = new PanelItemManager();
    }

}
