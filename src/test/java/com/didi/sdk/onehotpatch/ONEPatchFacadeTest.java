package com.didi.sdk.onehotpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.didi.rider.R;
import com.didi.sdk.onehotpatch.installer.res.ResourcesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ONEPatchFacadeTest {

    @Test
    public void launchLoadsAnInstalledPatchsResourcesAndStartsPlainWithoutOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File patch = ONEPatchFacade.getPatchFile(app);
        ONEPatchFacade.launch(app);
        assertNull(ResourcesManager.getInstance().getPatchedResources());

        Properties config = new Properties();
        InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties");
        config.load(in);
        in.close();
        assertTrue(patch.getParentFile().mkdirs());
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), patch.toPath(), StandardCopyOption.REPLACE_EXISTING);

        ONEPatchFacade.launch(app);

        Resources patched = ResourcesManager.getInstance().getPatchedResources();
        assertNotNull(patched);
        assertEquals("Message", patched.getString(R.string.rider_message_detail));
    }
}
