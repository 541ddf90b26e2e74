/*
 * A Runnable holding one AdaptiveItemView; each run passes it to AdaptiveItemView.access$7300,
 * then makes a fixed series of Tracer calls.
 */
package com.calverex.smart.uispecs.component;

import com.ai.ct.Tracer;

class AdaptiveItemViewClosure3 implements Runnable {
    AdaptiveItemView itemView;

    AdaptiveItemViewClosure3(AdaptiveItemView itemView) {
        this.itemView = itemView;
    }

    @Override // java.lang.Runnable
    public void run() {
        AdaptiveItemView.access$7300(this.itemView);
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        // Receives the constant 0, not a value from the view.
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
    }
}
