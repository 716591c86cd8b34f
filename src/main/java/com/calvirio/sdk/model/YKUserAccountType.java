/*
 * Two kinds of user account, a normal one and an email one.
 */
package com.calvirio.sdk.model;

public enum YKUserAccountType {
	YKUserNormal, YKUserEmail
}
