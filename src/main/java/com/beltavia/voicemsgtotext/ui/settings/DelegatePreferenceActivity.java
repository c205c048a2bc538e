package com.beltavia.voicemsgtotext.ui.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

// PreferenceActivity that routes its calls through an app-compat delegate.
public abstract class DelegatePreferenceActivity extends PreferenceActivity {

    /**
     * Created lazily in getDelegate and reused for the activity's lifetime.
     */
    private android.support.v7.app.f delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is set up before super.onCreate so the compat window features apply before
        // the framework builds the window.
        getDelegate().i();
        getDelegate().a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().b(savedInstanceState);
    }

    public android.support.v7.app.a_2 getSupportActionBar() {
        return getDelegate().a();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().b();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().b(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().a(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().b(view, params);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().e();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().a(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().a(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().d();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().g();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().f();
    }

    /**
     * Creates the delegate on first use, because lifecycle calls may need it before any other
     * initialisation.
     */
    private android.support.v7.app.f getDelegate() {
        if (delegate == null) {
            delegate = android.support.v7.app.f.a(this, null);
        }
        return delegate;
    }
}
