/*
 * An open named type; StandardArgType adds nothing beyond the name.
 */
package app.navigation

open class ArgType(@JvmField val name: String)

class StandardArgType(name: String) : ArgType(name)
