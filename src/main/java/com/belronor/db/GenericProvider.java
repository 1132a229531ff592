/*
 * Exposes app files through androidx FileProvider and adds no behavior of its own.
 */
package com.belronor.db;

public class GenericProvider extends androidx.core.content.FileProvider {

}
