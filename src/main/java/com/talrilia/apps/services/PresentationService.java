/*
 * Builds a lesson and its presentation from form values and saves them, together with any slides,
 * between beginning and committing a transaction on the presentation DAO's session.
 */
package com.talrilia.apps.services;

import com.talrilia.apps.dao.CmsessionDAO;
import com.talrilia.apps.dao.Lesson;
import com.talrilia.apps.dao.LessonDAO;
import com.talrilia.apps.dao.Presentaion;
import com.talrilia.apps.dao.PresentaionDAO;
import com.talrilia.apps.dao.Slide;
import com.talrilia.apps.dao.SlideDAO;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class PresentationService {

	/**
	 * Creates a presentation lesson in the session: the lesson (of the given type, title, tags,
	 * duration and order) and its presentation, with the given slides if any. Returns null when
	 * saving fails.
	 */
	public Presentaion createPresentation(int cmsessionId, int duration, String tags, String title,
			String lessonType, List<Slide> slides, int orderId) {
		// The session is looked up by cmsessionId before any transaction starts, and lessonType
		// fills two of the constructor's arguments.
		Lesson lesson = new Lesson(new CmsessionDAO().findById(cmsessionId), lessonType, lessonType, title);
		lesson.setDuration(duration);
		lesson.setTags(tags);
		lesson.setLesson_subject(title);
		lesson.setOrder_id(orderId);
		// The presentation repeats the lesson's duration, tags and title and receives lessonType
		// in two places.
		Presentaion presentation = new Presentaion(lesson, lessonType, duration, lessonType, tags, title, slides);

		LessonDAO lessonDAO = new LessonDAO();
		PresentaionDAO dao = new PresentaionDAO();
		SlideDAO slideDAO = new SlideDAO();
		Session session = dao.getSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			// The lesson is saved before the presentation that refers to it, and each slide is
			// pointed at the presentation before the slide is saved.
			lessonDAO.save(lesson);
			dao.save(presentation);
			// With a null slide list, only the lesson and the presentation are saved.
			if (slides != null) {
				for (Slide slide : slides) {
					slide.setPresentaion(presentation);
					slideDAO.save(slide);
				}
			}
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null)
				tx.rollback();
			e.printStackTrace();
			// On a HibernateException the work is rolled back and the caller gets null instead of
			// the presentation.
			return null;
		} finally {
			session.close();
		}
		return presentation;
	}
}
