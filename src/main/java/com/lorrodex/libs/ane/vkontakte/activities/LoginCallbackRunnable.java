/*
 * Runnable base that stores a string result before running, so subclasses' run() can read it
 * through getResult().
 */
package com.lorrodex.libs.ane.vkontakte.activities;

public abstract class LoginCallbackRunnable implements Runnable {
	private String result = null;
	public void run(String result){
		this.result = result;		
		// The result is stored first so run() sees the new value.
		run();
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}
    
}
