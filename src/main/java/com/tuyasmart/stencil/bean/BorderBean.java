package com.tuyasmart.stencil.bean;

/**
 * The divider under a menu row: a full-width line (middle) or a thin, inset one (thin middle).
 */
public class BorderBean {
    private boolean middle;
    private boolean thinMiddle;

    public static BorderBean middle() {
        BorderBean bean = new BorderBean();
        bean.middle = true;
        return bean;
    }

    public static BorderBean thinMiddle() {
        BorderBean bean = new BorderBean();
        bean.thinMiddle = true;
        return bean;
    }

    public boolean isMiddle() {
        return middle;
    }

    public boolean isThinMiddle() {
        return thinMiddle;
    }
}
