/*
 * Lowercase gender strings kept as constants; any comparison against them is by exact text, so
 * case matters.
 */
package com.zenvalor.playground.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Gender {
	String MALE   = "male";
	String FEMALE = "female";
	String OTHER  = "other";
}
