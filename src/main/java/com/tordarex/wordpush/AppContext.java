/*
 * An empty public class with no fields or methods.
 */
package com.tordarex.wordpush;

public class AppContext {
}
