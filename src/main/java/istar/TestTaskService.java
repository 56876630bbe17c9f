/*
 * Entry point whose main is empty, so running it does nothing.
 */
package istar;

public class TestTaskService {
	
	public static void main(String[] args) {
	}
}
