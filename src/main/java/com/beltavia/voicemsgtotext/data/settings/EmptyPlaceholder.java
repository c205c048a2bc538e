/*
 * Declares a class with no fields, members or behavior.
 */
package com.beltavia.voicemsgtotext.data.settings;

public class EmptyPlaceholder {
}
