/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivorio.dev716166.app778548;

public final class AppUtils {
}
