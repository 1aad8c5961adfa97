/*
 * A no-op base for plug-in controls: subclasses override only the hooks they need, and the rest do
 * nothing. The host's interface is kept in the protected activityControl field, so subclasses can
 * call back into the host.
 */
package com.zentero.outsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zentero.common.ActivityControlInterface;

/**
 * The control side of the host's lifecycle: every method does nothing by default, and no key is
 * handled.
 */
public class BaseActivityControl implements ActivityControlInterface {
    protected ActivityControlInterface activityControl;

    public BaseActivityControl(ActivityControlInterface activityControl) {
        this.activityControl = activityControl;
    }

    @Override
    public void onCreateControl(Bundle savedInstanceState) {
    }

    @Override
    public void onResumeControl() {
    }

    @Override
    public void onDestroyControl() {
    }

    @Override
    public boolean onKeyDownControl(int keyCode, KeyEvent event) {
        // Returning false lets the example host's onKeyDown fall through to the Activity's default
        // handling.
        return false;
    }

    @Override
    public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChangedControl(Configuration configuration) {
    }
}
