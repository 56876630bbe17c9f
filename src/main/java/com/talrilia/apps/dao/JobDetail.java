/*
 * Plain value class describing one job opening, not a Hibernate entity, bound to XML by JAXB. Each
 * property pairs a getter with an @XmlAttribute setter, so it marshals as an attribute of its
 * element. JobShowCase nests these as companydetail elements.
 */
package com.talrilia.apps.dao;

import javax.xml.bind.annotation.XmlAttribute;

public class JobDetail {


     /**
      * Every field but the vacancy count is free text, so salary, experience and grade cutoffs
      * follow no enforced format.
      */
     private String job_name ;
        private String job_description ;
        /**
         * Boxed Integer: a null count has no value to write, so JAXB leaves that attribute out.
         */
        private Integer nos_of_vaccancy ;
        private String location ;
        private String experience ;
        private String salary ;
        private String position_type ;
        private String grade_cutoff_ug ;
        private String grade_cutoff_pg ;
        private String skill_set;


    /**
     * JAXB needs this no-argument constructor to create instances when reading XML.
     */
    public JobDetail(){

    }

    /**
     * Parameters follow the field order; each is stored as given, and none is checked for null.
     */
    public JobDetail(String job_name, String job_description, Integer nos_of_vaccancy, String location, String experience, String salary, String position_type, String grade_cutoff_ug, String grade_cutoff_pg, String skill_set) {
        this.job_name = job_name;
        this.job_description = job_description;
        this.nos_of_vaccancy = nos_of_vaccancy;
        this.location = location;
        this.experience = experience;
        this.salary = salary;
        this.position_type = position_type;
        this.grade_cutoff_ug = grade_cutoff_ug;
        this.grade_cutoff_pg = grade_cutoff_pg;
        this.skill_set = skill_set;
    }


    public String getJob_name() {
        return job_name;
    }

    @XmlAttribute
    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getJob_description() {
        return job_description;
    }
    @XmlAttribute
    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public Integer getNos_of_vaccancy() {
        return nos_of_vaccancy;
    }

    /**
     * Only this property names its attribute explicitly; the others take the default name JAXB
     * derives from the property.
     */
    @XmlAttribute(name = "nos_of_vaccancy")
    public void setNos_of_vaccancy(Integer nos_of_vaccancy) {
        this.nos_of_vaccancy = nos_of_vaccancy;
    }

    public String getLocation() {
        return location;
    }

    @XmlAttribute
    public void setLocation(String location) {
        this.location = location;
    }

    public String getExperience() {
        return experience;
    }

    @XmlAttribute
    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getSalary() {
        return salary;
    }

    @XmlAttribute
    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getPosition_type() {
        return position_type;
    }

    @XmlAttribute
    public void setPosition_type(String position_type) {
        this.position_type = position_type;
    }

    public String getGrade_cutoff_ug() {
        return grade_cutoff_ug;
    }

    @XmlAttribute
    public void setGrade_cutoff_ug(String grade_cutoff_ug) {
        this.grade_cutoff_ug = grade_cutoff_ug;
    }

    public String getGrade_cutoff_pg() {
        return grade_cutoff_pg;
    }

    @XmlAttribute
    public void setGrade_cutoff_pg(String grade_cutoff_pg) {
        this.grade_cutoff_pg = grade_cutoff_pg;
    }

    public String getSkill_set() {
        return skill_set;
    }

    @XmlAttribute
    public void setSkill_set(String skill_set) {
        this.skill_set = skill_set;
    }
}
