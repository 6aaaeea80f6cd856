/*
 * Runs LoggerFactory, FileNameRetention and LogUploadTask against real files under a fresh folder
 * in the Robolectric files directory. Each test checks files by their name patterns. It covers
 * prefixed text logs and the file a new prefix opens, length-prefixed AES frames in the logback
 * file, deletion by the date in a file name, and zipping the logs of one trip with feedback
 * appended. LoggerFactory.init runs before the logger or the upload task is used, because init
 * gives them the folder.
 */
package com.selvatra.sofalogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.selvatra.sofalogger.storage.DateUtil;
import com.selvatra.sofalogger.storage.FileNameRetention;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SofaLoggerTest {

    private File dir;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // nanoTime gives each test its own folder, so files from one test never count in another.
        // The folder is not created here: the first two tests leave that to the logger, and the
        // last two call mkdirs themselves.
        dir = new File(app.getFilesDir(), "sofa-" + System.nanoTime());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private File[] logFiles(String prefix) {
        // listFiles gives null when the folder does not exist. The next line turns that into an
        // empty array, so a missing log fails the length assertion instead of throwing.
        File[] files = dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".txt"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void writesLinesToThePrefixedFileAndMovesToANewFileWithANewPrefix() throws Exception {
        LoggerFactory.init(true, true, false, true, "13800000000", dir);
        LoggerFactory.getLogger().info("Main", "hello %s", "rider");

        File[] first = logFiles("13800000000-");
        assertEquals(1, first.length);
        assertTrue(read(first[0]).contains("|Main|hello rider"));

        // After the prefix changes, the next line goes to a new file named with the new prefix,
        // and the old file gets no more lines.
        LoggerFactory.setPrefix("13900000000");
        LoggerFactory.getLogger().warn("Main", "second");

        File[] second = logFiles("13900000000-");
        assertEquals(1, second.length);
        assertTrue(read(second[0]).contains("|Main|second"));
        assertFalse(read(first[0]).contains("second"));
    }

    @Test
    public void releaseBuildWritesEachLineAsAnEncryptedFrameAndLogbackUsesTheFullFormat() throws Exception {
        LoggerFactory.init(true, false, true, false, "13700000000", dir);
        LoggerFactory.getLogger().error("Trip", "boom");

        // With these init flags the file name gains a "logback-" prefix ahead of the phone-number
        // prefix.
        File[] files = logFiles("logback-13700000000-");
        assertEquals(Arrays.toString(dir.list()), 1, files.length);
        // The file must hold exactly one frame: a 4-byte big-endian length from readInt, then that
        // many bytes. The read of -1 proves nothing follows.
        DataInputStream in = new DataInputStream(new FileInputStream(files[0]));
        int len = in.readInt();
        byte[] frame = new byte[len];
        in.readFully(frame);
        assertEquals(-1, in.read());
        in.close();

        // The same 16 bytes serve as AES key and IV; decryption succeeds only if the logger used
        // them both the same way.
        byte[] key = "sofa-log-aes-key".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        String line = new String(cipher.doFinal(frame), StandardCharsets.UTF_8);
        // The decrypted line holds the level tag "[E][" and the "l-E" and "d-boom" fields of the
        // full format.
        assertTrue(line, line.startsWith("[E]["));
        assertTrue(line, line.contains("|l-E|") && line.contains("|d-boom|"));
    }

    @Test
    public void nameRetentionDeletesOnlyLogsOlderThanItsDays() throws Exception {
        assertTrue(dir.mkdirs());
        String today = DateUtil.today();
        // "2024-05-06" becomes "20240506", the compact date that the locsdk file names use.
        String todayCompact = today.replace("-", "");
        File oldSofa = touch("11000000000-2001-01-02-10-00-00.txt");
        File newSofa = touch("11000000000-" + today + "-10-00-00.txt");
        File oldLogback = touch("logback-11000000000-2001-01-02-10-00-00.txt");
        File oldLocSdk = touch("locsdk_log_20010102.txt");
        File newLocSdk = touch("locsdk_log_" + todayCompact + ".txt");
        File oldHawii = touch("a_b_hawii_20010102-1.txt");
        File foreign = touch("notes-2001-01-02-10-00-00.txt");

        // With 3 days, files dated 2001 are removed and files dated today are kept. Each file is
        // passed to clean on its own.
        FileNameRetention retention = new FileNameRetention(3);
        for (File f : dir.listFiles()) {
            retention.clean(f);
        }

        assertFalse(oldSofa.exists());
        assertFalse(oldLogback.exists());
        assertFalse(oldLocSdk.exists());
        assertFalse(oldHawii.exists());
        assertTrue(newSofa.exists());
        assertTrue(newLocSdk.exists());
        // The "notes-" name matches none of the known log patterns, so its old date does not get
        // it deleted.
        assertTrue(foreign.exists());
    }

    @Test
    public void feedbackTaskAddsTheFeedbackToEachMatchingLogAndHandsOnTheZips() throws Exception {
        assertTrue(dir.mkdirs());
        File log = touch("11000000000-trip42-2020.txt");
        Files.write(log.toPath(), "line one\n".getBytes(StandardCharsets.UTF_8));
        // The second log has the same prefix but another trip id, so the task must skip it.
        touch("11000000000-trip7-2020.txt");

        LoggerFactory.init(false, false, false, true, "11000000000", dir);
        List<String> zips = new ArrayList<>();
        // run is called directly on this thread, so the zip paths are already in the list when the
        // assertions run.
        new LogUploadTask("trip42", "map froze", zips::addAll).run();

        assertEquals(1, zips.size());
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zips.get(0)));
        ZipEntry entry = zip.getNextEntry();
        assertEquals(log.getName(), entry.getName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        // Reads the first entry until read returns -1. The buffer is never empty, so read never
        // returns 0 here.
        for (int n; (n = zip.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        zip.close();
        String text = out.toString("UTF-8");
        assertTrue(text, text.startsWith("line one\n") && text.contains("map froze"));
    }

    private File touch(String name) throws Exception {
        File f = new File(dir, name);
        // createNewFile returns false if the name already exists. The failure message lists what
        // the folder holds.
        assertTrue(Arrays.toString(dir.list()), f.createNewFile());
        return f;
    }
}
