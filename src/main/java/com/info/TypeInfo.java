/*
 * Empty class with no fields or methods.
 */
package com.info;

public class TypeInfo {
}
