/*
 * Declares an empty public class with no fields or methods.
 */
package com.sql;

public class SqlCarmera {
}
