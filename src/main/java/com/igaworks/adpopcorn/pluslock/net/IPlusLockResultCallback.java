/*
 * Called with a ResultModel answer from the lock-screen server.
 */
package com.igaworks.adpopcorn.pluslock.net;

import com.igaworks.adpopcorn.pluslock.model.ResultModel;

public interface IPlusLockResultCallback {
	public void onResult(ResultModel result);
}
