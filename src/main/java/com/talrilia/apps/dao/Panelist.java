/*
 * Maps a panelist, a kind of IstarUser, to the public.panelist table with a unique constraint on
 * email, adding an optional address and company plus the panelist's recruiter mappings, feedback,
 * skill ratings and schedules. Each of the four collections is owned by the child side through its
 * panelist property and cascades every operation from the panelist. All associations load lazily,
 * and the entity is held in the second-level cache.
 */
package com.talrilia.apps.dao;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "panelist", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = "email"))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Panelist extends IstarUser {
    /**
     * Sets start empty so a new panelist can be filled and saved without null checks.
     */
    private Address address;
    private Company company;
    private Set<RecruiterPanelistMapping> recruiterPanelistMappings = new HashSet<RecruiterPanelistMapping>(0);
    private Set<PanelistFeedback> panelistFeedbacks = new HashSet<PanelistFeedback>(0);
    private Set<SkillRating> skillRatings = new HashSet<SkillRating>(0);
    private Set<PanelistSchedule> panelistSchedules = new HashSet<PanelistSchedule>(0);

    /**
     * Children own the foreign key, so a new element is linked only when its panelist property
     * points back here; cascade ALL saves and deletes the elements along with the panelist.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "panelist")
    public Set<RecruiterPanelistMapping> getRecruiterPanelistMappings() {
        return recruiterPanelistMappings;
    }

    public void setRecruiterPanelistMappings(Set<RecruiterPanelistMapping> recruiterPanelistMappings) {
        this.recruiterPanelistMappings = recruiterPanelistMappings;
    }

    /**
     * The join column is not declared non-null, so a panelist may have no address, and several
     * panelists may share one.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "address_id")
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Optional company reference stored in org_id and loaded only when accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "org_id")
    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    /**
     * Removing a panelist also removes its feedback entries through the cascade.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "panelist")
    public Set<PanelistFeedback> getPanelistFeedbacks() {
        return panelistFeedbacks;
    }

    public void setPanelistFeedbacks(Set<PanelistFeedback> panelistFeedbacks) {
        this.panelistFeedbacks = panelistFeedbacks;
    }

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "panelist")
    public Set<SkillRating> getSkillRatings() {
        return skillRatings;
    }

    public void setSkillRatings(Set<SkillRating> skillRatings) {
        this.skillRatings = skillRatings;
    }

    /**
     * Schedules cascade as well, so deleting a panelist deletes its schedules.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "panelist")
    public Set<PanelistSchedule> getPanelistSchedules() {
        return panelistSchedules;
    }

    public void setPanelistSchedules(Set<PanelistSchedule> panelistSchedules) {
        this.panelistSchedules = panelistSchedules;
    }
}
