// Replacement of the maker's base library (com.app.lib, not published): the Application gives the AppComponent.
package com.app.lib.base;

import com.app.lib.di.component.AppComponent;

public interface App {
    AppComponent getAppComponent();
}
