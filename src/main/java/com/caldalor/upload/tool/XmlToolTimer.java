/*
 * Wraps XmlTool.writeToXML as a Runnable so a thread or scheduler can run it.
 */
package com.caldalor.upload.tool;

public class XmlToolTimer  implements Runnable {

	@Override
	public void run() {
		XmlTool.writeToXML();
	}

}
