/*
 * Creates every screen and dialog in SCREENS through its no-argument constructor inside a
 * logged-in ContainerActivity and checks that each gets a view and is showing. It then builds
 * DriverAtPos and DummyActivity directly.
 */
package com.weltelin.RusCabDriver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.weltelin.RusCabDriver.chat.ChatFragment;
import com.weltelin.RusCabDriver.chat.ChatListFragment;
import com.weltelin.RusCabDriver.chat.NotificationFragment;
import com.weltelin.RusCabDriver.chat.RegistrationFragment;
import com.weltelin.RusCabDriver.dialogs.AlreadyHaveOrderDialog;
import com.weltelin.RusCabDriver.dialogs.CancelOrderDialog;
import com.weltelin.RusCabDriver.dialogs.CustomPriceDialog;
import com.weltelin.RusCabDriver.dialogs.DatePickerDialog;
import com.weltelin.RusCabDriver.dialogs.DateTimePickerDialog;
import com.weltelin.RusCabDriver.dialogs.NewEventDialog;
import com.weltelin.RusCabDriver.dialogs.OfferFromDriverDialog;
import com.weltelin.RusCabDriver.dialogs.TripRatingDialog;
import com.weltelin.RusCabDriver.dialogs.UseBonusesDialog;
import com.weltelin.RusCabDriver.location.AddInfoFragment;
import com.weltelin.RusCabDriver.location.AddressFragment;
import com.weltelin.RusCabDriver.location.CityListFragment;
import com.weltelin.RusCabDriver.location.ClientProfileFragment;
import com.weltelin.RusCabDriver.location.FavoritesFragment;
import com.weltelin.RusCabDriver.location.MapFragment;
import com.weltelin.RusCabDriver.location.MessagesFragment;
import com.weltelin.RusCabDriver.location.NearDriversFragment;
import com.weltelin.RusCabDriver.location.NearDriversMapFragment;
import com.weltelin.RusCabDriver.location.OrderFragment;
import com.weltelin.RusCabDriver.location.OrderTabsFragment;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;
import com.weltelin.RusCabDriver.view.activities.DriverAtPos;
import com.weltelin.RusCabDriver.view.activities.DummyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreensTest extends AppTestBase {
    /**
     * Every class here needs an accessible no-argument constructor; a new screen or dialog is
     * covered by adding it to this list.
     */
    private static final List<Class<? extends Fragment>> SCREENS = Arrays.asList(RegistrationFragment.class,
            ChatFragment.class, ChatListFragment.class, NotificationFragment.class, AddInfoFragment.class,
            AddressFragment.class, CityListFragment.class, ClientProfileFragment.class, FavoritesFragment.class,
            MapFragment.class, MessagesFragment.class, NearDriversFragment.class, NearDriversMapFragment.class,
            OrderFragment.class, OrderTabsFragment.class, AlreadyHaveOrderDialog.class, CancelOrderDialog.class,
            CustomPriceDialog.class, DatePickerDialog.class, DateTimePickerDialog.class, NewEventDialog.class,
            OfferFromDriverDialog.class, TripRatingDialog.class, UseBonusesDialog.class);

    @Test
    public void everyScreenAndDialogInflatesItsLayout() throws Exception {
        ContainerActivity activity = launchLoggedIn("79161234567", "Москва");
        for (Class<? extends Fragment> type : SCREENS) {
            Fragment screen = type.getDeclaredConstructor().newInstance();
            // CityListFragment gets an empty city list before it is shown, so it inflates with no
            // cities.
            if (screen instanceof CityListFragment) ((CityListFragment) screen).setCities(new ArrayList<>());
            // Dialogs are shown under the tag dialog; other screens go through the activity's
            // showFragment.
            if (screen instanceof DialogFragment) ((DialogFragment) screen).show(activity.getSupportFragmentManager(), "dialog");
            else activity.showFragment(screen);
            idle();
            // The class's simple name is the failure message, naming the screen that broke.
            assertNotNull(type.getSimpleName(), screen.getView());
            // A dialog must be showing; for other screens, the root view must be shown on the
            // window.
            assertTrue(type.getSimpleName(), screen instanceof DialogFragment
                    ? ((DialogFragment) screen).getDialog().isShowing() : screen.getView().isShown());
            // Dismissed before the next one so dialogs do not pile up under the same tag.
            if (screen instanceof DialogFragment) ((DialogFragment) screen).dismiss();
        }
        // DriverAtPos is built from a bare intent with no trip extras and must still show its come
        // button.
        Activity atPos = Robolectric.buildActivity(DriverAtPos.class, new Intent(app(), DriverAtPos.class)).setup().get();
        assertTrue(atPos.findViewById(R.id.comeButton).isShown());
        // DummyActivity must finish itself during setup.
        assertTrue(Robolectric.buildActivity(DummyActivity.class, new Intent(app(), DummyActivity.class)).setup().get().isFinishing());
    }
}
