package com.galriro.rtjf;

/** The Application that Robolectric runs in tests: the stand-in server is up before the app starts. */
public class TestRTJFApplication extends RTJFApplication {

    @Override
    public void onCreate() {
        // Runs first, so the address properties are set before super.onCreate runs.
        TestServer.start();
        super.onCreate();
    }
}
