/*
 * Both tests start the main screen and drive it through Robolectric shadows. One feeds a geocoder
 * answer and a GPS fix into the location client, which it reaches by reflection. The other checks
 * that the version offer shown on a first start is not shown again on a second start.
 */
package cn.com.norronix.dfjy.ui.activity;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import standin.Accounts;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/**
 * The device's city is recorded, and a newer app version is offered once a day, both run by the
 * main screen as it starts.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void locatedCityIsRecorded() throws Exception {
        MainActivity main = start();
        Address address = new Address(Locale.CHINA);
        address.setLocality("盐城市");
        // The geocoder sits in private fields, so it is reached by reflection through
        // locationDataBinder and its mLocationClient.
        shadowOf((Geocoder) getField(getField(main.locationDataBinder, "mLocationClient"), "geocoder"))
                .setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(33.2);
        fix.setLongitude(120.46);
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        await(() -> "盐城市".equals(CurrentCity.get().city));
        // Delta 0 requires exactly the longitude of the simulated fix.
        assertEquals(120.46, CurrentCity.get().longitude, 0);
    }

    @Test
    public void newerVersionIsOfferedOnceADay() throws Exception {
        Accounts.release(20191101);
        start();
        Dialog offer = await(ShadowDialog::getLatestDialog);
        assertEquals("有新版本可以更新", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.dismiss();
        start();
        // Sleeping and idling give the second start time to show a dialog; if the latest dialog is
        // still the dismissed one, no new offer appeared.
        Thread.sleep(500);
        idle();
        assertSame(offer, ShadowDialog.getLatestDialog());
    }
}
