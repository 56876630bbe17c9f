package com.talrilia.android;

import com.talrilia.apps.dao.LearningObjective;
import com.talrilia.apps.dao.Question;
import com.talrilia.apps.dao.Student;
import com.talrilia.apps.dao.StudentAssessment;
import com.talrilia.apps.dao.StudentDAO;
import com.talrilia.apps.dao.StudentNote;
import com.talrilia.apps.dao.StudentShare;
import com.talrilia.complexobject.XMLAssessmentReport;
import com.talrilia.complexobject.XMLLO;
import com.talrilia.complexobject.XMLNotes;
import com.talrilia.complexobject.XMLQuestion;
import com.talrilia.complexobject.XMLSharedNotes;
import com.talrilia.complexobject.XMLStudent;

import java.util.ArrayList;

import org.hibernate.Session;

/**
 * Builds the complex object of one student from the stored rows.
 */
public class StudentInitializer {

	/**
	 * Reads the student with its notes, shares and answers in the thread's session, which is
	 * closed afterwards; null when no student has that id. XMLNotes and XMLSharedNotes have no
	 * fields yet, so each note and share is an empty element.
	 */
	public XMLStudent initializeStudent(int studentID) {
		StudentDAO dao = new StudentDAO();
		Session session = dao.getSession();
		try {
			Student student = dao.findById(studentID);
			if (student == null) {
				return null;
			}
			ArrayList<XMLNotes> notes = new ArrayList<XMLNotes>();
			for (StudentNote note : student.getStudentnotes()) {
				notes.add(new XMLNotes());
			}
			ArrayList<XMLSharedNotes> shares = new ArrayList<XMLSharedNotes>();
			for (StudentShare share : student.getStudentshare()) {
				shares.add(new XMLSharedNotes());
			}
			ArrayList<XMLAssessmentReport> reports = new ArrayList<XMLAssessmentReport>();
			for (StudentAssessment answer : student.getStudentAssessments()) {
				Question q = answer.getQuestion();
				ArrayList<XMLLO> los = new ArrayList<XMLLO>();
				for (LearningObjective lo : q.getLearningObjectives()) {
					los.add(new XMLLO(lo.getId(), lo.getTitle(), lo.getSubject()));
				}
				reports.add(new XMLAssessmentReport(new XMLQuestion(q.getId(), q.getQuestionText(), q.getQuestionType(), los),
						answer.getOption1(), answer.getOption2(), answer.getOption3(), answer.getOption4(),
						answer.getOption5(), answer.getCorrect()));
			}
			return new XMLStudent(student.getId(), student.getName(), student.getEmail(), student.getGender(),
					student.getMobile(), notes, shares, reports);
		} finally {
			session.close();
		}
	}
}
