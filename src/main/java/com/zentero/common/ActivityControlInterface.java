/*
 * Declares six hooks, each named after the Activity callback it mirrors with Control appended, so
 * a host can pass them on one to one and a control can extend BaseActivityControl to override only
 * the hooks it needs.
 */
package com.zentero.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The lifecycle that the host activity and the plug-in's control share: the host activity
 * implements it and forwards its own lifecycle to the control registered with it.
 */
public interface ActivityControlInterface {
    void onCreateControl(Bundle savedInstanceState);

    void onResumeControl();

    void onDestroyControl();

    /** Returns true when the key was handled. */
    boolean onKeyDownControl(int keyCode, KeyEvent event);

    void onActivityResultControl(int requestCode, int resultCode, Intent data);

    void onConfigurationChangedControl(Configuration configuration);
}
