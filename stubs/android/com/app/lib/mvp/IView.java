// Replacement of the maker's base library (com.app.lib, not published): the view side of a presenter.
package com.app.lib.mvp;

public interface IView {
    void showMessage(String message);

    void handleMessage(Message message);

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
