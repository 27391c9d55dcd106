// Stand-in for contrarywind WheelView's OnItemSelectedListener (not served here): told the index a wheel moved to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
