/*
 * Base activity for app screens that applies the night theme when the application-wide flag is
 * set, locks orientation to portrait when the portrait_only resource is true, and supplies its own
 * LifecycleRegistry as the lifecycle.
 */
package app.core;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.init.InitActivity;

public class BaseActivity extends AppCompatActivity implements LifecycleOwner {

    public void setNightMode(boolean nightMode) {

    }

  public  void  setScreenLocked(boolean locked) {

  }

    public void setFeatureEnabled(boolean enabled) {

    }

    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Night theme for every screen except the init screen
        if (!(this instanceof InitActivity) && PddApplication.nightTheme) {
           // setTheme runs before super.onCreate so the night style is already in effect when the
           // activity sets up its window and views.
           setTheme(R.style.AppTheme_NoActionBar_Night);
        }
        super.onCreate(savedInstanceState);
        // A resource boolean, so resource qualifiers can give it different values per device
        // configuration.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }
}
