/*
 * Chain step that does nothing and always reports DEAL_FLOW_OVER.
 */
package com.tuya.smart.panelcaller.check;

public class EmptyClickDeal extends BaseClickDeal<Object> {
    @Override
    public void onCancel() {

    }

    @Override
    public int onDeal(Object data) {
        return DEAL_FLOW_OVER;
    }
}
