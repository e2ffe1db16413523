// Stand-in for outside code: forgets the signature the common framework keeps for this app.
package com.igaworks.dao;

import android.content.Context;

public class IgawSignatureManager {
	public static void resetSgn(Context context) {
		context.getSharedPreferences("igaw_signature", Context.MODE_PRIVATE).edit().clear().commit();
	}
}
