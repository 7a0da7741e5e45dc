/*
 * Callback contract that fills an object of type T from a JSON array.
 */
package com.galriro.rtjf.common;

import org.json.JSONArray;

public interface JsonParserInterface<T> {
	public void parseJson(T object,JSONArray jsonArray);
}
