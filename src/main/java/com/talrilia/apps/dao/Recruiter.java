/*
 * Maps a recruiter user to the public.recruiter table as a subtype of IstarUser, adding a lazily
 * loaded company and address, a recruiter type, an image URL and three cascaded one-to-many
 * collections keyed by the recruiter side of each child row. The mapping annotations sit on the
 * getters, and the collections start as empty sets so a new instance can be filled before saving.
 * Alongside the mapped vacancies set, fetchVacancies reads the same rows with an HQL query through
 * a new IstarUserDAO session, so the id must be set before it is called.
 */
package com.talrilia.apps.dao;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.Query;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Email must be unique across rows, and NONSTRICT_READ_WRITE does not lock cache entries on
 * update, so another session may briefly read a stale recruiter.
 */
@Entity
@Table(name = "recruiter", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = "email"))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Recruiter extends IstarUser {

	private com.talrilia.apps.dao.Company company;
    private Address address;

	private String recruiterType;
	private Set<CollegeRecruiter> collegeRecruiters = new HashSet(0);
	private Set<Vacancy> vacancies = new HashSet(0);

	 private Set <RecruiterPanelistMapping> recruiterPanelistMappings = new HashSet(0);
    private String image_url;

    @Column(name = "image_url", nullable = true)
    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;

    }

	/**
	 * Lazy fetch leaves company as a proxy until first access, which needs an open session; org_id
	 * holds the foreign key.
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
	 * nullable = false means recruiterType must be set before insert, and neither constructor sets
	 * it.
	 */
	@Column(name = "recruiter_type", nullable = false)
	public String getRecruiterType() {
		return recruiterType;
	}

	public void setRecruiterType(String recruiterType) {
		this.recruiterType = recruiterType;
	}
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "address_id")
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
	public Recruiter() {

	}

	/**
	 * Fills only the inherited identity fields through setters and leaves every relation as its
	 * default empty set.
	 */
	public Recruiter(Integer id, String email, String name, String password, String userType) {
		setId(id);
		setEmail(email);
		setName(name);
		setPassword(password);
		setUserType(userType);
	}

	public Recruiter(Integer id, String email, String gender, Boolean isVerified, String istarAuthorizationToken,
			Long mobile, String name, String password, Boolean tokenExpired, String tokenVerified, String userType,
                     Set<Vacancy> vacancies) {
		// the token arguments are accepted but not stored
		super(email, gender, isVerified, mobile, name, password, userType);
		// The caller's set replaces the default empty set as it is, so a null argument leaves
		// vacancies null.
		setId(id);
		this.vacancies = vacancies;
	}

	/**
	 * mappedBy = "recruiter" makes Vacancy own the foreign key, so adding to this set alone does
	 * not link a vacancy; CascadeType.ALL carries save and delete of this recruiter on to its
	 * vacancies.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "recruiter")
	public Set<Vacancy> getVacancies() {
		return vacancies;
	}

	public void setVacancies(Set<Vacancy> vacancies) {
		this.vacancies = vacancies;
	}

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "recruiter")
	public Set<CollegeRecruiter> getCollegeRecruiters() {
		return collegeRecruiters;
	}

	public void setCollegeRecruiters(Set<CollegeRecruiter> collegeRecruiters) {
		this.collegeRecruiters = collegeRecruiters;
	}

	@OneToMany(cascade=CascadeType.ALL, fetch = FetchType.LAZY, mappedBy ="recruiter" )
	public Set<RecruiterPanelistMapping> getRecruiterPanelistMappings() {
		return recruiterPanelistMappings;
	}

	public void setRecruiterPanelistMappings(Set<RecruiterPanelistMapping> recruiterPanelistMappings) {
		this.recruiterPanelistMappings = recruiterPanelistMappings;
	}



	/**
	 * Queries the Vacancy rows of this recruiter through a session from a new IstarUserDAO.
	 */
	public List<Vacancy> fetchVacancies() {
	        // Runs a new query on each call, unlike getVacancies, which returns the set loaded
	        // with the entity.
	        String hql = "from Vacancy as model where model.recruiter.id=:recruiter_id";
	        // The session is taken from a freshly built IstarUserDAO; an empty list comes back
	        // when no vacancy references this id.
	        Query q = new IstarUserDAO().getSession().createQuery(hql);
	        q.setInteger("recruiter_id", getId());
	        List<Vacancy> vacancy = q.list();

	        return vacancy;

	}
}
