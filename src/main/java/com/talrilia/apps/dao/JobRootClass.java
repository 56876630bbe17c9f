/*
 * JAXB root for a document whose top element is result, holding a companies wrapper with one
 * company element per JobShowCase in the list.
 */
package com.talrilia.apps.dao;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

//JAXB annotation is needed
@XmlRootElement(name="result")
public class JobRootClass {
    private ArrayList<JobShowCase> jobshowcaseArrayList;

    //we need default constructor
    public JobRootClass(){

    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public JobRootClass(ArrayList<JobShowCase> jobshowcaseArrayList) {
        this.jobshowcaseArrayList = jobshowcaseArrayList;
    }

    public ArrayList<JobShowCase> getJobshowcaseArrayList() {
        return jobshowcaseArrayList;
    }

    /**
     * The annotations on the setter govern the property; a null list produces no companies wrapper
     * when marshalled.
     */
    @XmlElement(name = "company")
    @XmlElementWrapper(name = "companies")
    public void setJobshowcaseArrayList(ArrayList<JobShowCase> jobshowcaseArrayList) {
        this.jobshowcaseArrayList = jobshowcaseArrayList;
    }
}
