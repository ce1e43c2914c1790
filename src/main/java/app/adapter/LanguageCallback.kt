/*
 * An empty marker interface; it declares no methods to implement.
 */
package app.adapter

interface LanguageCallback
