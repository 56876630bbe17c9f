/*
 * Command-line entry point that runs a PublishDelegator's publishAll once.
 */
package com.telredex.utils;

public class MagikTest {
	public static void main(String args[]) {
		PublishDelegator pd = new PublishDelegator();
		pd.publishAll();
	}
}
