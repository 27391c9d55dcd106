// Stand-in for ActionBarEx's OnActionBarChildClickListener (not served here): told when a child of the bar is tapped.
package per.goweii.actionbarex.common;

import android.view.View;

public interface OnActionBarChildClickListener {
    void onClick(View v);
}
