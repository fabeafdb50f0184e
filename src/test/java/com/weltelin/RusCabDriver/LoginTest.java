package com.weltelin.RusCabDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltelin.RusCabDriver.location.OrderTabsFragment;

import org.junit.Test;

public class LoginTest extends AppTestBase {
    @Test
    public void logsInThroughTheRegistrationScreenAndReachesTheOrderScreen() {
        launchLoggedIn("79161234567", "Москва");
        assertEquals("5399", awaitRequest("SaveUserCity").get("cityid"));
        waitUntil("order tabs", () -> controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.flContent) instanceof OrderTabsFragment);
        assertTrue(screenText(), screenText().contains("Заказ"));
    }
}
