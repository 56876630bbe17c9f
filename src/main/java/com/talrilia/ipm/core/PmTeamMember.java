/*
 * Maps a pm_team_member row linking one PmTeam to one PmMember, with the time the link was made.
 * This side owns the team_id and member_id foreign keys, and PmMember.getPmTeamMembers is the
 * inverse collection mapped by pmMember. A membership is therefore recorded by setting these
 * fields, not by adding to that collection.
 */
package com.talrilia.ipm.core;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "pm_team_member", schema = "public")
public class PmTeamMember implements Serializable {

    private static final long serialVersionUID = -3197256710187263841L;
    private Integer id;
    private PmTeam pmTeam;
    private PmMember pmMember;
    private Timestamp createdAt;

    public PmTeamMember() {
    }

    /**
     * Leaves id null so the increment generator assigns it when the row is first saved.
     */
    public PmTeamMember(PmTeam pmTeam, PmMember pmMember, Timestamp createdAt) {
        this.pmTeam = pmTeam;
        this.pmMember = pmMember;
        this.createdAt = createdAt;
    }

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
     * Lazy fetch may return an uninitialized proxy whose fields load only while the session is
     * open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "team_id")
    public PmTeam getPmTeam() {
        return this.pmTeam;
    }

    public void setPmTeam(PmTeam pmTeam) {
        this.pmTeam = pmTeam;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "member_id")
    public PmMember getPmMember() {
        return this.pmMember;
    }

    public void setPmMember(PmMember pmMember) {
        this.pmMember = pmMember;
    }

    /**
     * Nothing here fills in the time, so it stays null unless passed to the constructor or set.
     */
    @Column(name = "created_at", length = 29)
    public Timestamp getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

}
