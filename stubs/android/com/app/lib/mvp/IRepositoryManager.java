// Replacement of the maker's base library (com.app.lib, not published).
package com.app.lib.mvp;

import android.content.Context;

public interface IRepositoryManager {
    /** Builds (once) the repository through its public (IRepositoryManager) constructor. */
    <T extends IModel> T createRepository(Class<T> repository);

    Context getContext();
}
