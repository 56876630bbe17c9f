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
 * A log entry written by one member.
 */
@Entity
@Table(name = "pm_task_log", schema = "public")
public class PmTaskLog implements Serializable {

    private static final long serialVersionUID = 2900374890499139544L;
    private Integer id;
    private PmMember pmMember;


    public PmTaskLog() {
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
     * Owning side of PmMember.pmTaskLogs; lazy, so read it while the session is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "member_id")
    public PmMember getPmMember() {
        return this.pmMember;
    }

    public void setPmMember(PmMember pmMember) {
        this.pmMember = pmMember;
    }

}
