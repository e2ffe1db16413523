// Stand-in for outside code: the common framework's callback to the offerwall.
package com.igaworks.interfaces;

public interface ICommonAPCallbackListener {
	void OnCommonSetUsn(String usn);
}
