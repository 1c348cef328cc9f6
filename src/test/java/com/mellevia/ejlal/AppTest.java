package com.mellevia.ejlal;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * Base of the app's tests: the backend stand-in runs and the request service is bound.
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
