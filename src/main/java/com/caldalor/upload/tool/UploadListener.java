/*
 * Progress callback receiving the total task count and finished count.
 */
package com.caldalor.upload.tool;

public interface UploadListener {

	
	public void processHandler(int size,int currentNum);
	
}
