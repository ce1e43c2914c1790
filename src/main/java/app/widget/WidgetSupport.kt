/*
 * Marker interface declaring no members; implementers gain no behaviour from it.
 */
package app.widget

interface WidgetSupport
