/*
 * Maps one row of public.student_details: X and XII school, board, year and percentage, and UG and
 * PG degree and pointer. Each is a nullable column mapped on its getter. The id is assigned by
 * Hibernate's increment generator, and the class holds no association to any other entity.
 */
package com.talrilia.apps.dao;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "student_details",
         schema = "public"
)
public class StudentDetails implements Serializable {

    /**
     * Null until the entity is saved, when the generator fills it.
     */
    private Integer id;
    private String XSchoolName;
    private String XBoard;
    private Integer XYear;
    /**
     * Percentages are Integer, so a value such as 87.5 cannot be held; pointers are strings and
     * keep whatever text is given.
     */
    private Integer XPercentage;
    private String xiiSchoolName;
    private String xiiBoard;
    private Integer xiiYear;
    private Integer xiiPercentage;
    private String ugDegree;
    private String ugPointer;
    private String pgDegree;
    private String pgPointer;

    /**
     * JPA needs this no-argument constructor to build instances when loading rows.
     */
    public StudentDetails() {
    }

    /**
     * Every field is left null, the same as with the no-argument constructor.
     */
    public StudentDetails(Student student) {
    }

    /**
     * The id is not set here; Hibernate assigns it when the entity is saved.
     */
    public StudentDetails(Student student, String XSchoolName, String XBoard, Integer XYear, Integer XPercentage, String xiiSchoolName, String xiiBoard, Integer xiiYear, Integer xiiPercentage, String ugDegree, String ugPointer, String pgDegree, String pgPointer) {
        this.XSchoolName = XSchoolName;
        this.XBoard = XBoard;
        this.XYear = XYear;
        this.XPercentage = XPercentage;
        this.xiiSchoolName = xiiSchoolName;
        this.xiiBoard = xiiBoard;
        this.xiiYear = xiiYear;
        this.xiiPercentage = xiiPercentage;
        this.ugDegree = ugDegree;
        this.ugPointer = ugPointer;
        this.pgDegree = pgDegree;
        this.pgPointer = pgPointer;
    }

    /**
     * With the increment strategy, Hibernate reads the highest existing id once and then counts up
     * in memory, so ids are assigned in Java rather than by a database sequence.
     */
    @GenericGenerator(name="generator", strategy="increment")
    @Id @GeneratedValue(generator="generator")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "X_school_name")
    public String getXSchoolName() {
        return this.XSchoolName;
    }

    public void setXSchoolName(String XSchoolName) {
        this.XSchoolName = XSchoolName;
    }

    @Column(name = "X_board")
    public String getXBoard() {
        return this.XBoard;
    }

    public void setXBoard(String XBoard) {
        this.XBoard = XBoard;
    }

    @Column(name = "X_year")
    public Integer getXYear() {
        return this.XYear;
    }

    public void setXYear(Integer XYear) {
        this.XYear = XYear;
    }

    @Column(name = "X_percentage")
    public Integer getXPercentage() {
        return this.XPercentage;
    }

    public void setXPercentage(Integer XPercentage) {
        this.XPercentage = XPercentage;
    }

    @Column(name = "XII_school_name")
    public String getXiiSchoolName() {
        return this.xiiSchoolName;
    }

    public void setXiiSchoolName(String xiiSchoolName) {
        this.xiiSchoolName = xiiSchoolName;
    }

    @Column(name = "XII_board")
    public String getXiiBoard() {
        return this.xiiBoard;
    }

    public void setXiiBoard(String xiiBoard) {
        this.xiiBoard = xiiBoard;
    }

    @Column(name = "XII_year")
    public Integer getXiiYear() {
        return this.xiiYear;
    }

    public void setXiiYear(Integer xiiYear) {
        this.xiiYear = xiiYear;
    }

    @Column(name = "XII_percentage")
    public Integer getXiiPercentage() {
        return this.xiiPercentage;
    }

    public void setXiiPercentage(Integer xiiPercentage) {
        this.xiiPercentage = xiiPercentage;
    }

    @Column(name = "UG_degree")
    public String getUgDegree() {
        return this.ugDegree;
    }

    public void setUgDegree(String ugDegree) {
        this.ugDegree = ugDegree;
    }

    @Column(name = "UG_pointer")
    public String getUgPointer() {
        return this.ugPointer;
    }

    public void setUgPointer(String ugPointer) {
        this.ugPointer = ugPointer;
    }

    @Column(name = "PG_degree")
    public String getPgDegree() {
        return this.pgDegree;
    }

    public void setPgDegree(String pgDegree) {
        this.pgDegree = pgDegree;
    }

    @Column(name = "PG_pointer")
    public String getPgPointer() {
        return this.pgPointer;
    }

    public void setPgPointer(String pgPointer) {
        this.pgPointer = pgPointer;
    }

  
}
