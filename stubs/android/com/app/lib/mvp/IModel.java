// Replacement of the maker's base library (com.app.lib, not published).
package com.app.lib.mvp;

public interface IModel {
    void onDestroy();
}
