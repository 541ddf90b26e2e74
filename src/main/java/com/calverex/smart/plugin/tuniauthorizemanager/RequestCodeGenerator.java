/*
 * Produces random integer request codes through one static, package-private method. Each call
 * makes a fixed run of Tracer calls, then draws from a new SecureRandom, so calls share no state
 * and need no order.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import com.ai.ct.Tracer;

import java.security.SecureRandom;

class RequestCodeGenerator {
    // returns a request code in the range [1, 10000]
    public static int generateRequestCode(){
        // These Tracer calls pass only the constant 0 or no argument, and none of their results
        // feed the returned code.
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        // A new generator is built on each call instead of being kept in a field.
        SecureRandom sendRandom = new SecureRandom();
        // nextInt(10000) yields 0 through 9999, and adding 1 shifts that range up: a draw of 0
        // returns 1 and 9999 returns 10000, so 0 never comes back.
        return sendRandom.nextInt(10000) + 1;
    }
}
