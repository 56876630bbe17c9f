/*
 * Maps one row of public.lesson to a JPA entity whose getters carry the mappings, so Hibernate
 * reads and writes state through the properties. A lesson belongs to one Cmsession and links to at
 * most one task, presentation, game and assessment, each of which holds the foreign key on its own
 * side, plus shared learning objectives and per-lesson session logs. Transient getters derive
 * display data from these links: a type label from whichever content is attached, the status and
 * id of the linked task, and the presentation's slides. Those derived getters follow lazy
 * associations, so they need an open session or links that are already loaded.
 */
package com.talrilia.apps.dao;

import com.talrilia.apps.LessonTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * Instances live in Hibernate's second-level cache with the non-strict read-write strategy, so a
 * cached copy can be briefly stale after another transaction updates the row.
 */
@Entity
@Table(name = "lesson", schema = "public")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Lesson implements Serializable {

    private Integer id;
    private Integer order_id;
    private Cmsession cmsession;
    private String dtype;
    private Integer duration;
    private String lessonType;
    private String tags;
    private String title;
    private String lesson_theme;
    private String lesson_subject;
    private String lesson_theme_desktop;
    private Presentaion presentaion;
    private Game game;
    private Assessment assessment;
    /**
     * Collections start as empty sets so a new lesson can be filled and saved without null checks;
     * passing null to a setter replaces that empty set.
     */
    private Set<LearningObjective> learningObjectives = new HashSet(0);
    private Set<EventSessionLog> eventSessionLogs = new HashSet(0);
    private Set<UserSessionLog> userSessionLogs = new HashSet(0);
    private Task task;

    /**
     * Task owns the join column; cascade ALL means saving or deleting the lesson does the same to
     * its task.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "lesson")
    public Task getTask() {
        return this.task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    /**
     * JPA uses this constructor to build instances when loading rows.
     */
    public Lesson() {
    }

    /**
     * Sets the required columns except subject, which is also declared non-null and must still be
     * set before insert.
     */
    public Lesson(Cmsession cmsession, String dtype, String lessonType, String title) {
        this.cmsession = cmsession;
        this.dtype = dtype;
        this.lessonType = lessonType;
        this.title = title;
    }

    /**
     * The learning objectives set is stored as the same reference the caller passes in.
     */
    public Lesson(Cmsession cmsession, String dtype, Integer duration, String lessonType, String tags, String title, Presentaion presentaion, Set<Game> games, Set<Assessment> assessments, Set<LearningObjective> learningObjectives) {
        this.cmsession = cmsession;
        this.dtype = dtype;
        this.duration = duration;
        this.lessonType = lessonType;
        this.tags = tags;
        this.title = title;
        this.presentaion = presentaion;
        this.learningObjectives = learningObjectives;
    }

    /**
     * Hibernate's increment strategy takes the table's highest id and counts up from it in this
     * process.
     */
    @GenericGenerator(name = "generator", strategy = "increment")
    @Id
    @GeneratedValue(generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "order_id")
    public Integer getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(Integer order_id) {
        this.order_id = order_id;
    }

    /**
     * The parent session is required and is loaded only when first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "session_id", nullable = false)
    public Cmsession getCmsession() {
        return this.cmsession;
    }

    public void setCmsession(Cmsession cmsession) {
        this.cmsession = cmsession;
    }

    /**
     * Non-null column of at most 31 characters, supplied by callers through a constructor or the
     * setter.
     */
    @Column(name = "dtype", nullable = false, length = 31)
    public String getDtype() {
        return this.dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    @Column(name = "duration")
    public Integer getDuration() {
        return this.duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Column(name = "lesson_type", nullable = false)
    public String getLessonType() {
        return this.lessonType;
    }

    public void setLessonType(String lesson_type) {
        this.lessonType = lesson_type;
    }

    /**
     * The property name differs from its column: it maps to subject, which is declared non-null.
     */
    @Column(name = "subject", nullable = false)
    public String getLesson_subject() {
        return this.lesson_subject;
    }

    public void setLesson_subject(String lesson_subject) {
        this.lesson_subject = lesson_subject;
    }

    @Column(name = "tags")
    public String getTags() {
        return this.tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Column(name = "title", nullable = false)
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Column(name = "lesson_theme", nullable = true)
    public String getLesson_theme() {
        return lesson_theme;
    }

    public void setLesson_theme(String lesson_theme) {
        this.lesson_theme = lesson_theme;
    }

    @Column(name = "lesson_theme_desktop", nullable = true)
    public String getLesson_theme_desktop() {
        return lesson_theme_desktop;
    }

    public void setLesson_theme_desktop(String lesson_theme_desktop) {
        this.lesson_theme_desktop = lesson_theme_desktop;
    }

    /**
     * Unlike task, game and assessment, this link has no cascade, so the presentation must be
     * saved and removed on its own.
     */
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "lesson")
    public Presentaion getPresentaion() {
        return this.presentaion;
    }

    public void setPresentaion(Presentaion presentaion) {
        this.presentaion = presentaion;
    }

    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "lesson")
    public Game getGame() {
        return this.game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "lesson")
    public Assessment getAssessment() {
        return this.assessment;
    }

    public void setAssessment(Assessment assessment) {
        this.assessment = assessment;
    }

    /**
     * Objectives are shared with other lessons: removing a lesson removes only its links to them.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "learning_objective_lesson",
            schema = "public",
            joinColumns = {@JoinColumn(name = "lessonid", nullable = false, updatable = false)},
            inverseJoinColumns = {@JoinColumn(name = "learning_objectiveid", nullable = false, updatable = false)})
    public Set<LearningObjective> getLearningObjectives() {
        return this.learningObjectives;
    }

    public void setLearningObjectives(Set<LearningObjective> learningObjectives) {
        this.learningObjectives = learningObjectives;
    }

    /**
     * These fields are not mapped to columns; with property access only the getters count, and
     * they are marked transient.
     */
    String asignee;
    String status;
    String reviewer;

    @Transient
    public String getAsignee() {
        return this.asignee;
    }

    public void setAsignee(String asignee) {
        this.asignee = asignee;
    }

    /**
     * The value comes from the linked task, not from the status field, so a task must be set and
     * loadable.
     */
    @Transient
    public String getStatus() {
        return this.task.getStatus();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Transient
    public String getReviewer() {
        return this.reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    /**
     * Checks presentation, then game, then assessment and returns the label of the first one
     * attached, so a lesson with both a game and an assessment reports GAME; with none attached it
     * returns the literal NONE. Each check may trigger loading of a lazy association.
     */
    @Transient
    public String getLessonTypeString() {
        if (this.getPresentaion() != null) {
            return LessonTypes.PRESENTATION;
        }
        if (this.getGame() != null) {
            return LessonTypes.GAME;
        }
        if (this.getAssessment() != null) {
            return LessonTypes.ASSESSMENT;
        }
        return "NONE";
    }

    /**
     * Requires a linked task; its id is returned as a primitive int.
     */
    @Transient
    public int getTaskID() {
        return this.task.getId();
    }

    /**
     * Both log collections cascade every operation, so removing a lesson also removes its event
     * and user session logs.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "lesson")
    public Set<EventSessionLog> getEventSessionLogs() {
        return this.eventSessionLogs;
    }

    public void setEventSessionLogs(Set<EventSessionLog> eventSessionLogs) {
        this.eventSessionLogs = eventSessionLogs;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "lesson")
    public Set<UserSessionLog> getUserSessionLogs() {
        return this.userSessionLogs;
    }

    public void setUserSessionLogs(Set<UserSessionLog> userSessionLogs) {
        this.userSessionLogs = userSessionLogs;
    }

    /**
     * Copies the presentation's ordered items into a list of slides, dropping null entries; for
     * example [s1, null, s2] gives [s1, s2]. It returns null, not an empty list, when the source
     * list is null, empty or made only of nulls, and it requires a presentation to be linked. Each
     * non-null item is cast to Slide.
     */
    @Transient
    public ArrayList<Slide> getSlidesWithOrder() {
        List<Object> list = this.presentaion.getSlidesWithOrder();

        ArrayList<Slide> result = new ArrayList<Slide>();
        if (list == null || list.isEmpty())
            return null;

        for (Object item : list) {
            if (item != null)
                result.add((Slide) item);
        }
        // The result is never null here; the emptiness check catches a source list made only of
        // nulls, such as [null].
        if (result != null && !result.isEmpty()) {
            return result;
        }
        return null;
    }

}
