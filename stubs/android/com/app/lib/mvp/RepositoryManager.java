// Replacement of the maker's base library (com.app.lib, not published): one repository per class.
package com.app.lib.mvp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RepositoryManager implements IRepositoryManager {
    private final Context context;
    private final Map<Class<?>, IModel> repositories = new HashMap<>();

    public RepositoryManager(Context context) {
        this.context = context;
    }

    @Override
    public synchronized <T extends IModel> T createRepository(Class<T> repository) {
        IModel model = repositories.get(repository);
        if (model == null) {
            try {
                model = repository.getConstructor(IRepositoryManager.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + repository.getName(), e);
            }
            repositories.put(repository, model);
        }
        return repository.cast(model);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
