// Stand-in for contrarywind WheelView's WheelAdapter (not served here): the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
