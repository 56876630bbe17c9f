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
 * A project of the tracker, with the member who created it.
 */
@Entity
@Table(name = "pm_project", schema = "public")
public class PmProject implements Serializable {

    private static final long serialVersionUID = -359976738720887622L;
    private Integer id;
    private PmMember creator;


    public PmProject() {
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
     * Owning side of PmMember.pmProjects; lazy, so read it while the session is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "creator_id")
    public PmMember getCreator() {
        return this.creator;
    }

    public void setCreator(PmMember creator) {
        this.creator = creator;
    }

}
