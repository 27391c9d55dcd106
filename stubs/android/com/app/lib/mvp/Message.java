// Replacement of the maker's base library (com.app.lib, not published): a result a presenter hands
// back to its view, delivered on the caller's thread.
package com.app.lib.mvp;

import java.util.Arrays;

public final class Message {
    public int what;
    public int arg1;
    public Object obj;
    public Object[] objs;
    public String str;
    private IView target;

    private Message(IView target) {
        this.target = target;
    }

    public static Message obtain(IView target) {
        return new Message(target);
    }

    public IView getTarget() {
        return target;
    }

    /** Delivers this message to its view, then clears its fields for reuse. */
    public void handleMessageToTarget() {
        handleMessageToTargetUnrecycle();
        what = 0;
        arg1 = 0;
        obj = null;
        objs = null;
        str = null;
    }

    /** Delivers this message to its view and keeps its fields, so it can be sent again. */
    public void handleMessageToTargetUnrecycle() {
        if (target == null) throw new IllegalStateException("Message has no target");
        target.handleMessage(this);
    }

    @Override
    public String toString() {
        return "Message{what=" + what + ", arg1=" + arg1 + ", obj=" + obj + ", objs=" + Arrays.toString(objs)
                + ", str=" + str + "}";
    }
}
