package com.didi.sdk.onehotpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.rider.R;
import com.didi.sdk.onehotpatch.installer.res.ResourcesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ONEPatchFacadeTest {

    @Test
    public void anInstalledPatchsResourcesAreServedAheadOfTheAppsAndWithoutOneTheAppStartsPlain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File patch = ONEPatchFacade.getPatchFile(app);
        ONEPatchFacade.launch(app);
        assertNull(ResourcesManager.getInstance().getPatchedResources());
        assertEquals("Message", app.getString(R.string.rider_message_detail));

        Properties config = new Properties();
        InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties");
        config.load(in);
        in.close();
        assertTrue(patch.getParentFile().mkdirs());
        writePatch(new File(config.getProperty("android_resource_apk")), patch);

        ONEPatchFacade.launch(app);

        assertEquals("MESSAGE", app.getString(R.string.rider_message_detail));
    }

    /** The app's own resources with its "Message" texts changed to "MESSAGE": a patch of one text. */
    private static void writePatch(File apk, File patch) throws Exception {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(apk));
             ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(patch))) {
            for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                ZipEntry copy = new ZipEntry(entry.getName());
                if (entry.getName().equals("resources.arsc")) {
                    data = new String(data, StandardCharsets.ISO_8859_1).replace("Message", "MESSAGE")
                            .getBytes(StandardCharsets.ISO_8859_1);
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zout.putNextEntry(copy);
                zout.write(data);
                zout.closeEntry();
            }
        }
    }
}
