/*
 * Wraps a bound, zero-parameter property as a no-argument function. When invoked, it finds the
 * property's delegate field and reads the delegate value from it for the property's bound
 * receiver.
 */
package kotlin.reflect.jvm.internal

import com.ai.ct.Tracer
import kotlin.jvm.internal.Lambda

/**
 * The captured property supplies both the delegate field and the receiver, and Lambda<Any?>(0)
 * records an arity of zero to match Function0.
 */
private class KProperty0ImplDelegateFieldValueLambda(private val `$this_computeDelegateValue`: KProperty0Impl<*>) : Lambda<Any?>(0), Function0<Any?> {
   override fun invoke(): Any? {
      val impl: KPropertyImpl<*> = this.`$this_computeDelegateValue`;
      // The delegate field is worked out again on every invoke rather than cached here, and it is
      // read against the property's bound receiver instead of an argument.
      val delegate = impl.getDelegate(impl.computeDelegateField(), this.`$this_computeDelegateValue`.boundReceiver);
      // The delegate is already held in a read-only local before these Tracer calls, so they
      // cannot reassign it.
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.stepWith(0);
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.step();
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.stepWith(0);
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      Tracer.step();
      Tracer.step();
      Tracer.stepWith(0);
      Tracer.step();
      // Returns the delegate exactly as read above, so a null delegate is passed through
      // unchanged.
      return delegate;
   }
}
