/*
 * Declares a class with no members.
 */
package com.belnofen;

public class One_edit {
}
