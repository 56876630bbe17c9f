/*
 * Maps a pm_member row to a member with an id from Hibernate's increment generator, a plain
 * user_id number and nine lazily loaded one-to-many collections. Each collection is the inverse
 * side of a field on the child entity, so the child's reference writes the foreign key. Every
 * collection cascades all operations from the member to its children.
 */
package com.talrilia.ipm.core;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "pm_member", schema = "public")
public class PmMember implements Serializable {

    private static final long serialVersionUID = -4428995865356710280L;
    private Integer id;
    /**
     * Mapped as a plain integer column, not an association, so Hibernate loads no user object for
     * it.
     */
    private Integer user;
    /**
     * Each set starts empty, so a new member's getters return a usable set rather than null; the
     * constructor and setters replace these instances outright.
     */
    private Set<PmTask> pmTasksAsActor = new HashSet<PmTask>(0);
    private Set<PmProject> pmProjects = new HashSet<PmProject>(0);
    private Set<PmMemberRole> pmMemberRoles = new HashSet<PmMemberRole>(0);
    private Set<PmTask> pmTasksAsOwner = new HashSet<PmTask>(0);
    private Set<PmTeam> pmTeamsCreatedByMember = new HashSet<PmTeam>(0);
    private Set<PmTask> pmTasksAsAssigneeMember = new HashSet<PmTask>(0);
    private Set<PmTaskType> pmTaskTypesAsCreator = new HashSet<PmTaskType>(0);
    private Set<PmTeamMember> pmTeamMembers = new HashSet<PmTeamMember>(0);
    private Set<PmTaskLog> pmTaskLogs = new HashSet<PmTaskLog>(0);


    public PmMember() {
    }

    /**
     * Stores each given set by reference, replacing the empty default, so passing null leaves that
     * getter returning null; id, pmTeamMembers and pmTaskLogs are not set here.
     */
    public PmMember(PmTeam pmTeam, Integer user, Set<PmTask> pmTasksForActorId,
                    Set<PmProject> pmProjects, Set<PmMemberRole> pmMemberRoles,
                    Set<PmTask> pmTasksForOwnerId, Set<PmTeam> pmTeams,
                    Set<PmTask> pmTasksForAssigneeMemberId, Set<PmTaskType> pmTaskTypes) {
        this.user = user;
        this.pmTasksAsActor = pmTasksForActorId;
        this.pmProjects = pmProjects;
        this.pmMemberRoles = pmMemberRoles;
        this.pmTasksAsOwner = pmTasksForOwnerId;
        this.pmTeamsCreatedByMember = pmTeams;
        this.pmTasksAsAssigneeMember = pmTasksForAssigneeMemberId;
        this.pmTaskTypesAsCreator = pmTaskTypes;

    }

    /**
     * With the increment strategy, Hibernate reads the current maximum id and hands out the
     * following values from memory. Because the annotations sit on getters, Hibernate uses
     * property access, so this class's mappings must stay on getters and each property needs a
     * matching setter.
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

    @Column(name = "user_id")
    public Integer getUser() {
        return this.user;
    }

    public void setUser(Integer user) {
        this.user = user;
    }


    /**
     * Inverse side of the actor field on PmTask: adding a task only to this set does not fill its
     * actor column, so set the task's actor as well. Cascade ALL means saving or deleting this
     * member does the same to these tasks.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "actor")
    public Set<PmTask> getPmTasksAsActor() {
        return this.pmTasksAsActor;
    }

    public void setPmTasksAsActor(Set<PmTask> pmTasksAsActor) {
        this.pmTasksAsActor = pmTasksAsActor;
    }

    /**
     * Like the other collections, loaded only on first access, which needs the Hibernate session
     * still open.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "creator")
    public Set<PmProject> getPmProjects() {
        return this.pmProjects;
    }

    public void setPmProjects(Set<PmProject> pmProjects) {
        this.pmProjects = pmProjects;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "pmMember")
    public Set<PmMemberRole> getPmMemberRoles() {
        return this.pmMemberRoles;
    }

    public void setPmMemberRoles(Set<PmMemberRole> pmMemberRoles) {
        this.pmMemberRoles = pmMemberRoles;
    }

    /**
     * Separate from the actor and assignee sets though all three hold PmTask; each is keyed by its
     * own field on PmTask, here owner.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "owner")
    public Set<PmTask> getPmTasksAsOwner() {
        return this.pmTasksAsOwner;
    }

    public void setPmTasksAsOwner(Set<PmTask> pmTasksAsOwner) {
        this.pmTasksAsOwner = pmTasksAsOwner;
    }

    /**
     * The property name comes from the getter, pmTeams, not from the field name, so renaming
     * getPmTeams or setPmTeams changes the mapped property.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "creator")
    public Set<PmTeam> getPmTeams() {
        return this.pmTeamsCreatedByMember;
    }

    public void setPmTeams(Set<PmTeam> pmTeams) {
        this.pmTeamsCreatedByMember = pmTeams;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "assigneeMember")
    public Set<PmTask> getPmTasksAsAssigneeMember() {
        return this.pmTasksAsAssigneeMember;
    }

    public void setPmTasksAsAssigneeMember(Set<PmTask> pmTasksAsAssigneeMember) {
        this.pmTasksAsAssigneeMember = pmTasksAsAssigneeMember;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "creator")
    public Set<PmTaskType> getPmTaskTypes() {
        return this.pmTaskTypesAsCreator;
    }

    public void setPmTaskTypes(Set<PmTaskType> pmTaskTypesAsCreator) {
        this.pmTaskTypesAsCreator = pmTaskTypesAsCreator;
    }

    /**
     * Reaches teams through PmTeamMember rows, whose pmMember field holds the member_id column.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "pmMember")
    public Set<PmTeamMember> getPmTeamMembers() {
        return this.pmTeamMembers;
    }

    public void setPmTeamMembers(Set<PmTeamMember> pmTeamMembers) {
        this.pmTeamMembers = pmTeamMembers;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "pmMember")
    public Set<PmTaskLog> getPmTaskLogs() {
        return this.pmTaskLogs;
    }

    public void setPmTaskLogs(Set<PmTaskLog> pmTaskLogs) {
        this.pmTaskLogs = pmTaskLogs;
    }


}
