/*
 * Holds an integer id with text and subject strings, set through the constructor.
 */
package com.talrilia.complexobject;

public class XMLLO {
    private int id;
    private String text, subject;

    public XMLLO() {
    }

    public XMLLO(int id, String text, String subject) {
        this.id = id;
        this.text = text;
        this.subject = subject;
    }
}
