// Plain stand-in for TalkingData's click-tracking wrapper (analytics is not sent from here): hands back the
// listener it is given.
package com.tendcloud.dot;

import android.view.View;

public final class DotOnclickListener {
    private DotOnclickListener() {
    }

    public static View.OnClickListener getDotOnclickListener(View.OnClickListener listener) {
        return listener;
    }
}
