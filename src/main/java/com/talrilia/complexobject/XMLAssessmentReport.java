package com.talrilia.complexobject;

/**
 * Holds one question with five option flags and a correctness flag.
 */
public class XMLAssessmentReport {
    private XMLQuestion question;
    private Boolean option1,option2,option3,option4,option5,correct;
}
