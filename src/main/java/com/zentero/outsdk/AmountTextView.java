/*
 * A TextView that also carries the array of amount choices offered for it; setValues stores the
 * caller's array reference without copying it.
 */
package com.zentero.outsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public final class AmountTextView extends TextView
{
	private String[] values;

	
	public AmountTextView(Context context)
	{
		super(context);
		
	}
	
	
	public final void setValues(String[] s)
	{
		this.values = s;
	}
	
	
	public final String[] getValues()
	{
		return (this.values);
	}
}
