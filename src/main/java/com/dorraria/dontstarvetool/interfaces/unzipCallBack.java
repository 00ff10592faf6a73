/*
 * Callbacks for an unzip job: integer point updates, success and error.
 */
package com.dorraria.dontstarvetool.interfaces;

public interface unzipCallBack {
	void setPoint(int i);

	void Success();

	void Error();
}
