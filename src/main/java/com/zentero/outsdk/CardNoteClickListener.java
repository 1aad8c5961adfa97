/*
 * Click handler that asks the page controller to show the payment note for the mobile-card mode.
 */
package com.zentero.outsdk;

import android.view.View;

final class CardNoteClickListener implements android.view.View.OnClickListener
{
    final CardPayModule module;
    
    CardNoteClickListener(CardPayModule module)
    {
        this.module = module;
    }

    @Override
    public final void onClick(View v)
    {
        module.callback.payController.showPayNote("MOBILE_CARD");
    }
}
