package com.didi.sdk.logging;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.sdk.logging.file.FileUtil;
import com.didi.sdk.logging.file.catchlog.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkLoggerTest {

    @Test
    public void appLoggersWriteEachCallAtItsLevelWithArgumentsAndStackTraces() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginHost.start(app, "13800000000").stop(null);
        Logger2 logger = Loggers.getLogger("Rider");
        assertSame(d.a("Rider"), LoggerFactory.getLogger("Rider"));

        logger.debug("debug %d", 1);
        logger.info("info without places", 42);
        logger.error("failed", new IllegalStateException("bad state"));
        logger.log("[%s]: %s", "HWI_P", "plain");

        String text = new String(Files.readAllBytes(new File(FileUtil.getFilesLogDir(),
                FileUtil.getLogFileName(new Date())).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("D/Rider: debug 1\n"));
        assertTrue(text, text.contains("I/Rider: info without places [42]\n"));
        assertTrue(text, text.contains("E/Rider: failed\njava.lang.IllegalStateException: bad state"));
        assertTrue(text, text.contains("I/Rider: [HWI_P]: plain\n"));
    }
}
