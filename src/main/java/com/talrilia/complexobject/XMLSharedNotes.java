/*
 * Declares an empty class with no fields or methods.
 */
package com.talrilia.complexobject;

public class XMLSharedNotes {
}
