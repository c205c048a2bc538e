/*
 * Checks RemoteConfigManager's per-language token rotation against a config file that lists three
 * English tokens.
 */
package com.beltavia.voicemsgtotext.data.service.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltavia.voicemsgtotext.Host;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    private static final List<String> TOKENS = Arrays.asList("t0", "t1", "t2");

    @BeforeClass
    public static void startServers() throws Exception {
        Host.start(Collections.singletonMap("wit_tokens", "{\"en\":[\"t0\",\"t1\",\"t2\"]}"));
    }

    @AfterClass
    public static void stopServers() {
        Host.stop();
    }

    @Before
    public void setUp() throws Exception {
        Host.forgetSingletons();
        // The start's remote config fetch is activated on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextTokenTakesTokensInTurnAndWraps() {
        RemoteConfigManager config = RemoteConfigManager.getInstance(RuntimeEnvironment.getApplication());
        // The first token depends on where the rotation starts, so the test checks only that it is
        // one of the three.
        String previous = config.nextToken("en");
        assertTrue(previous, TOKENS.contains(previous));
        // Four more calls over three tokens pass "t2" -> "t0" at least once.
        for (int i = 0; i < 4; i++) {
            // Alternating "EN" and "en" shows that both name the same rotation.
            String token = config.nextToken(i % 2 == 0 ? "EN" : "en");
            // Each token follows the previous one and wraps around: after "t2" at index 2, (2 + 1)
            // % 3 = 0 gives "t0".
            assertEquals(TOKENS.get((TOKENS.indexOf(previous) + 1) % TOKENS.size()), token);
            previous = token;
        }
        // A language with no tokens in the config yields null.
        assertNull(config.nextToken("de"));
    }
}
