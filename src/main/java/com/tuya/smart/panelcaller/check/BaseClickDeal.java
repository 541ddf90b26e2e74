/*
 * Base of a chain of checks run before a panel opens. Each step's onDeal returns a status, and
 * deal() passes the same data on only when it is DEAL_WAITING_NEXT. At the end of the chain that
 * status becomes DEAL_FLOW_OVER. cancel() runs onCancel on this step and every later one.
 */
package com.tuya.smart.panelcaller.check;

public abstract class BaseClickDeal<T> {
    public static final int DEAL_OVER_OPEN_PANEL = 1;
    public static final int DEAL_WAITING_NEXT = 2;
    public static final int DEAL_FLOW_OVER = 3;
    public static final int DEAL_OPEN_ERROR = 4;
    /**
     * Stops the chain without an error; a step returning it resumes later itself through
     * getNextDeal().deal.
     */
    public static final int DEAL_WAITING_FOR = 0;

    private BaseClickDeal nextIClickDeal;
    private boolean customDeal = false;

    public abstract int onDeal(T data);

    public abstract void onCancel();

    public BaseClickDeal getNextDeal() {
        return nextIClickDeal;
    }

    /**
     * Returns the argument, so chained calls append one link after another.
     */
    public BaseClickDeal setNextDeal(BaseClickDeal clickDeal) {
        this.nextIClickDeal = clickDeal;
        return nextIClickDeal;
    }

    public boolean isCustomDeal() {
        return customDeal;
    }

    public void setCustomDeal(boolean customDeal) {
        this.customDeal = customDeal;
    }

    public int deal(T data) {
        int ret = onDeal(data);

        if (DEAL_WAITING_NEXT == ret) {
            if (getNextDeal() != null) {
                ret = getNextDeal().deal(data);
            } else {
                ret = DEAL_FLOW_OVER;
            }
        }

        return ret;
    }

    public void cancel() {
        onCancel();

        if (getNextDeal() != null)
            getNextDeal().cancel();
    }
}
