/*
 * Empty interface: it declares no methods for implementers to supply.
 */
package callbacks

interface ViewCallback
