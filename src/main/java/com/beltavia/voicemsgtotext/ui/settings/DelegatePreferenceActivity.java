/*
 * Gives a framework PreferenceActivity the support library's action bar, menu inflater and
 * content-view handling by routing those calls, together with the lifecycle events, to one
 * AppCompatDelegate. The delegate is created lazily on first use and then kept for the activity's
 * lifetime. SettingsActivity relies on this to show its Up button.
 */
package com.beltavia.voicemsgtotext.ui.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

// PreferenceActivity that routes its calls through an app-compat delegate.
public abstract class DelegatePreferenceActivity extends PreferenceActivity {

    private android.support.v7.app.AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory and the delegate's onCreate must both run before super.onCreate, so
        // that views inflated from then on go through the delegate.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Post-create, post-resume, stop and destroy all run the framework step first and then
        // forward to the delegate.
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    public android.support.v7.app.ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    /**
     * The setContentView and addContentView overrides skip super entirely, so the layout goes into
     * the delegate's decor rather than the framework's.
     */
    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Copies each title change into the support action bar, which the framework does not
        // update.
        getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Lazily creates the delegate with no callback; every override above goes through this method,
     * so the first call creates it, whichever override comes first.
     */
    private android.support.v7.app.AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = android.support.v7.app.AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
