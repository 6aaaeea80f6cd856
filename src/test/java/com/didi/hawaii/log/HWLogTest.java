/*
 * Writes one text line and one binary frame through HWLog and reads both back from the log
 * directory. Files are named from the phone number set in LogSettings, the word hwlog and today's
 * date, with .txt for text and .dat for binary.
 */
package com.didi.hawaii.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;


import com.didi.sdk.logging.file.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HWLogTest {

    @Test
    public void writeAppendsToTheDriversNavigationLogAndBinaryFramesCarryTheirType() throws Exception {
        // Set before writing, because the phone number forms the file names read below.
        LogSettings.setPhoneNumber("13800000000");

        HWLog.write(1, "navsdk", "updateGpsPoint");
        HWLog.writeBinary((byte) 2, new byte[]{9, 8});

        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File dir = FileUtil.getFilesLogDir();
        String text = new String(Files.readAllBytes(new File(dir, "13800000000_hwlog_" + day + ".txt").toPath()), StandardCharsets.UTF_8);
        // A text line is the bracketed first argument, the bracketed tag and then the message with
        // a newline; endsWith allows earlier lines in the same daily file.
        assertTrue(text, text.endsWith("[1][navsdk] updateGpsPoint\n"));
        byte[] frame = Files.readAllBytes(new File(dir, "13800000000_hwlog_" + day + ".dat").toPath());
        // A frame is the type byte, the payload length 2 as four big-endian bytes, and then the
        // payload.
        assertArrayEquals(new byte[]{2, 0, 0, 0, 2, 9, 8}, frame);
    }
}
