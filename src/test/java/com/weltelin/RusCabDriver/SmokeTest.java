package com.weltelin.RusCabDriver;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        ActivityController<ContainerActivity> c = Robolectric.buildActivity(ContainerActivity.class).setup();
        assertNotNull(c.get());
    }
}
