/*
 * Hosts the plug-in in an ordinary Activity. onCreate hands itself to OutDispather.startOutSDK
 * with call type 2 and the launch intent. Every lifecycle callback is then passed to whatever
 * control was stored through setActivityControl. Each forwarding method checks for a null control,
 * so before a control is registered, or when none is, the callbacks keep plain Activity behaviour
 * and keys go to the superclass.
 */
package com.zentero.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zentero.common.ActivityControlInterface;
import com.zentero.outsdk.OutDispather;

/**
 * Example host: starts the plug-in with its launch intent (extras basefolder, basefolder_download,
 * basefolder_load, insdk_version, outsdk_version, token, seckey) and forwards its lifecycle to the
 * control that the plug-in registers through setActivityControl.
 */
public class HostActivity extends Activity implements ActivityControlInterface {
    /**
     * Null until the plug-in registers a control; every forwarder tests it before calling.
     */
    private ActivityControlInterface control;

    public void setActivityControl(ActivityControlInterface control) {
        this.control = control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateControl on the next line reaches a control only if one has been registered by
        // the time startOutSDK returns.
        new OutDispather().startOutSDK(this, 2, getIntent());
        onCreateControl(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeControl();
    }

    @Override
    protected void onDestroy() {
        // The control is told first, and the activity's own teardown runs after it.
        onDestroyControl();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This short-circuits: when the control returns true the superclass never sees the key,
        // and otherwise the superclass decides.
        return onKeyDownControl(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultControl(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChangedControl(newConfig);
    }

    @Override
    public void onCreateControl(Bundle savedInstanceState) {
        if (control != null) control.onCreateControl(savedInstanceState);
    }

    @Override
    public void onResumeControl() {
        if (control != null) control.onResumeControl();
    }

    @Override
    public void onDestroyControl() {
        if (control != null) control.onDestroyControl();
    }

    @Override
    public boolean onKeyDownControl(int keyCode, KeyEvent event) {
        // With no control this gives false, so onKeyDown falls through to the superclass.
        return control != null && control.onKeyDownControl(keyCode, event);
    }

    @Override
    public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
        if (control != null) control.onActivityResultControl(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChangedControl(Configuration configuration) {
        if (control != null) control.onConfigurationChangedControl(configuration);
    }
}
