package com.talrilia.apps.dao;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Profile of a student (one row per student). Only the owning student is mapped: no code reads
 * the other profile values.
 */
@Entity
@Table(name = "student_profile_data", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class StudentProfileData implements Serializable {

	private Integer id;
	private Student student;

	/** default constructor */
	public StudentProfileData() {
	}

	/**
	 * Full constructor in the argument order Student.getStudentProfileData uses. Only the student
	 * is kept; the other values are accepted but not stored.
	 */
	public StudentProfileData(Student student, String firstName, String lastName, Date dob, Long mobileno,
			String fatherName, Integer pincode, Long aadharno, String email, Integer yop10, Float marks10,
			Integer yop12, Float marks12, Boolean hasUnderGraduation, String underGraduationSpecializationName,
			Float underGradutionMarks, String underGraduateDegreeName, String pgDegreeName,
			Boolean hasPostGraduation, String postGraduationSpecializationName, Float postGradutionMarks,
			Boolean isStudyingFurtherAfterDegree, String jobSector, String preferredLocation, String companyName,
			String position, String duration, String description, String interestedInTypeOfCourse,
			String areaOfInterest, String imageUrl10, String imageUrl12, String profileImage) {
		this.student = student;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "student_id", unique = true)
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}
}
