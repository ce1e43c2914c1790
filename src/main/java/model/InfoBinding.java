/*
 * A mutable holder whose public rows field starts at zero.
 */
package model;

// Result of a key/value query: how many rows were read.
public class InfoBinding {
    public int rows;
}
