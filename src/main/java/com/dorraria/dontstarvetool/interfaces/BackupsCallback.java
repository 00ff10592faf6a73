/*
 * Callbacks for a backup job: success, error and an integer point update.
 */
package com.dorraria.dontstarvetool.interfaces;

public interface BackupsCallback {
	void backupssuccess();

	void backupserror();

	void backupssetpoint(int p);

}
