// Replacement of the maker's base library (com.app.lib, not published): inflates the layout, binds
// the views, creates the presenter, then calls the setup hook.
package com.app.lib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.lib.mvp.IPresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected P presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        initData(savedInstanceState);
    }

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onDestroy();
        if (unbinder != null) unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
