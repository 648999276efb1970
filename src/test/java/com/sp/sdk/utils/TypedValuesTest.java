package com.sp.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.sp.sdk.entity.ConfigParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TypedValuesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void configParamsReadsIntsAndFallsBackToZero() {
        Map<String, String> map = new HashMap<>();
        map.put("SDK_SPLASH", "2");
        map.put("DEBUG_TAG", "tag");
        ConfigParams params = new ConfigParams(map);
        assertEquals(2, params.getInt("SDK_SPLASH"));
        assertEquals(0, params.getInt("DEBUG_TAG"));
        assertEquals(0, params.getInt("missing"));
        assertEquals("tag", params.getString("DEBUG_TAG"));
    }

    @Test
    public void preferencesKeepTheTypeOfTheirValue() {
        assertEquals(-1, XPreferenceUtil.getPreference(app, "animation_switch", -1));
        XPreferenceUtil.savePreference(app, "animation_switch", 1);
        XPreferenceUtil.savePreference(app, "onCreate", "已调用");
        XPreferenceUtil.savePreference(app, "flag", true);
        XPreferenceUtil.savePreference(app, "time", 5L);
        assertEquals(1, XPreferenceUtil.getPreference(app, "animation_switch", -1));
        assertEquals("已调用", XPreferenceUtil.getPreference(app, "onCreate", ""));
        assertEquals(true, XPreferenceUtil.getPreference(app, "flag", false));
        assertEquals(5L, XPreferenceUtil.getPreference(app, "time", 0L));
    }

    @Test
    public void permissionsAreRequestedOnlyWhenMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.cheackPermissionAndRequest(activity, Manifest.permission.CAMERA, 110));
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        assertFalse(PermissionUtils.cheackMorePermissionAndRequest(activity, both, 102));
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }
}
