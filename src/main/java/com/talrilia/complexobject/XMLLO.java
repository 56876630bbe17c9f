package com.talrilia.complexobject;

/**
 * Plain holder of an id with its text and subject.
 */
public class XMLLO {
    private int id;
    private String text, subject;
}
