package com.galriro.rtjf.activity.myself;

import com.galriro.rtjf.R;

/**
 * About: the logo, the app name and the disclaimer page.
 */
public class MyselfAbout extends MyselfService {

    @Override
    protected int layout() {
        return R.layout.myself_about;
    }
}
