// Stand-in for outside code: hands out the one common framework instance.
package com.igaworks.impl;

public class CommonFrameworkFactory {
	private static CommonFrameworkImpl framework;

	public static synchronized Object getCommonFramework() {
		if (framework == null) {
			framework = new CommonFrameworkImpl();
		}
		return framework;
	}
}
