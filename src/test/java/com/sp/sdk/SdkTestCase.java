package com.sp.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.elsavia.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.server.SdkServer;
import com.sp.sdk.utils.XResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the real Application with the server stand-in at SDK_URL; the SDK's singletons start
 * afresh for each test, as they would in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected Application app;
    protected SdkServer server;

    @Before
    public void startServer() throws Exception {
        reset(MasterAPI.getInstance());
        // Only the field named mIChannelAPI keeps its current value; every other instance field of
        // the controller is reset.
        reset(SPGameController.getInstance(), "mIChannelAPI");
        app = RuntimeEnvironment.getApplication();
        GDTAction.actions.clear();
        BaiduAction.actions.clear();
        AppLog.events.clear();
        AppLog.userUniqueId = null;
        TurboAgent.events.clear();
        GismSDK.events.clear();
        // The port comes from the URL as written, so a URL without an explicit port gives -1 from
        // getPort.
        URI url = URI.create(MainSDK.getSdkBaseConfig().get("SDK_URL"));
        server = new SdkServer(url.getHost(), url.getPort(), url.getPath());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a fresh instance through the class's no-argument constructor, which must exist or
     * getDeclaredConstructor throws. It then copies each of that instance's non-static fields onto
     * the live singleton by reference. Only fields declared by the singleton's own class are
     * reset, not inherited ones. Static fields are skipped, so whatever holds the singleton itself
     * is left in place.
     */
    protected static void reset(Object singleton, String... keep) throws Exception {
        Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field field : singleton.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !java.util.Arrays.asList(keep).contains(field.getName())) {
                field.setAccessible(true);
                // The constructor has already run in full for the fresh instance, so any side
                // effects it has happen once more on every reset.
                field.set(singleton, field.get(fresh));
            }
        }
    }

    protected void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** opens a demo screen with storage granted and waits until the server's config has arrived */
    protected <T extends Activity> T open(Class<T> screen) {
        grantStorage();
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Fails with "timed out" after ten seconds if the config's notice never arrives.
        waitFor(() -> MasterAPI.getInstance().getConfigInfo().getNotice() != null);
        return activity;
    }

    /** runs the main looper until the condition holds, as answers from the server arrive */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time, because server answers come from other threads, not
        // from the looper's scheduled clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks already due on the main looper. The 5 ms sleep then gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs once more after the condition holds, so work posted together with the awaited
        // result is finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's own clock and runs the delayed tasks that fall due within
        // that span, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** waits for a toast with this text */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** a view of the open dialog, by id name */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V dialogView(String id) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The id is looked up by name through XResourceUtil in the dialog's context. The unchecked
        // cast means a wrong view type only fails with a ClassCastException where the caller uses
        // the result.
        return (V) dialog.findViewById(XResourceUtil.getId(dialog.getContext(), id));
    }

    protected static void clickDialog(String id) {
        // Idling first lets pending show or layout work finish before the click; idling after runs
        // what the click handler posted.
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(String id, String text) {
        ((TextView) dialogView(id)).setText(text);
    }
}
