/*
 * VIP status strings; NULL is the four-letter text "null", not a Java null, and FREE_GAMER keeps
 * its capitals and space.
 */
package com.zenvalor.playground.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VIPStatus {
	String NULL        = "null";
	String STANDARD    = "standard";
	String GOLD        = "gold";
	String FREE_GAMER  = "Free Gamer";
}
