package com.talrilia.ipm.core;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A task of the project tracker: who acts on it, who owns it and which member it is assigned to.
 */
@Entity
@Table(name = "pm_task", schema = "public")
public class PmTask implements Serializable {

    private static final long serialVersionUID = 376666993373701138L;
    private Integer id;
    private PmMember actor;
    private PmMember owner;
    private PmMember assigneeMember;


    public PmTask() {
    }

    /**
     * The same in-memory "increment" id scheme as PmMember.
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

    /**
     * Owning side of PmMember.pmTasksAsActor; lazy, so read it while the session is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "actor_id")
    public PmMember getActor() {
        return this.actor;
    }

    public void setActor(PmMember actor) {
        this.actor = actor;
    }

    /**
     * Owning side of PmMember.pmTasksAsOwner; lazy, so read it while the session is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "owner_id")
    public PmMember getOwner() {
        return this.owner;
    }

    public void setOwner(PmMember owner) {
        this.owner = owner;
    }

    /**
     * Owning side of PmMember.pmTasksAsAssigneeMember; lazy, so read it while the session is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "assignee_member_id")
    public PmMember getAssigneeMember() {
        return this.assigneeMember;
    }

    public void setAssigneeMember(PmMember assigneeMember) {
        this.assigneeMember = assigneeMember;
    }

}
