package com.galriro.rtjf.activity.myself.messagefragment.calenderlibray;

/** EventBus event: the month label text of the month CalendarView now shows. */
public class FirstEvent {
    /**
     * For example, "03月" for March.
     */
    private final String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
