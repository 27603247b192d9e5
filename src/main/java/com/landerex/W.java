/*
 * Declares an empty public class with no members.
 */
package com.landerex;

public class W {}
