/*
 * Single no-argument completion hook for implementers to run when notified.
 */
package com.valroto.diandianrunning;

public interface Callback {
    public abstract void onComplete();
}
