/*
 * Throws an uncaught exception on a background thread and expects exactly one report file under
 * CrashHandler.PATH holding the exception line. Taking a fresh install to the main screen must
 * then upload that exact text to the server and delete the file.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenledex.cheetah.util.CrashHandler;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class CrashUploadTest extends AppTestBase {

    @Test
    public void storedCrashReportIsSentWhenTheGuideReachesTheServer() throws InterruptedException, IOException {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("line list broke");
        }, "crashing");
        crashing.start();
        crashing.join();
        File[] reports = new File(CrashHandler.PATH).listFiles();
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("java.lang.IllegalStateException: line list broke"));
        // The count taken before the app starts lets the wait below notice a new entry, even when
        // earlier tests already sent logs.
        int sent = server.crashLogs().size();

        startAtMain();

        waitFor("report uploaded", () -> server.crashLogs().size() > sent);
        List<String> logs = server.crashLogs();
        assertEquals(report, logs.get(logs.size() - 1));
        waitFor("report removed", () -> !reports[0].exists());
    }
}
