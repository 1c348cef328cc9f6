package com.mellevia.ejlal;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * Base of the app's tests: the backend stand-in runs, the request service is bound, and the
 * screens that a test leaves open are ended after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Host.backend();
    }

    @Before
    public void bindService() {
        Host.watch();
        Host.bindSpiceService();
    }

    @After
    public void unbindService() {
        Host.endScreens();
        Host.unbindSpiceService();
    }
}
