// Stand-in for the LeanCloud SDK: full-text search, which the in-process store does not offer; search() only logs.
package com.avos.avoscloud.search;

import android.util.Log;

import com.avos.avoscloud.AVObject;

public class AVSearchQuery<T extends AVObject> {
    private final String queryString;

    public AVSearchQuery(String queryString) {
        this.queryString = queryString;
    }

    public void search() {
        Log.i("LeanCloud", "search not offered by the stand-in: " + queryString);
    }
}
