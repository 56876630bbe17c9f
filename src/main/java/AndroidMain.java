/*
 * Constructs a LearningObjectiveDAO, then runs Multi3 on a new thread.
 */
import com.talrilia.apps.dao.LearningObjectiveDAO;

public class AndroidMain {

	public static void main(String[] args) {

		new LearningObjectiveDAO();
		new Thread(new Multi3()).start();

	}

}
