/*
 * Four friend status strings kept as compile-time constants; ACCEPTED and REJECTED have the same
 * text as in FriendResponseStatus, so values from either compare equal.
 */
package com.zenvalor.playground.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FriendStatus {
	String ACCEPTED = "accepted";
	String PENDING  = "pending";
	String REJECTED = "rejected";
	String WAITING  = "waiting";
}
