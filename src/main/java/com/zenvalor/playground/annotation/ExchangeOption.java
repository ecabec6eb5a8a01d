/*
 * Holds the two exchange option type strings as compile-time constants; SOURCE retention keeps the
 * annotation itself out of class files.
 */
package com.zenvalor.playground.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ExchangeOption {
	String CREDIT_TYPE = "CreditType";
	String PACKAGE     = "Package";
}
