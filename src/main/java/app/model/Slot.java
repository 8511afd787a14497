/*
 * Defines an empty class with nothing inside it, no members.
 */
package app.model;

public class Slot {}
