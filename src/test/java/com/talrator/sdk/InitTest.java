/*
 * Runs the start-up path: LYApplication's two proxy hooks fill MGSDKManager's static settings, and
 * then building ExampleActivity calls initialize, which must answer init 0 before setup returns.
 * It then checks that AesCipher holds the AES key and, by reflection, that the channel SDK has its
 * presenter in place.
 */
package com.talrator.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.sdk.example.ExampleActivity;
import com.android.sdk.example.Robo;
import com.android.sdk.ext.LYApplication;
import com.pelvavik.sdk.SDkManager;
import com.pelvavik.sdk.domain.DesDeclaration;
import com.pelvavik.sdk.mvp.presenter.SDKManagerPresenter;
import com.talrator.sdk.pelvavik.MogeSDK;
import com.talrator.sdk.utils.AesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void startAndInitializeReachInitCompleted() throws Exception {
        Robo.server();
        LYApplication application = new LYApplication();
        application.proxyAttachBaseContext(RuntimeEnvironment.getApplication());
        // After these two calls MGSDKManager holds the channel SDK, its name and the app and game
        // ids checked below.
        application.proxyOnCreate();
        assertTrue(MGSDKManager.channelSdk instanceof MogeSDK);
        assertEquals("pelvavik", MGSDKManager.mChannelName);
        assertEquals(1001, MGSDKManager.mAppId);
        assertEquals(2001, MGSDKManager.mGameId);

        ExampleActivity host = Robolectric.buildActivity(ExampleActivity.class).setup().get();

        // The list holds exactly one event, so initialize answered once and within setup.
        assertEquals(Arrays.asList("init 0"), host.events);
        // AesCipher's key is the same DesDeclaration key that SdkServer encrypts and decrypts
        // with, so the bodies agree on both sides.
        assertArrayEquals(new DesDeclaration().getAESKEY().getBytes(), AesCipher.key);
        assertTrue(field(field(MGSDKManager.channelSdk, MogeSDK.class, "sdkmanager"), SDkManager.class, "mManagerPresenter")
                instanceof SDKManagerPresenter);
    }

    /**
     * getDeclaredField looks only at the given class, so type must be the class that declares the
     * field; a wrong name throws NoSuchFieldException.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
