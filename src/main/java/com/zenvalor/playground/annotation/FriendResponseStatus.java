/*
 * Two friend response strings; both equal the matching ACCEPTED and REJECTED values in
 * FriendStatus.
 */
package com.zenvalor.playground.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FriendResponseStatus {
	String ACCEPTED = "accepted";
	String REJECTED = "rejected";
}
