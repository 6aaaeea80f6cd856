/*
 * Tests two logging paths. Loggers, through LogManager, write to a rider_log storage dir, in a
 * file named after the cell held by LoginStore. The test checks that this file holds
 * length-prefixed data without the message in plain text. SdkLogger, from LoggerFactory, writes
 * readable lines to the day's log file under FileUtil's log dir, as level/tag: message, with
 * unmatched arguments and stack traces appended.
 */
package com.didi.sdk.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.didi.app.nova.foundation.logging.LogManager;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.logging.StorageUtils;
import com.didi.sdk.logging.file.FileUtil;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

/** The manifest's application starts the host, which starts the catch-log plug-in and finds the rider's log config. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoggerTest {

    @After
    public void tearDown() {
        // The cell is global login state; clearing it keeps the next test from naming its files
        // after this one.
        LoginStore.getInstance().setCell(null);
    }

    @Test
    public void appLoggersWriteEncryptedFramesToTheRiderLogDirUnderThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cell is set before LogManager.reset(), so that the reset logger can name its file
        // with that cell as the prefix.
        LoginStore.getInstance().setCell("13800000000");
        LogManager.reset();

        Loggers.getLogger("Rider").info("rider %s online", "A");

        File dir = StorageUtils.getStorageDir(app, "rider_log");
        // Exactly one file must start with the cell and a dash. On failure the message lists the
        // dir's contents.
        File[] files = dir.listFiles((d, name) -> name.startsWith("13800000000-") && name.endsWith(".txt"));
        assertEquals(Arrays.toString(dir.list()), 1, files.length);
        byte[] bytes = Files.readAllBytes(files[0].toPath());
        // ISO-8859-1 maps each byte to one character, so any content decodes; the message word
        // must not appear in it.
        assertFalse(new String(bytes, StandardCharsets.ISO_8859_1).contains("online"));
        DataInputStream in = new DataInputStream(new FileInputStream(files[0]));
        // The file begins with a 4-byte big-endian length equal to the rest of the file. A 60-byte
        // file, for example, starts with 56, so the file holds exactly one frame.
        assertEquals(bytes.length - 4, in.readInt());
        in.close();
    }

    @Test
    public void sdkLoggersWriteEachCallAtItsLevelWithArgumentsAndStackTraces() throws Exception {
        SdkLogger logger = LoggerFactory.getLogger("Rider");
        // The same name yields the same logger instance.
        assertSame(LoggerFactory.getLogger("Rider"), logger);

        logger.debug("debug %d", 1);
        // An argument with no placeholder to fill is appended in brackets, as in "info without
        // places [42]".
        logger.info("info without places", 42);
        // The exception's class and message follow the log line on the next line.
        logger.error("failed", new IllegalStateException("bad state"));
        logger.log("[%s]: %s", "HWI_P", "plain");

        // The day's file is found through the same name function, called with the current date.
        String text = new String(Files.readAllBytes(new File(FileUtil.getFilesLogDir(),
                FileUtil.getLogFileName(new Date())).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("D/Rider: debug 1\n"));
        assertTrue(text, text.contains("I/Rider: info without places [42]\n"));
        assertTrue(text, text.contains("E/Rider: failed\njava.lang.IllegalStateException: bad state"));
        assertTrue(text, text.contains("I/Rider: [HWI_P]: plain\n"));
    }
}
