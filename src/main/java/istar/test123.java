/*
 * Load check that runs 50 TestPublishHandler tasks at once on a fixed pool of 50 threads. Each
 * task gets numbered sample names and its index.
 */
package istar;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.vinay.TestPublishHandler;

public class test123 {

	public static void main(String[] args) {
		ExecutorService executor = Executors.newFixedThreadPool(50);
		ArrayList<TestPublishHandler> testPublishHandlers = new ArrayList<TestPublishHandler>();
		for (int i = 0; i < 50; i++) {
			testPublishHandlers.add(new TestPublishHandler("1st name "+i, "2nd name "+i, i));
		}
		for (TestPublishHandler iterable_element : testPublishHandlers) {
			executor.execute(iterable_element);
		}
		// shutdown accepts no new tasks but lets the queued ones finish. main returns without
		// waiting for them.
		executor.shutdown();
	}
}
