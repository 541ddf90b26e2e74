package com.tuya.smart.control.view;

/**
 * The multi-control screen of a switch panel: one page a switch, the page shown following the
 * switch chosen.
 */
public interface IMultiDevLinkView {

    void notifyFragmentAdapter();

    void currentPosition(int position);
}
