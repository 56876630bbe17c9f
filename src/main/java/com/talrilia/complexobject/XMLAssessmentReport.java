/*
 * Holds one question with five Boolean option flags and a correct flag, all set together through
 * the all-arguments constructor.
 */
package com.talrilia.complexobject;

public class XMLAssessmentReport {
    private XMLQuestion question;
    /**
     * Boxed Booleans, so each flag may be null as well as true or false.
     */
    private Boolean option1,option2,option3,option4,option5,correct;

    public XMLAssessmentReport() {
    }

    public XMLAssessmentReport(XMLQuestion question, Boolean option1, Boolean option2, Boolean option3,
            Boolean option4, Boolean option5, Boolean correct) {
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.correct = correct;
    }
}
