/*
 * Declares an empty public class with no fields, methods or behaviour of its own.
 */
package me.elroto.crystalanchorcounter;

public class CrystalAnchorCounter {
}
