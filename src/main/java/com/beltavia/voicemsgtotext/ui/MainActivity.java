/*
 * Entry screen that sends a first launch to the intro. Otherwise it asks for read access to
 * external storage and, once access is granted, shows a MainFragment in the content container. The
 * launch intent reaches the fragment through its arguments once. The intentHandled flag records
 * that hand-off, is saved and restored when the activity is recreated, and is cleared when a new
 * intent arrives. The options menu shows the stored language as the language item's title and
 * opens settings only while a MainFragment is the active fragment.
 */
package com.beltavia.voicemsgtotext.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.beltavia.voicemsgtotext.EmptyHooks;
import com.beltavia.voicemsgtotext.R;
import com.beltavia.voicemsgtotext.data.settings.AppPreferences;
import com.beltavia.voicemsgtotext.data.settings.LanguageSettings;
import com.beltavia.voicemsgtotext.ui.intro.IntroActivity;
import com.beltavia.voicemsgtotext.ui.main.MainFragment;
import com.beltavia.voicemsgtotext.ui.settings.SettingsActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * True once the current intent has been passed to a MainFragment. It is saved under "intent"
     * so a recreated activity does not pass the same intent again.
     */
    private boolean intentHandled = false;

    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Single-entry request list; onRequestPermissionsResult only looks at index 0 of the result.
     */
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private MainFragment mainFragment;
    /**
     * Set in onCreateOptionsMenu and null until then, which is why updateLanguageTitle checks it.
     */
    private Menu menu;
    private LanguageSettings languageStore;

    private AppPreferences preferences;

    static {
        // Enables vector drawables from resources on pre-Lollipop devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before any views are inflated, so they pick
        // it up.
        setTheme(R.style.AppTheme_NoActionBar);

        super.onCreate(savedInstanceState);

        EmptyHooks.logEvent(TAG, "onCreate");

        preferences = AppPreferences.getInstance(this.getApplicationContext());
        // The first-start preference defaults to true when absent. A share (ACTION_SEND) on first
        // start skips the intro and clears the flag, so the shared content is handled at once; any
        // other action opens the intro and ends this activity.
        if (preferences.getBoolean(this.getResources().getString(R.string.shared_preference_first_app_start), true)) {
            if (!getIntent().getAction().equals(Intent.ACTION_SEND)) {
                Intent i = new Intent(MainActivity.this, IntroActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                // Returning stops the layout and permission request from running on an activity
                // that is finishing.
                return;
            } else {
                preferences.putBoolean(this.getResources().getString(R.string.shared_preference_first_app_start), false);
            }
        }

        // Restores whether the intent was already handed to a fragment, so a rotation does not
        // pass it again.
        if (savedInstanceState != null) {
            intentHandled = savedInstanceState.getBoolean("intent");
        }

        languageStore = LanguageSettings.getInstance(this.getApplicationContext());

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs after setContentView so the contentFragment container exists before
        // showMainFragment replaces into it.
        checkStoragePermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // Storing the new intent and clearing the flag makes the next showMainFragment pass
            // this intent to a fresh fragment.
            super.setIntent(intent);
            intentHandled = false;
        }
        super.onNewIntent(intent);
        EmptyHooks.logEvent(TAG, "onNewIntent: " + intent.toString());

        checkStoragePermission();
    }

    private void checkStoragePermission() {
        // Request code 1 ties this request to the case 1 branch of onRequestPermissionsResult.
        // When the permission is already held, the fragment is shown at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // don't have permission to read external storage

            // request for storage permission
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            showMainFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the first result is checked because PERMISSIONS has one entry. An empty result
            // array, as after an interrupted request, counts as a denial.
            case 1:

                // got permission?
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showMainFragment();
                } else {
                    // On denial the request is made again while the system may still show it, so
                    // the user is asked until permission is granted or asking again is turned off.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                        checkStoragePermission();
                    // The toast appears on every denial, including when the request is made again
                    // just above.
                    Toast.makeText(this, R.string.permission_error, Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("intent", intentHandled);

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Each call puts a new MainFragment in place of the shown one; the intent is put in its
     * arguments under "intent" only the first time, later fragments get empty arguments.
     */
    private void showMainFragment() {
        mainFragment = new MainFragment();

        Bundle args = new Bundle();

        if (!intentHandled) {
            // use intent if first startup
            EmptyHooks.logEvent(TAG, "start intent: " + getIntent());
            args.putParcelable("intent", getIntent());
            intentHandled = true;
        }

        mainFragment.setArguments(args);

        // replace drops any fragment already in contentFragment, so repeated grants or new intents
        // do not stack fragments.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFragment, mainFragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        // Clicks on the language item go to MenuItemClickListener, which routes them through
        // onOptionsItemSelected.
        menu.findItem(R.id.action_choose_language).setOnMenuItemClickListener(
                MenuItemClickListener.create(this, menu)
        );

        // Each time the menu is built, the stored language is shown as the item title and then
        // applied again through setLanguage.
        final String language = languageStore.getLanguage(this.getApplicationContext());

        updateLanguageTitle(language);

        languageStore.setLanguage(language, this);

        return true;
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu.
     */
    public void updateLanguageTitle(String language) {
        if (menu != null) {
            menu.findItem(R.id.action_choose_language).setTitle(language);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings open only while a MainFragment fills contentFragment. Otherwise, for example
        // before permission is granted, the method returns false.
        Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.contentFragment);

        if (activeFragment instanceof MainFragment) {
            if (id == R.id.action_settings) {
                final Intent settingsIntent = new Intent(this, SettingsActivity.class);
                // NO_HISTORY keeps the settings screen off the back stack once the user leaves it.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(settingsIntent);
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the title in case the stored language changed while this activity was not in
        // front.
        updateLanguageTitle(languageStore.getLanguage(this.getApplicationContext()));
    }
}
