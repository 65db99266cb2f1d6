/*
 * Checks the Processor page against the test machine's own files. These are the core count from
 * the cpuN entries under /sys/devices/system/cpu, the raw text of /proc/cpuinfo, and the cpu0
 * maximum and minimum frequencies from cpufreq. When the frequency file cannot be opened, the test
 * expects a toast carrying the exception's message.
 */
package com.melnovio.tools.waw.mtk;

import static com.melnovio.tools.waw.mtk.SystemFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ProcessorFragmentTest {

	@Test
	public void showsTheMachinesProcessor() throws Exception {
		View page = Start.page(Robolectric.setupActivity(MainActivity.class), 2);

		// Only entries named cpu followed by digits count as cores, so entries such as cpufreq are
		// left out.
		File[] cores = new File("/sys/devices/system/cpu/").listFiles((dir, name) -> name.matches("cpu[0-9]+"));
		assertEquals(String.valueOf(cores.length), text(page, R.id.tvNumProcessor));
		assertEquals(new String(Files.readAllBytes(Paths.get("/proc/cpuinfo"))), text(page, R.id.tvCpuIdle));
		// The screen's reader on /proc/cpuinfo is closed once read.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// Resolving each descriptor in /proc/self/fd to its target shows whether any still
			// points at /proc/cpuinfo.
			assertNotEquals("/proc/cpuinfo", fd.getCanonicalPath());
		}
		String max;
		try (RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r")) {
			max = reader.readLine();
		} catch (Exception e) {
			// No cpufreq here: the screen tells why in a toast.
			assertEquals(e.getMessage(), ShadowToast.getTextOfLatestToast());
			return;
		}
		// The page is expected to show the file's first line unchanged, followed by " kHz".
		assertEquals(max + " kHz", text(page, R.id.tvCpuSys));
		try (RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", "r")) {
			assertEquals(reader.readLine() + " kHz", text(page, R.id.tvCpuUser));
		}
	}
}
