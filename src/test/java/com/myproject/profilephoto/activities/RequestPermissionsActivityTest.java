/*
 * Tests that RequestPermissionsActivity requests its PERMISSION when Allow is tapped, and that a
 * granted result opens AdActivity and finishes the screen.
 */
package com.myproject.profilephoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.sjh.profilephotomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsActivityTest {
    @Test
    public void grantingOpensTheHomeScreen() {
        RequestPermissionsActivity screen = Robolectric.buildActivity(RequestPermissionsActivity.class).setup().get();
        screen.findViewById(R.id.btnAllow).performClick();
        // Robolectric records the permissions passed to the request, and the first one must be
        // PERMISSION.
        assertEquals(RequestPermissionsActivity.PERMISSION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // Called directly in place of the system callback, with request code 1 and a grant.
        screen.onRequestPermissionsResult(1, new String[]{RequestPermissionsActivity.PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The next screen is checked by its class name string.
        assertEquals("com.myproject.profilephoto.activities.AdActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
