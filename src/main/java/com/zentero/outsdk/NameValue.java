/*
 * Mutable pair of a name string and a value string.
 */
package com.zentero.outsdk;

public final class NameValue
{
	public String name;
	public String value;
	
	public NameValue(String nameString, String valueString)
	{
		this.name = nameString;
		this.value = valueString;
	}
}
