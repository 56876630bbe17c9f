/*
 * Maps a row of public.student as a subclass of IstarUser. It adds parent names, a phone, an image
 * path, lazy links to a College and an Address, and many lazy one-to-many sets of records that
 * point back at this student. The mapping annotations sit on the getters, not on the fields. Two
 * getters never return null for their property: getImageUrl falls back to a default image path,
 * and getStudentProfileData builds a placeholder profile. Students are held in Hibernate's
 * second-level cache, and the table declares email unique, so two students cannot share one
 * address.
 */
package com.talrilia.apps.dao;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.ForeignKey;

/**
 * With NONSTRICT_READ_WRITE, Hibernate evicts a cached Student after an update commits but takes
 * no lock, so a concurrent reader can briefly see the old state.
 */
@Entity
@Table(name = "student",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(columnNames = {"email"}))
@Cacheable
@Cache(
        usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Student extends IstarUser {

    private College
            college;
    private Address address;
    private String fatherName;
    private Long phone;
    private String motherName;
    private String imageUrl;
    private StudentProfileData studentProfileData;
    // Each set starts empty, so a new, unsaved Student returns empty sets rather than null; once a
    // student is loaded, Hibernate puts its own lazy sets in place of these.
    private Set<BatchStudents> batchStudentses = new HashSet<>(0);
    private Set<StudentGame> studentGames = new HashSet<>(0);
    private Set<VacanyStatus> vacanyStatuses = new HashSet<>(0);

    private Set<StudentNote> studentnotes = new HashSet<>(0);
    private Set<StudentShare> studentshare = new HashSet<>(0);
    private Set<IstarEvent> studentevents = new HashSet<>(0);
    private Set<TrainerBatch> trainerBatches = new HashSet<>(0);
    private Set<TrainerCourse> trainercourse = new HashSet<>(0);
    private Set<StudentAssessment> studentAssessments = new HashSet<>(0);
    private Set<SkillPrecentile> skillPrecentiles = new HashSet<>(0);
    private Set<StatsStudentQuestion> statsStudentQuestions = new HashSet<>(0);
    private Set<StatsStudentAssessment> statsStudentAssessments = new HashSet<>(0);
    private Set<SkillRating> skillRatings = new HashSet<>(0);
    private Set<PanelistFeedback> panelistFeedbacks = new HashSet<>(0);
    private Set<PanelistSchedule> panelistSchedules = new HashSet<>(0);

    private Set<EventSessionLog> eventSessionLogs = new HashSet<>(0);

    // The profile is the inverse side of a one-to-one, so the foreign key lives on
    // StudentProfileData's student property and this getter writes no column.
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "student")
    public StudentProfileData getStudentProfileData() {
        // With no linked profile, a placeholder filled with "NOT PROVIDED", zeros and false is
        // built. It is not stored in the field, so each call returns a new instance, and edits to
        // it are lost unless it is passed to setStudentProfileData.
        if (this.studentProfileData == null) {
            String firstName = "NOT PROVIDED";
            String lastName = "NOT PROVIDED";
            // The birth date defaults to the moment of the call, so two placeholders built at
            // different times carry different dates.
            Date dob = new Date();
            Long mobileno = Long.parseLong("9999999999");
            String fatherName = "NOT PROVIDED";
            Integer pincode = 324005;
            Long aadharno = Long.parseLong("9999999999");
            // Apart from the student reference itself, email is the only value taken from this
            // student. It is read at call time, so the placeholder follows later email changes.
            String email = this.getEmail();
            Integer yop10 = 0;
            Float marks10 = 0f;
            Integer yop12 = 0;
            Float marks12 = 0f;
            Boolean hasUnderGraduation = false;
            String underGraduationSpecializationName = "NOT PROVIDED";
            Float underGradutionMarks = 0f;
            String under_graduate_degree_name = "NOT PROVIDED";
            String pg_degree_name = "NOT PROVIDED";
            Boolean hasPostGraduation = false;
            String postGraduationSpecializationName = "NOT PROVIDED";
            Float postGradutionMarks = 0f;
            Boolean isStudyingFurtherAfterDegree = false;
            String jobSector = "NOT PROVIDED",
                    preferredLocation = "NOT PROVIDED",
                    companyName = "NOT PROVIDED",
                    position = "NOT PROVIDED",
                    duration = "NOT PROVIDED",
                    description = "NOT PROVIDED",
                    interestedInTypeOfCourse = "NOT PROVIDED",
                    areaOfInterest = "NOT PROVIDED",
                    imageUrl10 = "NOT PROVIDED",
                    imageUrl12 = "NOT PROVIDED",
                    profileImage = "NOT PROVIDED";
            return new StudentProfileData(this, firstName, lastName, dob, mobileno, fatherName, pincode, aadharno, email, yop10, marks10, yop12, marks12, hasUnderGraduation, underGraduationSpecializationName, underGradutionMarks, under_graduate_degree_name, pg_degree_name, hasPostGraduation, postGraduationSpecializationName, postGradutionMarks, isStudyingFurtherAfterDegree, jobSector, preferredLocation, companyName, position, duration, description, interestedInTypeOfCourse, areaOfInterest, imageUrl10, imageUrl12, profileImage);
        } else {
            return this.studentProfileData;
        }
    }

    public void setStudentProfileData(StudentProfileData studentProfileData) {
        this.studentProfileData = studentProfileData;
    }

    // CascadeType.ALL here and on the other sets means persisting, merging or removing a Student
    // does the same to every element of the set. mappedBy names the child's property that holds
    // the foreign key, so a child is linked only when that property points at this student; adding
    // it to the set alone writes nothing.
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<StatsStudentAssessment> getStatsStudentAssessments() {
        return statsStudentAssessments;
    }

    public void setStatsStudentAssessments(Set<StatsStudentAssessment> statsStudentAssessments) {
        this.statsStudentAssessments = statsStudentAssessments;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<StudentAssessment> getStudentAssessments() {
        return this.studentAssessments;
    }

    public void setStudentAssessments(Set<StudentAssessment> studentAssessment) {
        this.studentAssessments = studentAssessment;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<SkillPrecentile> getSkillPrecentiles() {
        return this.skillPrecentiles;
    }

    public void setSkillPrecentiles(Set<SkillPrecentile> skillPrecentile) {
        this.skillPrecentiles = skillPrecentile;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<VacanyStatus> getVacanyStatuses() {
        return this.vacanyStatuses;
    }

    public void setVacanyStatuses(Set<VacanyStatus> vacanyStatus) {
        this.vacanyStatuses = vacanyStatus;
    }

    // Here the back-reference is TrainerCourse's trainer property, so this set holds courses where
    // this user is the trainer, not the learner.
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "trainer")
    public Set<TrainerCourse> getTrainercourse() {
        return this.trainercourse;
    }

    public void setTrainercourse(Set<TrainerCourse> trainercourse) {
        this.trainercourse = trainercourse;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<StatsStudentQuestion> getStatsStudentQuestions() {
        return statsStudentQuestions;
    }

    public void setStatsStudentQuestions(Set<StatsStudentQuestion> statsStudentQuestions) {
        this.statsStudentQuestions = statsStudentQuestions;
    }

    // TrainerBatch links back through its trainer property, like getTrainercourse, not through a
    // student property.
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "trainer")
    public Set<TrainerBatch> getTrainerBatches() {
        return this.trainerBatches;
    }

    public void setTrainerBatches(Set<TrainerBatch> trainerbatch) {
        this.trainerBatches = trainerbatch;
    }

    // The back-reference is IstarEvent's actor property, so only events whose actor is this
    // student appear here.
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "actor")
    public Set<IstarEvent> getStudentevents() {
        return studentevents;
    }

    public void setStudentevents(Set<IstarEvent> studentevents) {
        this.studentevents = studentevents;
    }

    @Override
    @Column(name = "image_url")
    public String getImageUrl() {
        // A null image_url is reported as the default student image, so callers cannot tell an
        // unset image from one explicitly set to that path.
        if (this.imageUrl == null) {
            return "/img/user_images/student.png";
        } else {
            return imageUrl;
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

// <editor-fold defaultstate="collapsed" desc="studentshare details">
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "sharedWith")
    public Set<StudentShare> getStudentshare() {
        return studentshare;
    }

    public void setStudentshare(Set<StudentShare> studentshare) {
        this.studentshare = studentshare;
    }
    // </editor-fold>

// <editor-fold defaultstate="collapsed" desc="getter and settet for student note">  
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<StudentNote> getStudentnotes() {
        return studentnotes;
    }

    public void setStudentnotes(Set<StudentNote> studentnotes) {
        this.studentnotes = studentnotes;
    }
    // </editor-fold>

    public Student() {
    }

    // The istarUser argument is accepted but not stored.
    public Student(IstarUser istarUser, String email, String name, String password, String userType, String fatherName, String motherName) {
        // The IstarUser setters are used instead of a super constructor; address, college and
        // phone stay null until set.
        setEmail(email);
        setName(name);
        setPassword(password);
        setUserType(userType);
        this.fatherName = fatherName;
        this.motherName = motherName;
    }

    // The organization, istarUser and token arguments are accepted but not stored.
    public Student(Organization organization, Address address, IstarUser istarUser, String email, String gender, Boolean isVerified, String istarAuthorizationToken, Long mobile, String name, String password, Boolean tokenExpired, String tokenVerified,
            String userType,
            String fatherName, String motherName) {
        // The mobile argument goes to IstarUser, not to this class's phone field, so phone stays
        // null after this constructor.
        super(email, gender, isVerified, mobile, name, password, userType);
        this.address = address;
        this.fatherName = fatherName;
        this.motherName = motherName;
    }

    /**
     * @return the phone
     */
    @Column(name = "phone")
    public Long getPhone() {
        // Maps the student table's own phone column, which is separate from the mobile value
        // handled by IstarUser.
        return phone;
    }

    /**
     * @param phone the phone to set
     */
    public void setPhone(Long phone) {
        this.phone = phone;
    }

    /**
     * @return the college
     */
    // Raw SQL seeds students of organizations that have no college row, so no foreign key.
    @ManyToOne(fetch = FetchType.LAZY)
    @ForeignKey(name = "none")
    @JoinColumn(name = "organization_id")
    public College getCollege() {
        // The college is joined through the organization_id column and loaded only on first
        // access.
        return college;
    }

    /**
     * @param college the college to set
     */
    public void setCollege(College college) {
        this.college = college;
    }

    /**
     * @return the address
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "address_id")
    public Address getAddress() {
        // Loaded lazily through address_id; the two-argument-free constructor leaves it null and
        // only the long constructor sets it.
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * @return the fatherName
     */
    @Column(name = "father_name", nullable = false)
    public String getFatherName() {
        return fatherName;
    }

    /**
     * @param fatherName the fatherName to set
     */
    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * @return the motherName
     */
    @Column(name = "mother_name", nullable = false)
    public String getMotherName() {
        // Same NOT NULL rule as father_name: the mother name must be set before saving.
        return motherName;
    }

    /**
     * @param motherName the motherName to set
     */
    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    /**
     * @return the batchStudentses
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<BatchStudents> getBatchStudentses() {
        // These are the batch memberships whose student property is this student; removing the
        // student cascades to them.
        return batchStudentses;
    }

    /**
     * @param batchStudentses the batchStudentses to set
     */
    public void setBatchStudentses(Set<BatchStudents> batchStudentses) {
        this.batchStudentses = batchStudentses;
    }

    /**
     * @return the studentGames
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<StudentGame> getStudentGames() {
        return studentGames;
    }

    /**
     * @param studentGames the studentGames to set
     */
    public void setStudentGames(Set<StudentGame> studentGames) {
        this.studentGames = studentGames;
    }

    // <editor-fold defaultstate="collapsed" desc="Getter and Setter for panelist_feedback">
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<PanelistFeedback> getPanelistFeedbacks() {
        // Feedback rows link back through their student property and are removed with the student.
        return panelistFeedbacks;
    }

    public void setPanelistFeedbacks(Set<PanelistFeedback> panelistFeedbacks) {
        this.panelistFeedbacks = panelistFeedbacks;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getter and Setter for skill_rating">
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<SkillRating> getSkillRatings() {
        return skillRatings;
    }

    public void setSkillRatings(Set<SkillRating> skillRatings) {
        this.skillRatings = skillRatings;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getter and Setter for panelist_schedule">
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<PanelistSchedule> getPanelistSchedules() {
        // Schedule rows link back through their student property, so rescheduling is done on the
        // PanelistSchedule side.
        return panelistSchedules;
    }

    public void setPanelistSchedules(Set<PanelistSchedule> panelistSchedules) {
        this.panelistSchedules = panelistSchedules;
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Getter and Setter for EventSessionLog">
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "student")
    public Set<EventSessionLog> getEventSessionLogs() {
        // Session log rows are cascaded like the other sets, so deleting a student also deletes
        // its logs.
        return eventSessionLogs;
    }

    public void setEventSessionLogs(Set<EventSessionLog> eventSessionLogs) {
        this.eventSessionLogs = eventSessionLogs;
    }
    // </editor-fold>
}
