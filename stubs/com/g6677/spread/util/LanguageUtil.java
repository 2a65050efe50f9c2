// Stand-in for the cross-promotion service's strings: the system's own string of that name in
// the device's language, or the key itself where there is none.
package com.g6677.spread.util;

import android.content.res.Resources;

public class LanguageUtil {
	public static String getStringByKey(String key) {
		Resources res = Resources.getSystem();
		int id = res.getIdentifier(key, "string", "android");
		return id == 0 ? key : res.getString(id);
	}
}
