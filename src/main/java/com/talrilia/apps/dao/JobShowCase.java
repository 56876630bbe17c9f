/*
 * One company in the job listing XML. Its name, description, image and job count marshal as
 * attributes, and its JobDetail list as companydetail elements inside a companydetails wrapper.
 */
package com.talrilia.apps.dao;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class JobShowCase {
    private String company_name;
    private String company_description;
    /**
     * Set independently of the job list, so nothing keeps it equal to the list's size.
     */
    private Integer nos_of_jobs;
    private ArrayList<JobDetail> jobDetailArrayList;
    /**
     * Kept as a plain string attribute; nothing here checks its form.
     */
    private String image;


    /**
     * JAXB uses this no-argument constructor when reading XML.
     */
    public JobShowCase() {

    }

    /**
     * Parameter order is name, count, description, list, image, which differs from the field
     * order, so callers must pass the description third.
     */
    public JobShowCase(String company_name, Integer nos_of_jobs,String company_description,ArrayList<JobDetail> jobDetailArrayList,String image) {
        this.company_name = company_name;
        this.nos_of_jobs = nos_of_jobs;
        this.jobDetailArrayList = jobDetailArrayList;
        this.company_description=company_description;
        this.image=image;
    }

    public String getCompany_name() {
        return company_name;
    }

    @XmlAttribute
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public Integer getNos_of_jobs() {
        return nos_of_jobs;
    }

    @XmlAttribute
    public void setNos_of_jobs(Integer nos_of_jobs) {
        this.nos_of_jobs = nos_of_jobs;
    }

    public ArrayList<JobDetail> getJobDetailArrayList() {
        return jobDetailArrayList;
    }

    @XmlElement(name = "companydetail")
    @XmlElementWrapper(name = "companydetails")
    public void setJobDetailArrayList(ArrayList<JobDetail> jobDetailArrayList) {
        this.jobDetailArrayList = jobDetailArrayList;
    }

    public String getCompany_description() {
        return company_description;
    }

    @XmlAttribute
    public void setCompany_description(String company_description) {
        this.company_description = company_description;
    }

    public String getImage() {
        return image;
    }

    @XmlAttribute
    public void setImage(String image) {
        this.image = image;
    }
}
