package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.sjh.profilephotomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsActivityTest {
    @Test
    public void redirectsOnlyWithoutThePermission() {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RequestPermissionsActivity.redirectToPermissions(start));
        assertEquals(RequestPermissionsActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequestPermissionsActivity.PERMISSION);
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(RequestPermissionsActivity.redirectToPermissions(again));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    @Test
    public void grantingOpensTheHomeScreen() {
        RequestPermissionsActivity screen = Robolectric.buildActivity(RequestPermissionsActivity.class).setup().get();
        screen.findViewById(R.id.btnAllow).performClick();
        assertEquals(RequestPermissionsActivity.PERMISSION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        screen.onRequestPermissionsResult(1, new String[]{RequestPermissionsActivity.PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("com.myproject.profilephoto.activities.AdActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
