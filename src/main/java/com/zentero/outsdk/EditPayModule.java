/*
 * The constructor takes the same three arguments as the other modules and keeps none of them.
 */
package com.zentero.outsdk;

import android.app.Activity;

/**
 * Built by PayModuleHolder with the other modules; no pay mode shows it and nothing reads it.
 */
public final class EditPayModule {
    public EditPayModule(Activity activity, NameValue session, PayVerticalControl callback) {
    }
}
